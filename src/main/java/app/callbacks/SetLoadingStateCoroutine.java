/*
 * Suspend lambda that marks the landscape editor activity as busy by setting its processing flag
 * to true. LoadBitmapCoroutine in this package sets the same flag back to false. The body never
 * suspends and returns Unit.
 */
package app.callbacks;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape$onPreExecute$2", f = "ActivityOperationsLandscape.kt", l = {}, m = "invokeSuspend")
public final class SetLoadingStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityOperationsLandscape activity;

    public SetLoadingStateCoroutine(ActivityOperationsLandscape activity, Continuation<? super SetLoadingStateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        // Each run needs a new instance tied to its own continuation; the value argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new SetLoadingStateCoroutine(activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return ((SetLoadingStateCoroutine) create(value, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // This flag is shared with LoadBitmapCoroutine, which resets it to false before loading a
        // bitmap into the view.
        this.activity.processing = true;
        return Unit.INSTANCE;
    }
}
