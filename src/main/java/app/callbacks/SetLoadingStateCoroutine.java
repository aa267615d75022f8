package app.callbacks;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;

@se.e_2(c = "com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape$onPreExecute$2", f = "ActivityOperationsLandscape.kt", l = {}, m = "invokeSuspend")
public final class SetLoadingStateCoroutine extends se.h_2 implements we.p_2 {
    public final ActivityOperationsLandscape activity;

    public SetLoadingStateCoroutine(ActivityOperationsLandscape activity, qe.d_2<? super SetLoadingStateCoroutine> continuation) {
        super(2, (qe.d_2) continuation);
        this.activity = activity;
    }

    @Override
    public final qe.d_2<ne.i_2> create(Object value, qe.d_2<?> continuation) {
        return (qe.d_2<ne.i_2>) (qe.d_2) new SetLoadingStateCoroutine(activity, (qe.d_2) continuation);
    }

    @Override
    public Object invoke(Object value, Object continuation) {
        return ((SetLoadingStateCoroutine) create(value, (qe.d_2<?>) continuation)).invokeSuspend(ne.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        d.s_2.B(result);
        this.activity.processing = true;
        return ne.i_2.a;
    }
}
