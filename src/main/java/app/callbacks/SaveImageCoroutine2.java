/*
 * Coroutine body that saves the operations screen's canvas to a file in the pictures folder. It
 * captures canvasView as a bitmap and passes it, with the holder's index and flag, to
 * ImageSaver.saveBitmap; that call's return value becomes the coroutine result. create and invoke
 * each build a fresh instance with the same holder and activity, so every start runs on its own
 * copy.
 */
package app.callbacks;

import android.graphics.Bitmap;

import app.editor2.ImageSaver;
import app.editor2.LayerSelector;
import app.editor2.VariantHolder;
import app.storage.FileUtils;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

@DebugMetadata(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations$saveDoInBackgroud$2", f = "ActivityOperations.kt", l = {}, m = "invokeSuspend")
public final class SaveImageCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {

    // Receives the CoroutineScope given to create or invoke. invokeSuspend casts it but does not
    // otherwise use it.
    public Object scope;
    public final VariantHolder strings;
    public final ActivityOperations operations;

    public SaveImageCoroutine2(VariantHolder strings, ActivityOperations operations, Continuation<? super SaveImageCoroutine2> continuation) {
        super(2, (Continuation) continuation);
        this.strings = strings;
        this.operations = operations;
    }

    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        final SaveImageCoroutine2 coroutine = new SaveImageCoroutine2(strings, operations, (Continuation) continuation);
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    public Object invoke(Object scope, Object continuation) {
        final SaveImageCoroutine2 coroutine = new SaveImageCoroutine2(strings, operations, (Continuation) continuation);
        coroutine.scope = scope;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {

        // Rethrows if the resumed result carries a failure, before any saving work starts.
        ResultKt.throwOnFailure(result);

        final CoroutineScope scope = (CoroutineScope) this.scope;

        VariantHolder holder = strings;
        ActivityOperations activity = operations;
        // holder.first must be a String, or the cast throws. For example, "Img_01" gives
        // Img_01.jpg; the extension is .jpg whatever pngSelect holds.
        File file = new File(FileUtils.getPicturesPath(), (String) holder.first + ".jpg");

        Bitmap bitmap = LayerSelector.captureViewBitmap(activity.binding.canvasView);

        int index = holder.index;
        // holder.second must be a Boolean or null, or the cast throws ClassCastException.
        Boolean pngSelect = (Boolean) holder.second;

        return ImageSaver.saveBitmap(activity, file, bitmap, index, pngSelect);
    }
}
