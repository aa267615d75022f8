/*
 * Coroutine body that ends the operations screen's processing state and loads a finished bitmap
 * into its main image view with Glide. create and invoke each build a fresh copy carrying the same
 * activity and bitmap. invoke runs that copy at once and always returns Unit.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.bumptech.glide.Glide;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations$onPostExecute$2", f = "ActivityOperations.kt", l = {}, m = "invokeSuspend")
public final class SetBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityOperations operations;
    public final Bitmap bitmap;

    public SetBitmapCoroutine(ActivityOperations operations, Bitmap bitmap, Continuation<? super SetBitmapCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.operations = operations;
        this.bitmap = bitmap;
    }

    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SetBitmapCoroutine(this.operations, this.bitmap, (Continuation) continuation);
    }

    // The scope argument is not stored, since the body never uses it.
    public Object invoke(Object scope, Object continuation) {
        new SetBitmapCoroutine(this.operations, this.bitmap, (Continuation) continuation)
                .invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public final Object invokeSuspend(Object result) {

        ResultKt.throwOnFailure(result);

        // Processing is cleared before the load is queued, so the flag drops even if Glide later
        // fails to load the bitmap.
        this.operations.setProcessing(false);
        // Glide.with(activity) ties the request to the activity's lifecycle and throws if the
        // activity is already destroyed.
        Glide.with(this.operations).asBitmap().load(this.bitmap).into(this.operations.binding.mainImageView);

        return Unit.INSTANCE;
    }
}
