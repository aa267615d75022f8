/*
 * Runs one bitmap filter as the body of a coroutine. invoke builds a fresh instance through
 * create, copying the filter index and operations object, then runs invokeSuspend. The value
 * invokeSuspend returns becomes the coroutine's result. That result is the operations object's
 * sourceBitmap, a styled bitmap from BitmapFilter.changeStyle, or null for an index outside 0 to
 * 19. The body has no suspension points, so the filtering runs entirely on the dispatcher the
 * caller launched it on.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import cn.Ragnarok.BitmapFilter;

import kotlin.ResultKt;

@DebugMetadata(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations$doInBackground$2", f = "ActivityOperations.kt", l = {}, m = "invokeSuspend")
public final class BitmapFilterCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Chosen filter. create passes it unchanged into each new instance.
    public final int filterIndex;
    public final ActivityOperations operations;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Unit is passed because the body takes no input. The real work starts only after create
        // has tied a new instance to the given continuation.
        return ((BitmapFilterCoroutine) (Continuation) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the coroutine was resumed with a failure, this rethrows it before any filtering
        // starts.
        ResultKt.throwOnFailure(obj);
        // Index 0 returns sourceBitmap itself, not a copy, so a change to the result also changes
        // the source. Indices 1 to 19 go straight to BitmapFilter.changeStyle with the same number.
        switch (this.filterIndex) {
            case 0:
                return this.operations.sourceBitmap;
            case 1:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 1);
            case 2:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 2);
            case 3:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 3);
            case 4:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 4);
            case 5:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 5);
            case 6:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 6);
            case 7:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 7);
            case 8:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 8);
            case 9:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 9);
            case 10:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 10);
            case 11:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 11);
            case 12:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 12);
            case 13:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 13);
            case 14:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 14);
            case 15:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 15);
            case 16:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 16);
            case 17:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 17);
            case 18:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 18);
            case 19:
                return BitmapFilter.changeStyle(this.operations.sourceBitmap, 19);
            default:
                // Any index outside 0 to 19 gives null instead of a bitmap, so callers must handle
                // a null result. For example, index 20 or -1 returns null.
                return null;
        }
    }

    public BitmapFilterCoroutine (int i, ActivityOperations activityOperations, Continuation<? super BitmapFilterCoroutine> continuation) {
        // Arity 2 matches Function2's two inputs, the scope and the continuation.
        super(2, (Continuation) continuation);
        this.filterIndex=i;
        this.operations=activityOperations;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope in obj is not stored. Only the index, the operations object and the new
        // continuation carry over.
        return (Continuation<Unit>) (Continuation) new BitmapFilterCoroutine(this.filterIndex, this.operations, (Continuation) continuation);
    }
}
