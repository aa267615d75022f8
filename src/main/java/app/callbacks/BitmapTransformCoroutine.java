package app.callbacks;

import android.graphics.Bitmap;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;

@se.e_2(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape$doInBackground$2", f = "ActivityOperationsLandscape.kt", l = {}, m = "invokeSuspend")
public final class BitmapTransformCoroutine extends se.h_2 implements we.p_2 {
    public final int type;
    public final ActivityOperationsLandscape activity;

    public BitmapTransformCoroutine(
            int type,
            ActivityOperationsLandscape activity,
            qe.d_2<? super BitmapTransformCoroutine> continuation
    ) {
        super(2, (qe.d_2) continuation);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final qe.d_2<ne.i_2> create(Object value, qe.d_2<?> continuation) {
        return (qe.d_2<ne.i_2>) (qe.d_2) new BitmapTransformCoroutine(this.type, activity, (qe.d_2) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new BitmapTransformCoroutine(this.type, activity, (qe.d_2) continuation).invokeSuspend(ne.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        d.s_2.B(result);
        // type 0 keeps the original bitmap, 1..19 apply the matching filter
        Bitmap bitmap = null;
        switch (type) {
            case 0: {
                bitmap = activity.bitmap;
                break;
            }
            case 1: {
                bitmap = kf.f_2.a(activity.bitmap, 1);
                break;
            }
            case 2: {
                bitmap = kf.f_2.a(activity.bitmap, 2);
                break;
            }
            case 3: {
                bitmap = kf.f_2.a(activity.bitmap, 3);
                break;
            }
            case 4: {
                bitmap = kf.f_2.a(activity.bitmap, 4);
                break;
            }
            case 5: {
                bitmap = kf.f_2.a(activity.bitmap, 5);
                break;
            }
            case 6: {
                bitmap = kf.f_2.a(activity.bitmap, 6);
                break;
            }
            case 7: {
                bitmap = kf.f_2.a(activity.bitmap, 7);
                break;
            }
            case 8: {
                bitmap = kf.f_2.a(activity.bitmap, 8);
                break;
            }
            case 9: {
                bitmap = kf.f_2.a(activity.bitmap, 9);
                break;
            }
            case 10: {
                bitmap = kf.f_2.a(activity.bitmap, 10);
                break;
            }
            case 11: {
                bitmap = kf.f_2.a(activity.bitmap, 11);
                break;
            }
            case 12: {
                bitmap = kf.f_2.a(activity.bitmap, 12);
                break;
            }
            case 13: {
                bitmap = kf.f_2.a(activity.bitmap, 13);
                break;
            }
            case 14: {
                bitmap = kf.f_2.a(activity.bitmap, 14);
                break;
            }
            case 15: {
                bitmap = kf.f_2.a(activity.bitmap, 15);
                break;
            }
            case 16: {
                bitmap = kf.f_2.a(activity.bitmap, 16);
                break;
            }
            case 17: {
                bitmap = kf.f_2.a(activity.bitmap, 17);
                break;
            }
            case 18: {
                bitmap = kf.f_2.a(activity.bitmap, 18);
                break;
            }
            case 19: {
                bitmap = kf.f_2.a(activity.bitmap, 19);
                break;
            }
        }
        return bitmap;
    }
}
