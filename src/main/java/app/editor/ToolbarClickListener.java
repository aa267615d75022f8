package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;

import app.ads.AdHelper;

import java.io.File;
import java.io.IOException;

/**
 * Type 0 saves. Type 1 saves and then calls mainTabLayout.c(). Any other type snapshots the editor
 * layout and hands it to ActivityOperations.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public final int type;
    public final PictureEditorActivity activity;

    public ToolbarClickListener(PictureEditorActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                PictureEditorActivity current = this.activity;
                int mode = PictureEditorActivity.MODE_NONE;
                current.saveImage();
                break;
            case 1:
                PictureEditorActivity editor = this.activity;
                mode = PictureEditorActivity.MODE_NONE;
                editor.saveImage();
                editor.mainTabLayout.c();
                break;
            default:
                PictureEditorActivity target = this.activity;
                mode = PictureEditorActivity.MODE_NONE;
                long now = SystemClock.elapsedRealtime();
                // Ignores repeated clicks within one second
                if (now - target.backButton >= 1000L) {
                    // target.backButton holds the elapsedRealtime of the last accepted click, in
                    // milliseconds.
                    target.backButton = SystemClock.elapsedRealtime();
                    target.mainTabLayout.c();

                    try {
                        View parentLayout = target.mainBackgroundLayout;

                        // Snapshot of mainBackgroundLayout at its current size. The layout must
                        // already have a non-zero width and height, because createBitmap rejects
                        // zero.
                        Bitmap bitmap = Bitmap.createBitmap(parentLayout.getWidth(), parentLayout.getHeight(), Bitmap.Config.ARGB_8888);
                        parentLayout.draw(new Canvas(bitmap));
                        File file = PictureEditorActivity.saveBitmapToFile(bitmap);
                        // The snapshot travels only through "bitmapPath", with empty image path
                        // and name and "blender" set to true. The editor then finishes.
                        Intent intent = new Intent(target, ActivityOperations.class);
                        intent.putExtra("imagePath", "");
                        intent.putExtra("imageName", "");
                        intent.putExtra("blender", true);
                        intent.putExtra("bitmapPath", file.getAbsolutePath());
                        target.startActivity(intent);
                        target.finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not the snapshot was saved.
                    AdHelper.showInterstitialOrPremium(target);
                }
        }

    }
}
