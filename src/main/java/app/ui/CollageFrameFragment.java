/*
 * Runs the collage editor screen. It inflates one of nine frame layouts, chosen by the "frame"
 * argument, and collects up to four FrameImageView slots from it, then lets the user fill slots,
 * set a background and place stickers on a photo view. One shared FrameTouchListener handles every
 * touch: on a press it hit-tests the slot rectangles kept by FrameLayoutHelper, then pans or
 * pinches the chosen slot, or opens the add-image dialog. The picked slot lives in selectedView
 * and the picked sticker in selectedModel, and most handlers reset them once done. Slot contents,
 * stickers and the background URI are mirrored into the EditorSession singleton, which is snapshot
 * on pause and read back on resume.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorImageModel;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorMultiTouchEntity;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcustoms.PhotoEditorPhotoView;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.photoframes.PhotoEditorFrameEntity;

import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage;
import widget.FrameImageView;
import loaders.BitmapLoader;
import editor.EditorSession;
import editor.FrameSaver;
import editor.ImageDialogs;
import listener.ColorHolder;
import callback.TouchTarget;
import frame.FrameLayoutHelper;
import frame.FrameTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements the slot and image-source callbacks. The touch listener later casts a slot's
 * imageListener back to this class, so a listener of any other type would fail that cast.
 */
public class CollageFrameFragment extends EditorDialogFragment
        implements FrameImageView.DoubleClickListener, ImageDialogs.ImageSourceListener {

    /**
     * Copied from the "frame" argument in onCreateView and also passed to FrameLayoutHelper as the
     * frame type. The layout switch handles only 0 to 8 and has no default, so any other value
     * leaves frameView null before findViewById is called on it.
     */
    public int frameIndex = 0;
    public static final String TAG = CollageFrameFragment.class.getSimpleName();
    /**
     * Folder for saved collages, built once at class load from the external storage root.
     */
    public static final String framesDirectory = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.vallerel.naturephotoeditor.photoframe/frame";

    /**
     * Holds the slots in imageView1..imageView4 order. A slot's list index is also its tag and its
     * index into frameLayoutHelper.imageBounds and EditorSession.frameEntities, so these three
     * must stay aligned.
     */
    public List<View> frameViews = new ArrayList<>();
    /**
     * selectedView is the slot hit by the latest press. It is null when the press landed outside
     * every slot.
     */
    public View frameView, addImageView, containerView, selectedView, backgroundView;
    public LayoutInflater layoutInflater;
    public FrameLayout photoLayout;
    public Dialog imageDialog;
    public Animation slideInAnimation;
    public FrameLayoutHelper frameLayoutHelper;
    public PhotoEditorPhotoView photoView2;
    /**
     * Set from the host activity in onAttach; here it is only checked for null before the viewer
     * is launched.
     */
    public ColorHolder editorCallback;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement ColorHolder is rejected with a new ClassCastException
            // carrying the same message, so attaching fails.
            editorCallback = (ColorHolder) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call onCreateOptionsMenu is never invoked and the done and add actions
        // never appear.
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            // Session state is restored before any view exists, so the next onResume finds the
            // stickers, frames and background saved by onSaveInstanceState.
            EditorSession.get().restoreState(savedInstanceState);
        }
        // Loaded once and replayed on the dialog panel each time the add-image dialog opens from
        // the handle.
        slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();
        if (i == R.id.action_done) {
            if (isReady()) {
                // Refreshes the cached activity so the toast below uses the current host.
                activity = getActivity();
                try {
                    // The name is the current epoch millis, so a save at millis 123456 writes
                    // framesDirectory + "/123456.jpg".
                    String fileName = framesDirectory + "/" + System.currentTimeMillis() + ".jpg";
                    // An OutOfMemoryError thrown while rendering containerView is caught below and
                    // shown as a long toast instead of ending the app.
                    FrameSaver.save(containerView, fileName);
                    if (editorCallback != null) {
                        // The viewer is started only when editorCallback was set, and it receives
                        // the absolute file path under "imagePath".
                        Intent intent = new Intent(getActivity(), MainActivityViewImage.class);
                        intent.putExtra("imagePath", fileName);
                        getActivity().startActivity(intent);
                    }
                } catch (OutOfMemoryError e) {
                    Toast.makeText(activity, activity.getString(R.string.waring_out_of_memory), Toast.LENGTH_LONG).show();
                }
            }
        } else if (i == R.id.action_add) {
            openStickerPicker();
        }

        // Both actions still fall through to the superclass, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_create_frame, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again when the view is rebuilt; clearing first stops slots from the
        // old view from staying in the list.
        frameViews.clear();

        final View view = inflater.inflate(R.layout.editor_create_frame_fragment, container, false);
        // A new dialog is built for each view. Its addImageView panel is what the touch listener
        // animates before showing the dialog.
        imageDialog = ImageDialogs.create(getActivity(), this, false);
        addImageView = imageDialog.findViewById(R.id.dialogAddImage);

        layoutInflater = inflater;

        containerView = view.findViewById(R.id.containerLayout);
        backgroundView = view.findViewById(R.id.backgroundLayout);
        photoLayout = view.findViewById(R.id.photoLayout);

        frameIndex = getArguments().getInt("frame");

        photoView2 = view.findViewById(R.id.photoView);
        // The photo view gets the same listener as every slot, so all touches go through the one
        // hit-test below.
        photoView2.setFrameTouchListener(frameTouchListener);
        photoView2.setOnDoubleClickListener(this);
        switch (frameIndex) {
            case 0:
                frameView = layoutInflater.inflate(R.layout.collage_frame_1, null);
                break;

            case 1:
                frameView = layoutInflater.inflate(R.layout.collage_frame_2, null);
                break;

            case 2:
                frameView = layoutInflater.inflate(R.layout.collage_frame_3, null);
                break;

            case 3:
                frameView = layoutInflater.inflate(R.layout.collage_frame_4, null);
                break;

            case 4:
                frameView = layoutInflater.inflate(R.layout.collage_frame_5, null);
                break;

            case 5:
                frameView = layoutInflater.inflate(R.layout.collage_frame_6, null);
                break;

            case 6:
                frameView = layoutInflater.inflate(R.layout.collage_frame_7, null);
                break;

            case 7:
                frameView = layoutInflater.inflate(R.layout.collage_frame_8, null);
                break;

            case 8:
                frameView = layoutInflater.inflate(R.layout.collage_frame_9, null);
                break;
        }

        // Slots are found by fixed ids and a missing id is skipped, so a two-slot layout yields a
        // list of size 2. A gap in the ids would shift later slots down one index.
        View imageView1 = frameView.findViewById(R.id.imageView1);
        if (imageView1 != null)
            frameViews.add(imageView1);

        View imageView2 = frameView.findViewById(R.id.imageView2);
        if (imageView2 != null)
            frameViews.add(imageView2);

        View imageView3 = frameView.findViewById(R.id.imageView3);
        if (imageView3 != null)
            frameViews.add(imageView3);

        View imageView4 = frameView.findViewById(R.id.imageView4);
        if (imageView4 != null)
            frameViews.add(imageView4);

        // The frame is attached before the helper and the layout listeners are created, so they
        // work on a view that is already in the hierarchy.
        photoLayout.addView(frameView);

        // The helper exposes frameType, childViews, imageBounds and context, which
        // applyFrameMargin and the touch listener read.
        frameLayoutHelper = new FrameLayoutHelper(frameView, frameIndex);

        for (int index = 0; index < frameViews.size(); ++index) {
            // Every slot view must be a FrameImageView or this cast throws; the tag records the
            // list index.
            FrameImageView frameImageView = (FrameImageView) frameViews.get(index);
            frameImageView.setTag(index);
            frameImageView.setGetImageListener(this);
            frameImageView.setFrameTouchListener(frameTouchListener);
            // Per-slot setup waits for a global layout pass, when the slot has real dimensions.
            frameImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageSetupListener(this, frameImageView));
        }

        frameView.getViewTreeObserver().addOnGlobalLayoutListener(new EditorLayoutListener(this));

        return view;
    }

    @Override
    public void onProcessedImage(Uri uri) {

        // Results that arrive while not ready are dropped, and selectedView is left untouched.
        if (!isReady()) return;

        if (selectedView != null) {
            FrameImageView frameImageView = (FrameImageView) selectedView;
            // The image goes into the slot picked by the last press, and that slot then leaves
            // get-image mode.
            frameImageView.loadImage(uri, true);
            frameImageView.setGetImageMode(false);

            // The session list is rebuilt from every slot in list order, so entry i always
            // describes slot i. Several handlers repeat this rebuild after changing a slot.
            EditorSession.get().frameEntities.clear();

            for (View v : frameViews) {
                EditorSession.get().frameEntities.add(((FrameImageView) v).getFrameEntity());
            }
        }

        // Reset even when no slot was picked, so the next result needs a fresh press.
        selectedView = null;
    }

    @Override
    public void onImageReplaced(Uri uri) {
        // One call can update both a sticker and a slot. The picked sticker is reloaded from the
        // new URI and the photo view redrawn, then any picked slot loads the same URI.
        PhotoEditorImageModel model = selectedModel;
        if (model != null) {
            Activity current = getActivity();
            // release runs before the URI is swapped, and reloadResources then reads the new URI.
            model.release();
            model.imageUri = uri;
            model.reloadResources(current);
            View view = photoView;
            if (view != null) {
                view.invalidate();
            }
            selectedModel = null;
        }

        if (selectedView != null) {
            ((FrameImageView) selectedView).loadImage(uri, false);
        }

        // The session rebuild runs even when nothing was selected.
        EditorSession.get().frameEntities.clear();

        for (View v : frameViews) {
            EditorSession.get().frameEntities.add(((FrameImageView) v).getFrameEntity());
        }

        selectedView = null;
    }

    @Override
    public void openGallery() {

        try {
            // ACTION_PICK is tried first. If starting it throws, for example
            // ActivityNotFoundException, ACTION_GET_CONTENT is tried. Both use request code 998,
            // so the result cannot tell which one answered.
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            startActivityForResult(intent, 998);

        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                startActivityForResult(intent, 998);
            } catch (Exception e1) {
                e1.printStackTrace();
                Objects.requireNonNull(activity);
                // Reached only when neither intent could start. requireNonNull throws
                // NullPointerException if the cached activity is null.
                Context applicationContext = activity.getApplicationContext();
                Objects.requireNonNull(activity);
                Toast.makeText(applicationContext, activity.getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
            }
        }

        // The dialog is closed whether or not a picker was started.
        if (imageDialog != null && imageDialog.isShowing()) {
            imageDialog.dismiss();
        }
    }

    @Override
    public void onPickCancelled() {
    }

    @Override
    public void onDialogDismissed() {
        // The camera flow is started first, then the dialog is closed if it is still showing.
        openCamera();
        if (imageDialog != null && imageDialog.isShowing()) {
            imageDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Does the same snapshot and recycle as onPause. On this second pass the background
        // already holds a color and the slot bitmaps report isRecycled, so nothing is freed twice.
        releaseFrameBitmaps();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The session is cleared only on detach, so state survives a view rebuild within one
        // attachment but not a new attach.
        EditorSession.get().entities.clear();
        EditorSession.get().frameEntities.clear();
        EditorSession.get().backgroundUri = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        final int width = photoView2.getWidth();
        final int height = photoView2.getHeight();

        // The view gets a new list object holding the session's stickers rather than the session
        // list itself.
        PhotoEditorPhotoView stickerView = photoView2;
        EditorSession entities = EditorSession.get();
        Objects.requireNonNull(entities);
        ArrayList<PhotoEditorMultiTouchEntity> entities1 = new ArrayList<>();
        for (PhotoEditorMultiTouchEntity entity : entities.entities) {
            entities1.add(entity);
        }
        stickerView.setImageEntities(entities1);

        // Runs after the stickers are handed over, so the view is set up with them in place.
        photoView2.initFrom(getActivity());

        // The background is decoded again from the saved URI because releaseFrameBitmaps recycled
        // the previous bitmap.
        if (EditorSession.get().backgroundUri != null) {
            BitmapDrawable decodeDrawable = BitmapLoader.decodeDrawable(activity, EditorSession.get().backgroundUri);
            backgroundView.setBackground(decodeDrawable);
        }

        EditorSession frameEntities = EditorSession.get();
        Objects.requireNonNull(frameEntities);
        List<PhotoEditorFrameEntity> frames = new ArrayList<>();
        for (PhotoEditorFrameEntity entity : frameEntities.frameEntities) {
            frames.add(entity);
        }

        // Only indexes present in both lists are restored; 3 saved entries and 2 slots restore
        // slots 0 and 1.
        int size = Math.min(frames.size(), frameViews.size());
        for (int index = 0; index < size; index++) {

            if (frames.get(index) != null) {
                PhotoEditorFrameEntity frameEntity = frames.get(index);

                if (frameEntity.uri != null) {
                    FrameImageView frameImageView = (FrameImageView) frameViews.get(index);
                    Uri sourceUri = frameEntity.uri;
                    // The saved matrix is copied before resetImage and applied after loadImage, so
                    // the saved pan and zoom replace the placement from the load.
                    Matrix savedMatrix = new Matrix(frameEntity.matrix);
                    frameImageView.resetImage();
                    // A slot is reloaded only when prefetch returns true, otherwise it stays
                    // reset. Entries without a URI get the starting placeholder image instead.
                    if (BitmapLoader.prefetch(frameImageView.getContext(), sourceUri)) {
                        frameImageView.loadImage(sourceUri, false);
                        frameImageView.setImageMatrix(savedMatrix);
                    }
                } else {
                    ((FrameImageView) frameViews.get(index)).setStartedImage(2131230915);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        final int width = photoView2.getWidth();
        final int height = photoView2.getHeight();

        // Slot state is saved into the session before any bitmap is freed.
        releaseFrameBitmaps();
    }

    /**
     * Order matters here. Slot entities are captured into the session first, then bitmaps are
     * recycled. The background is switched to color 0, which is transparent, before its old bitmap
     * is recycled, so the view no longer draws that bitmap.
     */
    public final void releaseFrameBitmaps() {
        EditorSession.get().frameEntities.clear();

        for (View frameView : frameViews) {
            EditorSession.get().frameEntities.add(((FrameImageView) frameView).getFrameEntity());
        }

        View background = backgroundView;
        if (background != null) {
            Drawable backgroundDrawable = background.getBackground();
            background.setBackgroundColor(0);
            if (backgroundDrawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        photoView2.release();

        for (View frameView : frameViews) {
            // Slot bitmaps are recycled while still set as the slot drawable. onResume reloads
            // every slot whose saved entry has a URI.
            Drawable drawable = ((FrameImageView) frameView).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate through restoreState.
        EditorSession.get().saveState(outState);
    }

    /**
     * Stickers picked in the sticker screen go onto the canvas, centred, and into the session.
     */
    @Override
    public void onStickersPicked(Uri[] uris) {
        // Each sticker starts at the view centre, so a 1080x1350 view places it at (540.0, 675.0).
        // It is added to both the session and the view so onResume can restore it.
        if (!isReady() || uris == null) return;
        for (Uri uri : uris) {
            PhotoEditorImageModel model = new PhotoEditorImageModel(uri, getResources());
            model.setInitialPosition(getActivity(), photoView2.getWidth() / 2f, photoView2.getHeight() / 2f, 0f);
            EditorSession.get().entities.add(model);
            photoView2.addEntity(model);
        }
    }

    @Override
    public void onEditorCleared() {
        // Drops both selections without changing any content.
        selectedModel = null;
        selectedView = null;
    }

    @Override
    public void onSingleImageChosen(Uri uri) {
        if (!isReady()) return;

        activity = getActivity();
        // The URI is kept in the session so onResume can decode the background again after it has
        // been recycled.
        BitmapDrawable decodeDrawable = BitmapLoader.decodeDrawable(activity, uri);
        backgroundView.setBackground(decodeDrawable);
        EditorSession.get().backgroundUri = uri;
        selectedView = null;
    }

    @Override
    public void discardPendingEdit() {

        // entityDialog and confirmDialog must be non-null here.
        if (entityDialog.isShowing()) {
            entityDialog.dismiss();
        }

        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        // A selected sticker takes precedence over a selected slot. The sticker is removed only
        // when photoView is non-null, otherwise it stays selected.
        if (selectedModel != null) {
            if (photoView != null) {
                photoView.removeModel(selectedModel);
                EditorSession.get().entities.remove(selectedModel);
                selectedModel = null;
            }
        } else if (selectedView != null) {
            // The picked slot goes back to get-image mode with the placeholder image. If
            // selectedView is not in frameViews, it stays selected.
            for (int index = 0; index < frameViews.size(); ++index) {
                if (selectedView == frameViews.get(index)) {

                    ((FrameImageView) selectedView).setGetImageMode(true);
                    ((FrameImageView) selectedView).setStartedImage(2131230915);
                    selectedView = null;
                    break;
                }
            }

            // The session is rebuilt so the cleared slot is saved without its image.
            EditorSession.get().frameEntities.clear();

            for (View v : frameViews) {
                EditorSession.get().frameEntities.add(((FrameImageView) v).getFrameEntity());
            }
        }
    }

    @Override
    public void reloadSelectedImage() {

        // The dialog closes first. The editor then opens on the sticker's URI if there is one,
        // else on the slot's URI, and does nothing when neither exists. The selections are left as
        // they are.
        entityDialog.dismiss();

        if (selectedModel != null && selectedModel.imageUri != null) {
            openImageEditor(selectedModel.imageUri);
        } else {
            FrameImageView frameImageView = (FrameImageView) selectedView;
            if (frameImageView != null && frameImageView.getImageUri() != null) {
                openImageEditor(frameImageView.getImageUri());
            }
        }
    }

    @Override
    public void applyFrameMargin(float f) {
        // Fractional margins are cut toward zero, so 7.9 becomes 7 px.
        int margin = (int) f;

        // Each frame type gives some children margins on all four sides and others only on certain
        // sides. The indexes used must exist in childViews for that type, and each child must
        // carry LinearLayout.LayoutParams, or the get or the cast throws.
        switch (frameLayoutHelper.frameType) {
            case 0:
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(0).getLayoutParams();
                params1.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(0).setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(1).getLayoutParams();
                params2.rightMargin = margin;
                frameLayoutHelper.childViews.get(1).setLayoutParams(params2);

                LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(3).getLayoutParams();
                params3.leftMargin = margin;
                params3.rightMargin = margin;
                params3.bottomMargin = margin;
                frameLayoutHelper.childViews.get(3).setLayoutParams(params3);

                LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(4).getLayoutParams();
                params4.rightMargin = margin;
                frameLayoutHelper.childViews.get(4).setLayoutParams(params4);
                break;
            case 1:
                LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(0).getLayoutParams();
                params5.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(0).setLayoutParams(params5);

                LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(1).getLayoutParams();
                params6.rightMargin = margin;
                params6.leftMargin = margin;
                frameLayoutHelper.childViews.get(1).setLayoutParams(params6);

                LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(2).getLayoutParams();
                params7.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(2).setLayoutParams(params7);
                break;
            case 2:
                LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(0).getLayoutParams();
                params8.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(0).setLayoutParams(params8);

                LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(1).getLayoutParams();
                params9.topMargin = margin;
                params9.rightMargin = margin;
                params9.bottomMargin = margin;
                frameLayoutHelper.childViews.get(1).setLayoutParams(params9);

                LinearLayout.LayoutParams params10 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(2).getLayoutParams();
                params10.bottomMargin = margin;
                frameLayoutHelper.childViews.get(2).setLayoutParams(params10);
                break;
            case 3:
                LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(0).getLayoutParams();
                params11.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(0).setLayoutParams(params11);

                LinearLayout.LayoutParams params12 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(1).getLayoutParams();
                params12.topMargin = margin;
                params12.bottomMargin = margin;
                frameLayoutHelper.childViews.get(1).setLayoutParams(params12);

                LinearLayout.LayoutParams params13 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(2).getLayoutParams();
                params13.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(2).setLayoutParams(params13);
                break;
            case 4:
                LinearLayout.LayoutParams params14 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(0).getLayoutParams();
                params14.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(0).setLayoutParams(params14);
                break;
            case 5:
                LinearLayout.LayoutParams params15 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(0).getLayoutParams();
                params15.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(0).setLayoutParams(params15);

                LinearLayout.LayoutParams params16 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(1).getLayoutParams();
                params16.leftMargin = margin;
                params16.rightMargin = margin;
                params16.bottomMargin = margin;
                frameLayoutHelper.childViews.get(1).setLayoutParams(params16);
                break;
            case 6:
                LinearLayout.LayoutParams params17 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(0).getLayoutParams();
                params17.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(0).setLayoutParams(params17);

                LinearLayout.LayoutParams params18 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(1).getLayoutParams();
                params18.topMargin = margin;
                params18.rightMargin = margin;
                params18.bottomMargin = margin;
                frameLayoutHelper.childViews.get(1).setLayoutParams(params18);
                break;
            case 7:
                LinearLayout.LayoutParams params19 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(0).getLayoutParams();
                params19.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(0).setLayoutParams(params19);

                LinearLayout.LayoutParams params20 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(1).getLayoutParams();
                params20.leftMargin = margin;
                params20.rightMargin = margin;
                params20.bottomMargin = margin;
                frameLayoutHelper.childViews.get(1).setLayoutParams(params20);

                LinearLayout.LayoutParams params21 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(2).getLayoutParams();
                params21.rightMargin = margin;
                frameLayoutHelper.childViews.get(2).setLayoutParams(params21);
                break;
            case 8:
                LinearLayout.LayoutParams params22 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(0).getLayoutParams();
                params22.leftMargin = margin;
                params22.topMargin = margin;
                params22.rightMargin = margin;
                frameLayoutHelper.childViews.get(0).setLayoutParams(params22);

                LinearLayout.LayoutParams params23 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(1).getLayoutParams();
                params23.rightMargin = margin;
                frameLayoutHelper.childViews.get(1).setLayoutParams(params23);

                LinearLayout.LayoutParams params24 = (LinearLayout.LayoutParams) frameLayoutHelper.childViews.get(3).getLayoutParams();
                params24.setMargins(margin, margin, margin, margin);
                frameLayoutHelper.childViews.get(3).setLayoutParams(params24);
                break;
        }

        Resources resources = frameLayoutHelper.context.getResources();
        // The container margin is then set from the frame_container_margin dimension together with
        // the new margin.
        frameLayoutHelper.setContainerMargin(resources.getDimension(R.dimen.frame_container_margin), margin);

        // Slot i takes imageBounds entry i, the same rectangles the touch listener hit-tests.
        for (int i = 0; i < frameViews.size(); i++) {
            ((FrameImageView) frameViews.get(i)).setImageBound(frameLayoutHelper.imageBounds.get(i));
        }

        // Cleared so that a stale slot is not moved by the next gesture.
        selectedView = null;
    }

    @Override
    public void onFrameTapped() {
    }

    @Override
    public void onFrameReset() {
    }

    @Override
    public void onEditorClosed() {
    }

    @Override
    public void onFrameScale(float f) {
    }

    /**
     * On ACTION_DOWN the selection is redone: the first slot whose bounds strictly contain the
     * point wins. A press outside every slot sets selectedView to null, so the events that follow
     * are ignored.
     */
    public FrameTouchListener frameTouchListener = new FrameTouchListener() {
        public void onTouchEvent(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                int size = frameViews.size();
                int index = 0;
                View frameImageView;

                while (true) {
                    if (index < size) {

                        // The test is strict, so a point on an edge misses. With bounds
                        // (0,0,500,500), a press at (250,500) fails y < bottom and matches no
                        // slot.
                        RectF bound = frameLayoutHelper.imageBounds.get(index);

                        if (motionEvent.getX() > bound.left &&
                                motionEvent.getX() < bound.right &&
                                motionEvent.getY() > bound.top &&
                                motionEvent.getY() < bound.bottom) {
                            frameImageView = frameViews.get(index);
                            break;
                        } else {
                            index++;
                        }
                    } else {
                        frameImageView = null;
                        break;
                    }
                }

                selectedView = frameImageView;
            }

            if (selectedView != null) {
                FrameImageView frameImageView = (FrameImageView) selectedView;
                if (frameImageView.handleEnabled) {
                    // The touch is turned into slot-local coordinates by subtracting the slot's
                    // origin.
                    float px = motionEvent.getX() - frameImageView.originX;
                    float py = motionEvent.getY() - frameImageView.originY;

                    boolean handleTouched;
                    // The handle is a square of side 2*handleRadius centred on the slot. Width
                    // 400, height 300 and radius 40 accept px in (160,240) and py in (110,190).
                    // The centre uses integer division, so width 401 also gives 200.
                    if ((((float) (frameImageView.getWidth() / 2)) - frameImageView.handleRadius) < px && px < ((float) (frameImageView.getWidth() / 2)) + frameImageView.handleRadius && (((float) (frameImageView.getHeight() / 2)) - frameImageView.handleRadius) < py && py < ((float) (frameImageView.getHeight() / 2)) + frameImageView.handleRadius) {
                        handleTouched = true;
                    } else {
                        handleTouched = false;
                    }

                    // Releasing on the handle opens the add-image dialog
                    if (handleTouched) {
                        // Masked action 1 is ACTION_UP. Any other event on the handle is consumed
                        // and does not move the image.
                        if ((motionEvent.getAction() & 255) != 1) {
                            return;
                        }
                        FrameImageView.DoubleClickListener listener = frameImageView.imageListener;
                        if (listener != null) {
                            // The cast assumes the slot's listener is this fragment type.
                            CollageFrameFragment fragment = (CollageFrameFragment) listener;
                            if (fragment.isReady()) {
                                View dialogView = fragment.addImageView;
                                if (dialogView != null) {
                                    dialogView.startAnimation(fragment.slideInAnimation);
                                }
                                // The panel slides in and the add-image dialog opens only when the
                                // fragment is ready.
                                fragment.imageDialog.show();
                                return;
                            }
                        }
                        return;
                    }
                }

                // Masked actions compared below follow MotionEvent: 0 down, 1 up, 2 move, 5
                // pointer down, 6 pointer up.
                int action = motionEvent.getAction() & 255;

                TouchTarget parentTouchTarget;

                if (action == 0) {
                    // A new gesture starts on each primary press.
                    frameImageView.startGesture(motionEvent);
                }

                if (action == 2) {
                    // Moves set the moving flag, and ups clear it, on a parent target that is a
                    // FrameTouchListener.
                    if ((parentTouchTarget = frameImageView.touchTarget) != null && parentTouchTarget instanceof FrameTouchListener) {
                        ((FrameTouchListener) parentTouchTarget).moving = true;
                    }
                } else if (action == 5) {

                    // Pinch starts only when spacing reports more than 10 for the two pointers.
                    if (frameImageView.spacing(motionEvent) > 10f) {
                        frameImageView.startPinch(motionEvent);
                    }

                    // The layout is x0, x1, y0, y1, not point pairs. Pointer index 1 exists
                    // because this branch runs only on a second pointer down.
                    frameImageView.pointCoords = new float[4];
                    frameImageView.pointCoords[0] = motionEvent.getX(0);
                    frameImageView.pointCoords[1] = motionEvent.getX(1);
                    frameImageView.pointCoords[2] = motionEvent.getY(0);
                    frameImageView.pointCoords[3] = motionEvent.getY(1);
                    frameImageView.recordPointers(motionEvent);
                } else if (action == 1 || action == 6) {
                    // Cleared on any up, so a leftover pair of pointers is never reused.
                    frameImageView.pointCoords = null;
                    if ((parentTouchTarget = frameImageView.touchTarget) != null && parentTouchTarget instanceof FrameTouchListener) {
                        ((FrameTouchListener) parentTouchTarget).moving = false;
                    }
                }

                // Every event that gets here, including down and up, ends by applying the matrix
                // computed by gestureMatrix.
                Matrix matrix = frameImageView.gestureMatrix(motionEvent);
                frameImageView.setImageMatrix(matrix);
            }
        }
    };
}
