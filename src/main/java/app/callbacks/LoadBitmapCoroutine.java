/*
 * Suspend lambda that finishes a bitmap job on the landscape editor: it clears the activity's
 * processing flag, then has Glide load the given bitmap into the main image view of the activity's
 * binding. If the binding has not been set, it throws after the flag has already been cleared.
 * Both create and invoke build a fresh instance that carries the same activity and bitmap.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.jvm.internal.Intrinsics;

import bindings.EditorClickListener;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape$onPostExecute$2", f = "ActivityOperationsLandscape.kt", l = {}, m = "invokeSuspend")
public final class LoadBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityOperationsLandscape activity;
    public final Bitmap bitmap;

    public LoadBitmapCoroutine(
            ActivityOperationsLandscape activity,
            Bitmap bitmap,
            Continuation<? super LoadBitmapCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadBitmapCoroutine(activity, bitmap, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        // Goes through create, so the instance that runs is a new one bound to the continuation
        // passed in.
        return ((LoadBitmapCoroutine) create(value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Cleared first, so it stays false even when the missing-binding branch below throws.
        activity.processing = false;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(activity).asBitmap().load(bitmap);
        EditorClickListener binding = this.activity.binding;
        if (binding != null) {
            requestBuilder.into((ImageView) binding.mainImageView);
            return Unit.INSTANCE;
        }
        // Reached only when binding is null. This reports the uninitialized property, and the
        // throw null after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
