package app.camera;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;

import app.editor.BackgroundAdapter;

import java.io.File;

/**
 * The camera button of the picture editor's import sheet. From the sticker sheet it takes a photo
 * into the editor's temp file, shared through the app's FileProvider (result 325); from the
 * background strip's sheet it hands over to the adapter's listener. Either way the sheet closes.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final Object target;
    public final BottomSheetDialog dialog;

    public CameraClickListener(PictureEditorActivity activity, BottomSheetDialog dialog) {
        this.target = activity;
        this.dialog = dialog;
    }

    public CameraClickListener(BackgroundAdapter adapter, BottomSheetDialog dialog) {
        this.target = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof BackgroundAdapter) {
            ((BackgroundAdapter) target).listener.onCameraClick();
        } else {
            PictureEditorActivity activity = (PictureEditorActivity) target;
            File file = activity.createTempImageFile();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("output", FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
            activity.startActivityForResult(intent, 325);
        }
        dialog.dismiss();
    }
}
