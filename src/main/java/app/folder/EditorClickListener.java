/*
 * Handles taps for two kinds of list rows, chosen by the constructor through the type field. For a
 * folder row (type 0) it flips the item's bold flag and the row's checkbox together. For a
 * background tile (type 1) there are three outcomes. The "BG camera" tile opens a bottom sheet
 * that offers camera or gallery import. An image tile loads its drawable into the editor's
 * background image. Any other tile opens a color picker dialog. The folder and background adapters
 * create these listeners while binding rows.
 */
package app.folder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.ActionClickListener2;
import app.editor.BackgroundAdapter;
import app.editor.BackgroundItem;
import app.camera.CameraClickListener;

import java.util.Objects;

public final class EditorClickListener implements View.OnClickListener {
    /**
     * 0 for folder rows and 1 for background tiles. onClick casts adapter and item based on this
     * value, so the two must always be set together.
     */
    public final int type;
    public final Object adapter;
    /**
     * Holds the FolderViewHolder for type 0 and the BackgroundItem for type 1.
     */
    public final Object item;
    public final int position;

    public EditorClickListener(BackgroundAdapter adapter, BackgroundItem item, int position) {
        this.type = 1;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public EditorClickListener(FolderAdapter adapter, int position, FolderAdapter.FolderViewHolder holder) {
        this.type = 0;
        this.adapter = adapter;
        this.position = position;
        this.item = holder;
    }

    @Override
    public final void onClick(View view) {
        // Only type 0 has its own case; any other value falls into the background-tile branch.
        switch (this.type) {
            case 0:
                FolderAdapter folderAdapter = (FolderAdapter) this.adapter;
                int index = this.position;
                FolderAdapter.FolderViewHolder folderViewHolder = (FolderAdapter.FolderViewHolder) this.item;
                // The new state is the inverse of the model flag, not of the checkbox, so the
                // model decides the result even if the checkbox was changed some other way.
                boolean checked = !folderAdapter.folders.get(index).bold;
                folderViewHolder.checkBox.setChecked(checked);
                // Stored back into the model so that a later rebind in FolderAdapter shows the
                // same checked state.
                folderAdapter.folders.get(index).bold = checked;
                return;
            default:
                BackgroundAdapter backgroundAdapter = (BackgroundAdapter) this.adapter;
                BackgroundItem backgroundItem = (BackgroundItem) this.item;
                Objects.requireNonNull(backgroundAdapter);
                // This tile is matched by its exact name string; renaming the item in its data
                // source would send it to the color or image path instead.
                if (backgroundItem.name.equals("BG camera")) {
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(backgroundAdapter.context);
                    // The cast needs the adapter's context to be an AppCompatActivity, or a
                    // ClassCastException is thrown here.
                    View dialogView = ((AppCompatActivity) backgroundAdapter.context).getLayoutInflater().inflate(R.layout.main_layout_import_dialog, null);
                    bottomSheetDialog.setContentView(dialogView);
                    // The sheet is shown before the camera and gallery rows get their listeners;
                    // both listeners receive the dialog so they can act on it when tapped.
                    bottomSheetDialog.show();
                    ((LinearLayout) dialogView.findViewById(R.id.camera)).setOnClickListener(new CameraClickListener(backgroundAdapter, bottomSheetDialog));
                    ((LinearLayout) dialogView.findViewById(R.id.gallery)).setOnClickListener(new ActionClickListener2(backgroundAdapter, bottomSheetDialog));
                    Window window = bottomSheetDialog.getWindow();
                    Objects.requireNonNull(window);
                    // A ColorDrawable of 0 has zero alpha, so the sheet's rounded layout shows
                    // without the window's default backdrop behind it.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                } else {
                    Context context = backgroundAdapter.context;
                    // Tiles tapped from any other context do nothing.
                    if (context instanceof PictureEditorActivity) {
                        PictureEditorActivity pictureEditorActivity = (PictureEditorActivity) backgroundAdapter.context;
                        int resId = backgroundItem.resId;
                        boolean isImage = backgroundItem.isImage;
                        Objects.requireNonNull(pictureEditorActivity);
                        // Image tiles load `resId` into bgImage through Glide. The color filter
                        // is set to transparentcolor before loading.
                        if (isImage) {
                            ImageView imageView = pictureEditorActivity.bgImage;
                            imageView.setColorFilter(pictureEditorActivity.getResources().getColor(R.color.transparentcolor));
                            Glide.with(pictureEditorActivity).load(Integer.valueOf(resId)).into(pictureEditorActivity.bgImage);
                            return;
                        }
                        int[] materialColors = ColorPickerDialog.MATERIAL_COLORS;
                        // The same material color table is passed as the picker's preset colors.
                        int[] presets = ColorPickerDialog.MATERIAL_COLORS;
                        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                        Bundle bundle = new Bundle();
                        // These entries are the picker dialog's fragment arguments, set through a
                        // Bundle and setArguments before show.
                        bundle.putInt("id", 2);
                        bundle.putInt("dialogType", 0);
                        // Sets the picker's starting color.
                        bundle.putInt("color", -16777216);
                        bundle.putIntArray("presets", presets);
                        bundle.putBoolean("alpha", true);
                        bundle.putBoolean("allowCustom", true);
                        bundle.putBoolean("allowPresets", false);
                        bundle.putInt("dialogTitle", R.string.cpv_default_title);
                        bundle.putBoolean("showColorShades", true);
                        bundle.putInt("colorShape", 1);
                        bundle.putInt("presetsButtonText", R.string.cpv_presets);
                        bundle.putInt("customButtonText", R.string.cpv_custom);
                        bundle.putInt("selectedButtonText", R.string.cpv_select);
                        colorPickerDialog.setArguments(bundle);
                        // The dialog is attached to the activity's support fragment manager under
                        // a fixed tag.
                        colorPickerDialog.show(pictureEditorActivity.getSupportFragmentManager(), "color-picker-dialog");
                    }
                }
                return;
        }
    }
}
