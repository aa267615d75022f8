/*
 * Coroutine body that saves the editor's current picture. It captures the image layout as a bitmap
 * and hands it to ImageSaver.saveBitmap, together with a target file and options taken from a
 * VariantHolder, and returns that call's result. create copies the activity and holder into a
 * fresh instance bound to the given scope. invoke calls create and then runs invokeSuspend on the
 * new instance.
 */
package app.callbacks;

import android.graphics.Bitmap;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor2.ImageSaver;
import app.editor2.LayerSelector;
import app.editor2.VariantHolder;
import bindings.EditorClickListener;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

import app.storage.FileUtils;

@DebugMetadata(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape$saveDoInBackground$2", f = "ActivityOperationsLandscape.kt", l = {}, m = "invokeSuspend")
public final class SaveImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
{
    // Scope object handed to create; invokeSuspend reads it back as a CoroutineScope.
    public Object p$;

    public final    ActivityOperationsLandscape activity;
    public final VariantHolder strings;

    public SaveImageCoroutine(VariantHolder strings, ActivityOperationsLandscape activity, Continuation<? super SaveImageCoroutine> continuation) {
        // 2 is the lambda's arity, matching Function2.
        super(2, (Continuation) continuation);
        this.strings = strings;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> completation) {
        SaveImageCoroutine com = new SaveImageCoroutine(strings, activity, (Continuation) completation);
        com.p$ = obj;
        return (Continuation<Unit>) (Continuation) com;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((SaveImageCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value carries a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) p$;

        // The name is strings.first plus ".jpg" in the pictures folder; for example, "Img_x" gives
        // Img_x.jpg.
        File file = new File(FileUtils.getPicturesPath(), Intrinsics.stringPlus((String) strings.first, ".jpg"));
        EditorClickListener binding = activity.binding;
        // With no binding, Intrinsics reports the field and the method throws.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The bitmap reflects the layout as drawn when the coroutine runs, not when it was
        // launched.
        Bitmap captureViewBitmap = LayerSelector.captureViewBitmap((ConstraintLayout) binding.imageLayout);
        int index = strings.index;
        Boolean bool = (Boolean) strings.second;
        // Throws if strings.second is null, since saveBitmap needs it along with index.
        Intrinsics.checkNotNullExpressionValue(bool, "strings.pngSelect");
        return ImageSaver.saveBitmap(activity, file, captureViewBitmap, index, bool);
    }
}
