package app.callbacks;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor2.ImageSaver;
import app.editor2.LayerSelector;
import app.editor2.VariantHolder;
import app.screens.CallbackRegistry;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;

import ads.util.p9_2;

import java.io.File;

import q.FileUtils;

/**
 * Coroutine body: saves a capture of the layout to the save folder on a background dispatch.
 */
@se.e_2(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape$saveDoInBackground$2", f = "ActivityOperationsLandscape.kt", l = {}, m = "invokeSuspend")
public final class SaveImageCoroutine extends se.h_2 implements we.p_2
{
    public Object p$;

    public final    ActivityOperationsLandscape activity;
    public final VariantHolder strings;

    public SaveImageCoroutine(VariantHolder strings, ActivityOperationsLandscape activity, qe.d_2<? super SaveImageCoroutine> continuation) {
        super(2, (qe.d_2) continuation);
        this.strings = strings;
        this.activity = activity;
    }

    // Each invocation gets a fresh instance carrying the same captured values, and p$ holds the
    // scope.
    @Override
    public final qe.d_2<ne.i_2> create(Object obj, qe.d_2<?> completation) {
        SaveImageCoroutine com = new SaveImageCoroutine(strings, activity, (qe.d_2) completation);
        com.p$ = obj;
        return (qe.d_2<ne.i_2>) (qe.d_2) com;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((SaveImageCoroutine) create((ff.y_2) scope, (qe.d_2) continuation)).invokeSuspend(ne.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        d.s_2.B(obj);
        ff.y_2 coroutineScope = (ff.y_2) p$;

        // The file name is strings.first followed by ".jpg".
        File file = new File(FileUtils.getSaveFolder(), p9_2.i((String) strings.first, ".jpg"));
        CallbackRegistry binding = activity.binding;
        // With no binding, p9_2.j reports the field and the method throws.
        if (binding == null) {
            p9_2.j("binding");
            throw null;
        }
        Bitmap captureViewBitmap = LayerSelector.captureViewBitmap((ConstraintLayout) binding.loadListeners);
        int index = strings.index;
        Boolean bool = (Boolean) strings.second;
        p9_2.e(bool, "strings.pngSelect");
        return ImageSaver.saveBitmap(activity, file, captureViewBitmap, index, bool);
    }
}
