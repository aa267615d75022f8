/*
 * Suspend lambda that produces the bitmap for the landscape editor activity: the type chosen at
 * construction selects either the activity's current bitmap or BitmapFilter.changeStyle called
 * with that same number. The coroutine machinery gets a fresh instance bound to a new continuation
 * through create or invoke, and invokeSuspend then runs the body once and returns the bitmap as
 * the lambda's result. Nothing inside suspends, so the whole transform finishes in a single step.
 */
package app.callbacks;

import android.graphics.Bitmap;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;
import cn.Ragnarok.BitmapFilter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape$doInBackground$2", f = "ActivityOperationsLandscape.kt", l = {}, m = "invokeSuspend")
public final class BitmapTransformCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Style number: 0 returns the activity's bitmap unchanged, and 1 to 19 are passed straight to
    // BitmapFilter.changeStyle; any other value yields null.
    public final int type;
    // Source of the bitmap. It is read when invokeSuspend runs, not when the lambda is built, so
    // the body sees whatever bitmap the activity holds at that moment.
    public final ActivityOperationsLandscape activity;

    public BitmapTransformCoroutine(
            int type,
            ActivityOperationsLandscape activity,
            Continuation<? super BitmapTransformCoroutine> continuation
    ) {
        // Arity 2 matches Function2: the scope argument plus the continuation.
        super(2, (Continuation) continuation);
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        // Copies type and activity into a new instance so each run gets its own continuation; the
        // value argument is ignored.
        return (Continuation<Unit>) (Continuation) new BitmapTransformCoroutine(this.type, activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Builds the fresh instance directly instead of going through create, then starts its body
        // with Unit as the incoming result.
        return new BitmapTransformCoroutine(this.type, activity, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure, before any filtering runs.
        ResultKt.throwOnFailure(result);
        // type 0 keeps the original bitmap, 1..19 apply the matching filter
        Bitmap bitmap = null;
        // For example, type 7 calls changeStyle(activity.bitmap, 7), while type 20 or -1 matches
        // no case and the method returns null.
        switch (type) {
            case 0: {
                // Hands back the same Bitmap reference the activity holds, so the caller and the
                // activity share one object.
                bitmap = activity.bitmap;
                break;
            }
            case 1: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 1);
                break;
            }
            case 2: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 2);
                break;
            }
            case 3: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 3);
                break;
            }
            case 4: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 4);
                break;
            }
            case 5: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 5);
                break;
            }
            case 6: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 6);
                break;
            }
            case 7: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 7);
                break;
            }
            case 8: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 8);
                break;
            }
            case 9: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 9);
                break;
            }
            case 10: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 10);
                break;
            }
            case 11: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 11);
                break;
            }
            case 12: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 12);
                break;
            }
            case 13: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 13);
                break;
            }
            case 14: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 14);
                break;
            }
            case 15: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 15);
                break;
            }
            case 16: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 16);
                break;
            }
            case 17: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 17);
                break;
            }
            case 18: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 18);
                break;
            }
            case 19: {
                bitmap = BitmapFilter.changeStyle(activity.bitmap, 19);
                break;
            }
        }
        return bitmap;
    }
}
