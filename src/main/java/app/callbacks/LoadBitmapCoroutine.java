package app.callbacks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;

import ads.util.p9_2;

import app.screens.CallbackRegistry;

@se.e_2(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape$onPostExecute$2", f = "ActivityOperationsLandscape.kt", l = {}, m = "invokeSuspend")
public final class LoadBitmapCoroutine extends se.h_2 implements we.p_2 {
    public final ActivityOperationsLandscape activity;
    public final Bitmap bitmap;

    public LoadBitmapCoroutine(
            ActivityOperationsLandscape activity,
            Bitmap bitmap,
            qe.d_2<? super LoadBitmapCoroutine> continuation) {
        super(2, (qe.d_2) continuation);
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final qe.d_2<ne.i_2> create(Object value, qe.d_2<?> continuation) {
        return (qe.d_2<ne.i_2>) (qe.d_2) new LoadBitmapCoroutine(activity, bitmap, (qe.d_2) continuation);
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return ((LoadBitmapCoroutine) create(value, (qe.d_2<?>) continuation)).invokeSuspend(ne.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        d.s_2.B(result);
        activity.processing = false;
        com.bumptech.glide.h_2<Bitmap> requestBuilder = com.bumptech.glide.b_2.e(activity).i().z(bitmap);
        CallbackRegistry binding = this.activity.binding;
        if (binding != null) {
            requestBuilder.y((ImageView) binding.imageView);
            return ne.i_2.a;
        }
        p9_2.j("binding");
        throw null;
    }
}
