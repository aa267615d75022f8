package app.gallery;

import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import runtime.NullChecks;

import core.UnitValue;

import functions.OneArgFunction;

import jvmsupport.LambdaBase;

/**
 * Called with one image path and hands it to the view model as a pick. The result is always
 * UnitValue.INSTANCE.
 */
public final class PickedImageCallback extends LambdaBase implements OneArgFunction {

    public final PickPhotosActivity activity;

    public PickedImageCallback(PickPhotosActivity pickPhotosActivity) {
        super(1);
        this.activity = pickPhotosActivity;
    }

    @Override
    public Object invoke(Object o) {
        String path = (String) o;
        // The path must be non-null. Flags 4 and the two booleans are interpreted by
        // updateViewStateWithDefaults.
        NullChecks.checkParameterNotNull(path, "it");
        PickPhotosActivity pickPhotosActivity = this.activity;
        int i = PickPhotosActivity.DEFAULT_INDEX;
        PickPhotosViewModel.updateViewStateWithDefaults(pickPhotosActivity.getViewModel(), path, true, false, 4);
        return UnitValue.INSTANCE;
    }
}
