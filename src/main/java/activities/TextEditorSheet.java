/*
 * Builds the frame editor screen: onCreate picks the layout by orientation, reads the stored
 * ratio, rebuilds the template from the launch intent and sets up the image-source dialog, then
 * waits until the editing area has a non-zero size before calling showTemplate. The three dialog
 * buttons and the editor buttons are wired here, while the subclass supplies the layouts, the
 * template drawing, the final bitmap and the handling of each returned image. Picker and camera
 * results come back through onActivityResult, which routes them by request code to the three
 * onImageFrom hooks. applyPending, cancelPending and resetPending share cachedPaths and walk
 * editorPresenter.photoViews in the same order, so they assume editorPresenter has been set.
 */
package activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.utils.TemplateLoader;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.utils.frames.FrameTemplateLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import m4.EditorClickListener;
import m4.EditorPresenter;

/**
 * Base of the frame editor. It rebuilds the chosen template from the extras (imageInTemplateCount,
 * selectedTemplateIndex among templates with that many photos, frameImage, imagePaths), shows it
 * once the editing area has its size, wires the editor buttons to MenuClickListener and brings
 * photos from the gallery, the camera or the image editor to the selected slot or background.
 */
public abstract class TextEditorSheet extends BaseEditorActivity {
    /**
     * Distinct request codes let onActivityResult tell the gallery pick, the camera capture and
     * the edit result apart; an activity started for an edit must use REQUEST_EDIT for its result
     * to reach onImageFromCrop.
     */
    public static final int REQUEST_CODE = 9930;
    public static final int REQUEST_CAMERA = 9931;
    public static final int REQUEST_EDIT = 9940;
    public Dialog mainDialog;
    public boolean isLandScape;
    public PhotoEditorModelTemplateItem templateSource;
    /**
     * Image paths of the non-null photo views as of the last applyPending, in slot order. It
     * starts empty, so a reset before any apply clears every slot.
     */
    public final List<String> cachedPaths = new ArrayList<>();
    public SharedPreferences prefs;
    public EditorPresenter editorPresenter;
    public RelativeLayout editorContainer;
    public float canvasScale = 1f;
    public OverlayView frameView;
    public boolean panelVisible;
    public boolean saveRequested;
    /**
     * Set by preparePicker; once it is true, the gallery button calls openPicker directly.
     */
    public boolean pickerReady;
    public int ratio;
    public View ratioItem;
    /**
     * Content URI of the file the camera writes into. onActivityResult takes the photo from here,
     * not from the returned intent.
     */
    public Uri cameraUri;

    /**
     * Called once from the layout listener when the editing area first has a size, and again by
     * updateRatio.
     */
    public abstract void showTemplate(PhotoEditorModelTemplateItem templateSource);

    /**
     * Receives "home" in landscape and "detail" in portrait and returns the layout to inflate.
     */
    public abstract int getLayoutForMode(String currentScreen);

    public abstract Bitmap composeResultBitmap();

    /**
     * Each onImageFrom hook is called from onActivityResult, and only for a RESULT_OK result that
     * has a URI.
     */
    public abstract void onImageFromGallery(Uri imageUri);

    public abstract void onImageFromCamera(Uri imageUri);

    public abstract void onImageFromCrop(Uri imageUri);

    /**
     * A transparent layer over the editing area, drawn last into the saved image.
     */
    public static class OverlayView extends View {
        public OverlayView(TextEditorSheet activity) {
            super(activity);
        }

        public Bitmap render(float scale) {
            // The bitmap is the view's size times scale, truncated, with at least 1 pixel each way
            // because createBitmap rejects zero sizes. A 300 by 200 view at scale 2.5 gives 750 by
            // 500; before layout, when the view is 0 by 0, it gives 1 by 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (getWidth() * scale)), Math.max(1, (int) (getHeight() * scale)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas lets draw work in view coordinates while filling the larger
            // bitmap.
            canvas.scale(scale, scale);
            draw(canvas);
            return bitmap;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setContentView(getLayoutForMode(isLandScape ? "home" : "detail"));
        prefs = getSharedPreferences("editor", MODE_PRIVATE);
        // The stored ratio, 0 when none has been saved yet; it is read here but not written.
        ratio = prefs.getInt("ratio", 0);
        templateSource = loadTemplate(getIntent());
        editorContainer = findViewById(R.id.editorContainer);
        frameView = new OverlayView(this);

        mainDialog = new Dialog(this);
        mainDialog.setContentView(R.layout.editor_dialog_image_source);
        mainDialog.findViewById(R.id.galleryView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainDialog.dismiss();
                // Both branches end in openPicker; the first tap goes through preparePicker, which
                // also sets pickerReady.
                if (pickerReady) {
                    openPicker();
                } else {
                    preparePicker();
                }
            }
        });
        mainDialog.findViewById(R.id.cameraView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainDialog.dismiss();
                openCamera();
            }
        });
        mainDialog.findViewById(R.id.alterBackgroundView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainDialog.dismiss();
                // The background button always takes the same gallery pick, through preparePicker.
                preparePicker();
            }
        });

        // The second argument is the mode MenuClickListener acts on; modes 5 and 7 go to no button
        // here.
        findViewById(R.id.backButton).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.applyButton).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.cancelButton).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.resetButton).setOnClickListener(new MenuClickListener(this, 3));
        findViewById(R.id.panelButton).setOnClickListener(new MenuClickListener(this, 4));
        findViewById(R.id.changeButton).setOnClickListener(new MenuClickListener(this, 6));
        findViewById(R.id.saveButton).setOnClickListener(new MenuClickListener(this, 8));

        editorContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before the first layout pass the container is 0 by 0. Waiting for both sizes to
                // be positive, and removing the listener first, makes showTemplate run only once
                // from here, with real dimensions.
                if (editorContainer.getWidth() > 0 && editorContainer.getHeight() > 0) {
                    editorContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showTemplate(templateSource);
                }
            }
        });
    }

    /**
     * The template at selectedTemplateIndex among those with imageInTemplateCount photos, with the
     * picked photos in its slots ("" leaves a slot empty).
     */
    public PhotoEditorModelTemplateItem loadTemplate(Intent intent) {
        // A missing count reads as 0, which matches only templates that have no photo slots.
        int count = intent.getIntExtra("imageInTemplateCount", 0);
        ArrayList<PhotoEditorModelTemplateItem> all = intent.getBooleanExtra("frameImage", false)
                ? FrameTemplateLoader.loadFrameTemplates(this) : TemplateLoader.loadCollageTemplates();
        ArrayList<PhotoEditorModelTemplateItem> sameCount = new ArrayList<>();
        for (PhotoEditorModelTemplateItem item : all) {
            if (item.photoItems.size() == count) {
                sameCount.add(item);
            }
        }
        // A negative index is clamped to 0. The index must still be below the number of matching
        // templates, and at least one template must match, or get throws
        // IndexOutOfBoundsException.
        PhotoEditorModelTemplateItem template = sameCount.get(Math.max(0, intent.getIntExtra("selectedTemplateIndex", 0)));
        ArrayList<String> paths = intent.getStringArrayListExtra("imagePaths");
        // Slots are filled in order up to the shorter list. With 3 paths and 2 slots the third
        // path is dropped; with 1 path and 2 slots the second slot keeps its own path. The
        // template item is changed in place.
        for (int i = 0; paths != null && i < paths.size() && i < template.photoItems.size(); i++) {
            template.photoItems.get(i).imagePath = paths.get(i);
        }
        return template;
    }

    public RelativeLayout getEditorContainer() {
        return editorContainer;
    }

    public View getPanelView() {
        return findViewById(R.id.panelView);
    }

    public void setPortraitLayout() {
        // Both layouts show the same dialog, anchored at the bottom in portrait and at the end
        // edge in landscape.
        mainDialog.getWindow().setGravity(Gravity.BOTTOM);
        mainDialog.show();
    }

    public void setLandscapeLayout() {
        mainDialog.getWindow().setGravity(Gravity.END);
        mainDialog.show();
    }

    public void showGuide() {
        Toast.makeText(this, R.string.guide_create_template, Toast.LENGTH_LONG).show();
    }

    public void closeMenus() {
        if (mainDialog.isShowing()) {
            mainDialog.dismiss();
        }
        // getPanelView looks up panelView on every call, so the current layout must contain it.
        getPanelView().setVisibility(View.GONE);
        panelVisible = false;
    }

    /**
     * The photos now in the slots become the ones resetPending goes back to.
     */
    public void applyPending() {
        cachedPaths.clear();
        // Null views are skipped, so entry n of cachedPaths belongs to the n-th non-null view;
        // resetPending counts in the same way.
        for (EditorClickListener photoView : editorPresenter.photoViews) {
            if (photoView != null) {
                cachedPaths.add(photoView.photoItem.imagePath);
            }
        }
    }

    /**
     * Undoes the moves and zooms: every photo is fitted to its slot again.
     */
    public void cancelPending() {
        for (EditorClickListener photoView : editorPresenter.photoViews) {
            if (photoView != null) {
                photoView.resetImage();
            }
        }
    }

    /**
     * Puts the last applied photos back into the slots, in order.
     */
    public void resetPending() {
        // index counts only non-null views, as applyPending does, so each path returns to the view
        // it was taken from as long as the same views are null.
        int index = 0;
        for (EditorClickListener photoView : editorPresenter.photoViews) {
            if (photoView == null) {
                continue;
            }
            String path = index < cachedPaths.size() ? cachedPaths.get(index) : null;
            index++;
            // A missing entry (fewer cached paths than views) or an empty path clears the slot.
            // For example, cachedPaths ["a", ""] over three views loads a into the first view and
            // clears the other two.
            if (path != null && path.length() > 0) {
                photoView.setImagePath(path);
            } else {
                photoView.photoItem.imagePath = null;
                photoView.clearImage();
            }
        }
    }

    public void updateRatio(View item) {
        // The item argument is not used. The template is redrawn only when both the template and
        // the presenter exist, so calls made before the presenter is set do nothing.
        if (templateSource != null && editorPresenter != null) {
            showTemplate(templateSource);
        }
    }

    public void preparePicker() {
        pickerReady = true;
        openPicker();
    }

    public void openPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void openCamera() {
        try {
            // The temp file goes in the app's external Pictures folder. The provider authority is
            // the package name plus ".provider", which must match a FileProvider the app declares.
            File photo = File.createTempFile("IMG_", ".jpg", getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES));
            cameraUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE && data != null && data.getData() != null) {
            onImageFromGallery(data.getData());
        } else if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            onImageFromCamera(cameraUri);
        } else if (requestCode == REQUEST_EDIT && data != null && data.getData() != null) {
            onImageFromCrop(data.getData());
        }
    }
}
