package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;

import app.ads.AdHelper;

import java.io.File;
import java.io.IOException;

/**
 * Type 0 closes the open panel. Type 1 also clears the sticker selection. Any other type clears it,
 * snapshots the editor layout and hands it to ActivityOperations.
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
                int mode = PictureEditorActivity.Companion.getINITIAL_STATE();
                current.resetEditorLayout();
                break;
            case 1:
                PictureEditorActivity editor = this.activity;
                mode = PictureEditorActivity.Companion.getINITIAL_STATE();
                editor.resetEditorLayout();
                editor.getStickerHolder().clearSelection();
                break;
            default:
                PictureEditorActivity target = this.activity;
                mode = PictureEditorActivity.Companion.getINITIAL_STATE();
                long now = SystemClock.elapsedRealtime();
                // Ignores repeated clicks within one second
                if (now - target.getLastTime() >= 1000L) {
                    // target.lastTime holds the elapsedRealtime of the last accepted click, in
                    // milliseconds.
                    target.setLastTime(SystemClock.elapsedRealtime());
                    target.getStickerHolder().clearSelection();

                    try {
                        View parentLayout = target.parentLayout;

                        // Snapshot of the editor layout at its current size. The layout must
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
                        Toast.makeText(target, "Could not save the image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Runs only once the snapshot was saved.
                    AdHelper.showInterstitialOrPremium(target);
                }
        }

    }
}
