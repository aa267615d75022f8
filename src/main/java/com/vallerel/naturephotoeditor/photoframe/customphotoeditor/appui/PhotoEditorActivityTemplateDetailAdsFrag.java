/*
 * Builds and exports a photo collage based on a template. showTemplate fits the editor to the
 * template background inside the container and creates an EditorPresenter. The presenter gets one
 * masked photo view per layout request, plus the template image overlay, a progress bar and a
 * background view beneath them. Selecting a photo or background view records it, and images
 * returned from gallery, camera or crop go to that view. composeResultBitmap redraws the
 * background, masked photos, template image and the frameView overlay into one bitmap at the
 * output scale, reading the presenter that showTemplate creates.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.MultiTouchHandler;

import java.util.List;

import m4.EditorClickListener;
import m4.EditorPresenter;
import m4.ImageLoadTask;
import layout.LayoutRequest;
import m4.PresenterImageClickListener;

import activities.TextEditorSheet;

import o4.EditorImageView;

import q4.MatrixUtils;

import x5.BlurUtil;
import x5.UriPathResolver;

public class PhotoEditorActivityTemplateDetailAdsFrag extends TextEditorSheet implements EditorPresenter.OnQuickActionClickListener {

    /**
     * Last photo view picked by the user; unlike selectedBackgroundView it is not cleared after an
     * image is delivered, so later picks keep replacing its image.
     */
    public EditorClickListener selectedPhotoView;
    /**
     * Background view waiting for an image; it takes priority over selectedPhotoView and is
     * cleared once an image is applied.
     */
    public EditorImageView selectedBackgroundView;

    public void onPhotoViewSelected(EditorClickListener view) {
        selectedPhotoView = view;

        // The background-only control is hidden for photo selections; mainDialog may not exist
        // yet, hence the null check.
        if (mainDialog != null) {
            mainDialog.findViewById(R.id.alterBackgroundView).setVisibility(View.GONE);
        }

        // Re-applies the tool layout for the current orientation after the selection changes.
        if (isLandScape) {
            this.setLandscapeLayout();
        } else {
            this.setPortraitLayout();
        }
    }

    public void onBackgroundViewSelected(EditorImageView view) {
        selectedBackgroundView = view;
        if (mainDialog != null) {
            mainDialog.findViewById(R.id.alterBackgroundView).setVisibility(View.VISIBLE);
        }

        if (isLandScape) {
            this.setLandscapeLayout();
        } else {
            this.setPortraitLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remembers every non-empty image path from the template's layouts in cachedPaths.
        for (LayoutRequest layoutRequest : templateSource.layouts) {
            if (layoutRequest.imagePath != null && layoutRequest.imagePath.length() > 0) {
                cachedPaths.add(layoutRequest.imagePath);
            }
        }

        // The guide appears only on the first run: the flag defaults to true and is written as
        // false right after the guide is shown.
        if (prefs.getBoolean("guideCreateTemplate", true)) {
            showGuide();
            prefs.edit().putBoolean("guideCreateTemplate", false).apply();
        }
    }

    @Override
    public void showTemplate(PhotoEditorModelTemplateItem templateSource) {
        Bitmap bitmap = null;
        // The old presenter's background bitmap is read before release so the new presenter can
        // keep showing it; on the first call there is no presenter and it stays null.
        if (editorPresenter != null) {
            bitmap = editorPresenter.getBackgroundImage();
            editorPresenter.release(false);
        }
        Bitmap backgroundBitmap = BlurUtil.loadBitmap(this, templateSource.backgroundPath);
        int width = backgroundBitmap.getWidth();
        int height = backgroundBitmap.getHeight();
        //fit background size
        int[] size = new int[2];

        // Fits the background's aspect ratio inside the container using the larger ratio. Example:
        // a 1000x500 background in an 800x800 container gives ratioX 1.25 and ratioY 0.625, so
        // ratio is 1.25 and size is 800x400.
        float ratioX = (float) width / (float) getEditorContainer().getWidth();
        float ratioY = (float) height / (float) getEditorContainer().getHeight();
        float ratio = Math.max(ratioX, ratioY);

        // When ratioX wins, the width fills the container and the height shrinks by the same
        // ratio; otherwise the height fills it.
        if (ratio == ratioX) {
            size[0] = getEditorContainer().getWidth();
            size[1] = (int) ((float) height / ratio);
        } else {
            size[0] = (int) ((float) width / ratio);
            size[1] = getEditorContainer().getHeight();
        }

        editorPresenter = new EditorPresenter(this, templateSource.layouts, backgroundBitmap);
        editorPresenter.setBackgroundImage(bitmap);
        editorPresenter.setQuickActionClickListener(this);

        // Lay out the photo frames, the frame image and the background for the new size
        EditorPresenter presenter = editorPresenter;
        int layoutWidth = size[0];
        int layoutHeight = size[1];
        float scale = canvasScale;
        // Layout runs only for a size of at least 1x1, which a container not yet measured (width
        // 0) would not give.
        if (layoutWidth >= 1 && layoutHeight >= 1) {
            presenter.layoutWidth = layoutWidth;
            presenter.layoutHeight = layoutHeight;
            presenter.outputScale = scale;
            presenter.photoViews.clear();
            // layoutRatio maps template pixels to view pixels so the template fits the layout
            // size. Example: a 1000x1000 template in 800x400 gives max(1.25, 2.5) = 2.5, so
            // layoutRatio is 0.4.
            presenter.layoutRatio = 1.0F / Math.max((float) presenter.templateWidth / layoutWidth, (float) presenter.templateHeight / layoutHeight);
            for (LayoutRequest layoutRequest : presenter.layoutRequests) {
                List<EditorClickListener> photoViews = presenter.photoViews;
                float layoutRatio = presenter.layoutRatio;
                float outputScale = presenter.outputScale;
                EditorClickListener photoView;
                // Requests without an assetPath get a null placeholder in photoViews so its
                // indexes stay aligned with layoutRequests; later loops skip the nulls.
                if (layoutRequest != null && layoutRequest.assetPath != null) {
                    photoView = new EditorClickListener(presenter.getContext(), layoutRequest);
                    // Each view's size is its mask size times layoutRatio, so masks shaped for the
                    // template scale with it.
                    float viewWidth = photoView.getMaskImage().getWidth() * layoutRatio;
                    float viewHeight = photoView.getMaskImage().getHeight() * layoutRatio;
                    photoView.viewWidth = viewWidth;
                    photoView.viewHeight = viewHeight;
                    photoView.outputScale = outputScale;
                    Bitmap image = photoView.image;
                    if (image != null) {
                        // There are two matrices per image: one scales it to the on-screen view
                        // size, the other to that size times outputScale for export; the mask gets
                        // the same pair below.
                        photoView.imageMatrix.set(MatrixUtils.createScaleMatrix(viewWidth, viewHeight, image.getWidth(), photoView.image.getHeight()));
                        photoView.scaledImageMatrix.set(MatrixUtils.createScaleMatrix(outputScale * viewWidth, outputScale * viewHeight, photoView.image.getWidth(), photoView.image.getHeight()));
                    }
                    Bitmap maskImage = photoView.maskImage;
                    if (maskImage != null) {
                        photoView.maskMatrix.set(MatrixUtils.createScaleMatrix(viewWidth, viewHeight, maskImage.getWidth(), photoView.maskImage.getHeight()));
                        photoView.scaledMaskMatrix.set(MatrixUtils.createScaleMatrix(viewWidth * outputScale, viewHeight * outputScale, photoView.maskImage.getWidth(), photoView.maskImage.getHeight()));
                    }
                    // Each photo view gets its own touch handler driving both image matrices, so
                    // gestures on screen also move the exported image.
                    photoView.touchHandler = new MultiTouchHandler();
                    photoView.touchHandler.setMatrices(photoView.imageMatrix, photoView.scaledImageMatrix);
                    MultiTouchHandler touchHandler = photoView.touchHandler;
                    touchHandler.scale = outputScale;
                    touchHandler.enabled = true;
                    photoView.invalidate();
                    photoView.setOnImageClickListener(presenter);
                    // Dragging between frames is enabled only when the template has more than one
                    // layout request.
                    if (presenter.layoutRequests.size() > 1) {
                        photoView.setOnDragListener(presenter.dragListener);
                    }
                    RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams((int) viewWidth, (int) viewHeight);
                    // The view's offsets come from the request's width and height fields scaled by
                    // layoutRatio.
                    viewParams.leftMargin = (int) (layoutRequest.width * layoutRatio);
                    viewParams.topMargin = (int) (layoutRatio * layoutRequest.height);
                    photoView.setOriginalLayoutParams(viewParams);
                    presenter.addView(photoView, viewParams);
                } else {
                    photoView = null;
                }
                photoViews.add(photoView);
            }
            // The template image is stretched over the whole presenter and, being added after the
            // photo views, draws on top of them.
            ImageView frameImageView = new ImageView(presenter.getContext());
            frameImageView.setBackground(new BitmapDrawable(presenter.getResources(), presenter.templateImage));
            presenter.addView(frameImageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            presenter.progressBar = new ProgressBar(presenter.getContext());
            RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The progress bar starts hidden and sits centred above everything added so far.
            presenter.progressBar.setVisibility(View.GONE);
            presenter.addView(presenter.progressBar, progressParams);
            presenter.backgroundView = new EditorImageView(presenter.getContext());
            RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Inserted at index 0 so the background draws beneath the photos and the template
            // image.
            presenter.addView(presenter.backgroundView, 0, backgroundParams);
            presenter.backgroundView.setOnImageClickListener(new PresenterImageClickListener(presenter));
            Bitmap backgroundImage = presenter.backgroundImage;
            // A carried-over background that is still usable is shown directly; otherwise the
            // first request's image path, if any, is loaded on the thread pool.
            if (backgroundImage != null && !backgroundImage.isRecycled()) {
                presenter.backgroundView.setImage(presenter.backgroundImage, presenter.layoutWidth, presenter.layoutHeight, presenter.outputScale);
            } else if (presenter.layoutRequests.size() > 0 && presenter.layoutRequests.get(0).imagePath != null && presenter.layoutRequests.get(0).imagePath.length() > 0) {
                String imagePath = presenter.layoutRequests.get(0).imagePath;
                new ImageLoadTask(presenter, imagePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size[0], size[1]);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The container is rebuilt with the presenter centred at the fitted size, and frameView is
        // added after it so it draws on top.
        editorContainer.removeAllViews();
        editorContainer.addView(editorPresenter, params);
        editorContainer.removeView(frameView);
        editorContainer.addView(frameView, params);
    }

    @Override
    public void finish() {
        // Presenter resources are released before the activity finishes; a NullPointerException
        // from release is printed and finishing continues.
        EditorPresenter presenter = editorPresenter;
        if (presenter != null) {
            try {
                presenter.release(true);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    @Override
    public int getLayoutForMode(String currentScreen) {

        // The "home" mode gets the landscape template layout; any other mode gets the template
        // detail layout.
        if (currentScreen.equals("home")) {
            MyApplication.Companion companion = MyApplication.Companion;
            return R.layout.editor_landscape_template_detail;
        } else {
            MyApplication.Companion companion = MyApplication.Companion;
            return R.layout.editor_activity_template_detail;
        }
    }

    @Override
    public Bitmap composeResultBitmap() {
        EditorPresenter presenter = editorPresenter;
        float scale = presenter.outputScale;
        // The export size is the layout size times outputScale; for example, 800x400 at scale 2
        // gives 1600x800.
        Bitmap bitmap = Bitmap.createBitmap((int) (presenter.layoutWidth * scale), (int) (scale * presenter.layoutHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The background is drawn first with its own scale matrix and is skipped if it is missing
        // or recycled.
        if (presenter.backgroundView.getImage() != null && !presenter.backgroundView.getImage().isRecycled()) {
            canvas.drawBitmap(presenter.backgroundView.getImage(), presenter.backgroundView.getScaleMatrix(), paint);
        }
        canvas.saveLayer(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), paint, 31);
        // Each photo is drawn in its own layer, clipped to its view rectangle scaled to output
        // size, so the mask pass below affects only that photo.
        for (EditorClickListener photoView : presenter.photoViews) {
            if (photoView != null && photoView.getImage() != null && !photoView.getImage().isRecycled()) {
                int left = (int) (photoView.getLeft() * presenter.outputScale);
                int top = (int) (photoView.getTop() * presenter.outputScale);
                int viewWidth = (int) (photoView.getWidth() * presenter.outputScale);
                int viewHeight = (int) (photoView.getHeight() * presenter.outputScale);
                float leftF = left;
                float topF = top;
                canvas.saveLayer(leftF, topF, left + viewWidth, top + viewHeight, paint, 31);
                canvas.save();
                canvas.translate(leftF, topF);
                canvas.clipRect(0, 0, viewWidth, viewHeight);
                canvas.drawBitmap(photoView.getImage(), photoView.getScaleMatrix(), paint);
                canvas.restore();
                canvas.save();
                canvas.translate(leftF, topF);
                // Keep only the part of the photo that lies inside the mask
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(photoView.getMaskImage(), photoView.getScaleMaskMatrix(), paint);
                // The xfermode is reset so the next photo and the template image draw normally.
                paint.setXfermode(null);
                canvas.restore();
                canvas.restore();
            }
        }
        // The template image is stretched over the full output size, above all the photos.
        Bitmap templateImage = presenter.templateImage;
        if (templateImage != null) {
            float outputScale = presenter.outputScale;
            canvas.drawBitmap(templateImage, MatrixUtils.createScaleMatrix(presenter.layoutWidth * outputScale, outputScale * presenter.layoutHeight, templateImage.getWidth(), presenter.templateImage.getHeight()), paint);
        }
        // Closes the layer opened before the photo loop, flattening the photos and template onto
        // the background.
        canvas.restore();
        // The flattened picture is copied into a new bitmap, then frameView's rendering at
        // canvasScale is drawn over it; both intermediate bitmaps are recycled, so only result
        // survives.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        Paint resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        resultCanvas.drawBitmap(bitmap, 0.0F, 0.0F, resultPaint);
        bitmap.recycle();
        Bitmap frameBitmap = frameView.render(canvasScale);
        resultCanvas.drawBitmap(frameBitmap, 0.0F, 0.0F, resultPaint);
        frameBitmap.recycle();
        System.gc();
        return result;
    }

    @Override
    public void onImageFromGallery(Uri imageUri) {
        // A pending background selection wins and is then cleared; otherwise the selected photo
        // view gets the resolved path, and with neither selected the image is ignored.
        if (selectedBackgroundView != null) {
            selectedBackgroundView.setImagePath(UriPathResolver.resolvePath(this, imageUri));
            selectedBackgroundView = null;
        } else if (selectedPhotoView != null) {
            selectedPhotoView.setImagePath(UriPathResolver.resolvePath(this, imageUri));
        }
    }

    @Override
    public void onImageFromCamera(Uri imageUri) {
        // Camera results follow the same routing as gallery results.
        if (selectedBackgroundView != null) {
            selectedBackgroundView.setImagePath(UriPathResolver.resolvePath(this, imageUri));
            selectedBackgroundView = null;
        } else if (selectedPhotoView != null) {
            selectedPhotoView.setImagePath(UriPathResolver.resolvePath(this, imageUri));
        }
    }

    @Override
    public void onImageFromCrop(Uri imageUri) {
        // Cropped images follow the same routing too, so a crop replaces the image of whichever
        // view is selected.
        if (selectedBackgroundView != null) {
            selectedBackgroundView.setImagePath(UriPathResolver.resolvePath(this, imageUri));
            selectedBackgroundView = null;
        } else if (selectedPhotoView != null) {
            selectedPhotoView.setImagePath(UriPathResolver.resolvePath(this, imageUri));
        }
    }

}
