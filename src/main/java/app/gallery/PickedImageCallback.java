package app.gallery;

import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Called with one image path and hands it to the view model as a pick. The result is always
 * Unit.INSTANCE.
 */
public final class PickedImageCallback extends Lambda implements Function1 {

    public final PickPhotosActivity activity;

    public PickedImageCallback(PickPhotosActivity pickPhotosActivity) {
        super(1);
        this.activity = pickPhotosActivity;
    }

    @Override
    public Object invoke(Object o) {
        String path = (String) o;
        // The path must be non-null. It is picked in multi mode: a second pick removes it.
        Intrinsics.checkNotNullParameter(path, "it");
        PickPhotosActivity pickPhotosActivity = this.activity;
        int i = PickPhotosActivity.DEFAULT_INDEX;
        pickPhotosActivity.getViewModel().updateViewState(path, true, false);
        return Unit.INSTANCE;
    }
}
