/*
 * Turns several kinds of UI callback into one object whose behaviour depends on the constructor
 * that built it. A menu pick filters the collage template grid or acts on a template frame. A
 * picker result closes the photo picker, and a filter-strip tap switches the image filter. A
 * dialog button ends an action mode, and added text becomes a sticker in either frame editor.
 * Beyond the final tag and target, the object holds no state, so everything a callback changes
 * lives on the target or on objects reachable from it. Only the two methods that serve two tags
 * read the tag; the others cast straight away.
 */
package androidx.media2.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityMyCreation;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityCollage;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityTemplateDetailAdsFrag;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.horizontalListView.widget.HorizontalListView;

import app.callbacks.ViewClickListener;
import app.editor.adapters.AlbumListAdapter;
import app.editor.adapters.TemplateGridAdapter;
import app.editor2.LayerSelector;
import app.editor2.PhotoEditorActivity;
import app.editor2.StickerView;
import app.editor2.TextStyleEntry;
import app.folders.dialog.MyCreationFragment;
import app.ui.GalleryFragment;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;
import kotlin.jvm.internal.Intrinsics;
import l4.ActionItem;
import l4.ActionMenu;
import m4.EditorClickListener;
import m4.EditorPresenter;

import java.io.File;

/**
 * Each constructor stores its target and a type tag. Every interface method casts target back to
 * the type its tag implies, so calling a method on an instance built by a different constructor
 * fails with ClassCastException.
 */
public final class j0_2 implements ActionMenu.OnActionItemClickListener, AbstractDialog.OnClickListener,
        ActivityResultCallback<ActivityResult>, AlbumListAdapter.AlbumClickListener,
        HorizontalListView.OnItemClickListener,
        ActivityMyCreation.SelectionListener, PhotoEditorActivity.OnTextAddedListener {
    // Selects which of the callbacks below this instance performs
    public final int type;
    /**
     * Callback target; its runtime type must match the constructor that set type.
     */
    public final Object target;

    /**
     * Tag 2 selects the portrait branch of onTextAdded.
     */
    public j0_2(ActivityOperations activity) {
        type = 2;
        this.target = activity;
    }

    /**
     * Tag 3 reaches the landscape branch, which onTextAdded takes for every tag other than 2.
     */
    public j0_2(ActivityOperationsLandscape activity) {
        type = 3;
        this.target = activity;
    }

    /**
     * Tag 4 drives the template filter menu in onItemClick(ActionMenu, ...).
     */
    public j0_2(MainActivityCollage activity) {
        type = 4;
        this.target = activity;
    }

    /**
     * Tag 6 is used with onActivityResult, which casts the target to PickPhotosActivity.
     */
    public j0_2(PickPhotosActivity activity) {
        type = 6;
        this.target = activity;
    }

    /**
     * Tag 10 handles taps on the filter strip.
     */
    public j0_2(ImageProcessingActivity activity) {
        type = 10;
        this.target = activity;
    }

    /**
     * Tag 5 is for the dialog onClick, which ends this action mode.
     */
    public j0_2(ActionMode mode) {
        type = 5;
        this.target = mode;
    }

    /**
     * Tag 7 handles the quick-action popup that the presenter opened on a frame.
     */
    public j0_2(EditorPresenter presenter) {
        type = 7;
        this.target = presenter;
    }

    public j0_2(GalleryFragment fragment) {
        type = 16;
        this.target = fragment;
    }

    public j0_2(MyCreationFragment fragment) {
        type = 17;
        this.target = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        // Only RESULT_OK closes the picker with RESULT_OK and an empty Intent; any other value
        // leaves it open.
        Activity pickPhotosActivity = (PickPhotosActivity) this.target;
        ActivityResult activityResult = obj;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            pickPhotosActivity.setResult(Activity.RESULT_OK, new Intent());
            pickPhotosActivity.finish();
        }
    }

    /**
     * Tag 4 filters the template grid by photo count. Tag 7 acts, by actionId, on the frame its
     * presenter's quick action was opened for.
     */
    @Override
    public void onItemClick(ActionMenu quickAction, int pos, int actionId) {
        // No default branch, so any tag other than 4 or 7 returns without doing anything.
        switch (this.type) {
            case 4:
                MainActivityCollage mainActivityCollage = (MainActivityCollage) this.target;
                ActionMenu actionMenu = mainActivityCollage.filterMenu;
                // Kotlin's checkNotNull throws NullPointerException if the filter menu was never
                // built.
                Intrinsics.checkNotNull(actionMenu);
                // pos indexes the menu's item list; an out-of-range pos throws before the popup
                // is dismissed.
                ActionItem actionItem = actionMenu.actionItems.get(pos);
                ActionMenu actionPopup = mainActivityCollage.filterMenu;
                Intrinsics.checkNotNull(actionPopup);
                // The popup closes before the grid is rebuilt, so a later failure still leaves the
                // menu dismissed.
                actionPopup.popupWindow.dismiss();
                TextView textView = mainActivityCollage.mFilterView;
                if (textView == null) {
                    // throw null raises NullPointerException only if the call returns normally.
                    Intrinsics.throwUninitializedPropertyAccessException("mFilterView");
                    throw null;
                }
                // The picked item's title becomes the filter label.
                textView.setText(actionItem.title);
                // Filter value 0 shows every template
                if (actionItem.actionId == 0) {
                    mainActivityCollage.mFilteredTemplates.clear();
                    mainActivityCollage.mFilteredTemplates.addAll(mainActivityCollage.mAllTemplates);
                    // A stored count of 0 marks the unfiltered state.
                    mainActivityCollage.mFilterPhotoCount = 0;
                } else {
                    // Keep only templates whose photo count equals actionId exactly, so 3 keeps
                    // only three-photo templates. A count that no template has leaves the grid
                    // empty.
                    mainActivityCollage.mFilteredTemplates.clear();
                    int photoCount = actionItem.actionId;
                    mainActivityCollage.mFilterPhotoCount = photoCount;
                    for (PhotoEditorModelTemplateItem photoEditorModelTemplateItem : mainActivityCollage.mAllTemplates) {
                        if (photoEditorModelTemplateItem.photoItems.size() == photoCount) {
                            mainActivityCollage.mFilteredTemplates.add(photoEditorModelTemplateItem);
                        }
                    }
                }
                TemplateGridAdapter templateGridAdapter = mainActivityCollage.mTemplateAdapter;
                Intrinsics.checkNotNull(templateGridAdapter);
                // Both branches end here, and the adapter gets the freshly rebuilt filtered list.
                templateGridAdapter.setItems(mainActivityCollage.mFilteredTemplates);
                return;
            case 7:
                EditorPresenter editorPresenter = (EditorPresenter) this.target;
                // The popup is dismissed for every actionId, so an id other than 1, 2 or 3 only
                // closes it.
                editorPresenter.quickAction.popupWindow.dismiss();
                // Action 3 empties the tapped frame by nulling its path, clearing the image and
                // then calling invalidate so the empty frame is redrawn. With the path null, a
                // later action 1 on this frame opens nothing.
                if (actionId == 3) {
                    EditorClickListener frameView = (EditorClickListener) editorPresenter.quickAction.anchorView;
                    frameView.photoItem.imagePath = null;
                    frameView.clearImage();
                    frameView.invalidate();
                    return;
                }
                // Action 1 opens the image editor only when a listener is set and the frame has
                // both an image and a non-empty path. Otherwise it does nothing beyond the
                // dismissal, and the listener must be a PhotoEditorActivityTemplateDetailAdsFrag
                // or the cast throws.
                if (actionId == 1) {
                    EditorPresenter.OnQuickActionClickListener listener = editorPresenter.listener;
                    if (listener != null) {
                        EditorClickListener editedFrameView = (EditorClickListener) editorPresenter.quickAction.anchorView;
                        PhotoEditorActivityTemplateDetailAdsFrag photoEditorActivityTemplateDetailAdsFrag = (PhotoEditorActivityTemplateDetailAdsFrag) listener;
                        // The tapped frame is recorded before the image check, so it is stored
                        // even when no editor opens.
                        photoEditorActivityTemplateDetailAdsFrag.selectedPhotoView = editedFrameView;
                        if (editedFrameView.getImage() != null && editedFrameView.getPhotoItem().imagePath != null && editedFrameView.getPhotoItem().imagePath.length() > 0) {
                            Uri imageUri = Uri.fromFile(new File(editedFrameView.getPhotoItem().imagePath));
                            Intent intent = new Intent(photoEditorActivityTemplateDetailAdsFrag, ImageProcessingActivity.class);
                            intent.putExtra("imageUri", imageUri);
                            // The result comes back under request code 9940, with the file Uri
                            // passed as the "imageUri" extra.
                            photoEditorActivityTemplateDetailAdsFrag.startActivityForResult(intent, 9940);
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Action 2 hands the tapped frame to onPhotoViewSelected; with no listener nothing
                // happens.
                if (actionId == 2) {
                    EditorPresenter.OnQuickActionClickListener replaceListener = editorPresenter.listener;
                    if (replaceListener != null) {
                        ((PhotoEditorActivityTemplateDetailAdsFrag) replaceListener).onPhotoViewSelected((EditorClickListener) editorPresenter.quickAction.anchorView);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onItemClick(HorizontalListView parent, View view, int position, long id) {
        ImageProcessingActivity imageProcessingActivity = (ImageProcessingActivity) this.target;
        // Tapping the filter that is already current does nothing.
        if (imageProcessingActivity.currentFilter != imageProcessingActivity.filters[position]) {
            // The old item is deselected before the new filter is applied.
            imageProcessingActivity.filterItems.get(imageProcessingActivity.selectedPosition).selected = false;
            int previousPosition = imageProcessingActivity.selectedPosition;
            // Scroll so that the neighbour in the direction of travel stays visible
            if (previousPosition < position) {
                if (position < imageProcessingActivity.filterItems.size() - 1) {
                    imageProcessingActivity.filterListView.smoothScrollToPosition(position + 1);
                } else {
                    imageProcessingActivity.filterListView.smoothScrollToPosition(position);
                }
            } else if (position > 0) {
                imageProcessingActivity.filterListView.smoothScrollToPosition(position - 1);
            } else {
                imageProcessingActivity.filterListView.smoothScrollToPosition(position);
            }
            imageProcessingActivity.applyFilter(position);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ActionMode mode = (ActionMode) this.target;
        // `which` is ignored, so every button ends the action mode before the dialog closes.
        mode.finish();
        dialogInterface.dismiss();
    }

    /**
     * Tags 2 and 3: the add-text dialog of the portrait and landscape frame editors.
     */
    @Override
    public void onTextAdded(String text, int color, Typeface typeface) {
        if (this.type == 2) {
            ActivityOperations activity = (ActivityOperations) this.target;
            addTextSticker(activity, activity.layerSelector, activity.binding.stickerLayout, text, color, typeface);
        } else {
            ActivityOperationsLandscape activity = (ActivityOperationsLandscape) this.target;
            addTextSticker(activity, activity.toolController, activity.binding.stickerLayout, text, color, typeface);
        }
    }

    /**
     * Adds the text as a new sticker over the editor's image and makes it selectable.
     */
    private static void addTextSticker(AppCompatActivity activity, LayerSelector selector, ViewGroup stickerLayout, String text, int color, Typeface typeface) {
        StickerView view = new StickerView(activity, " " + text, activity.getSupportFragmentManager());
        view.gethAutoFitTextView().setTextColor(color);
        // Only the text colour is drawn over the image; the sticker's background stays
        // see-through.
        view.gethAutoFitTextView().setBackgroundColor(Color.TRANSPARENT);
        view.setTextFont(typeface);
        TextStyleEntry entry = new TextStyleEntry(100, 30, 0, 0, view);
        // Both lists grow by one together, so the view and its style entry share an index as long
        // as the lists were the same length before.
        selector.stickerViews.add(view);
        selector.textStyles.add(entry);
        // Clicks on the sticker go to a listener that holds the same selector the sticker was just
        // registered in.
        view.setOnClickListener(new ViewClickListener(selector));
        // The view is attached last, after the selector already knows about it.
        stickerLayout.addView(view);
    }
}
