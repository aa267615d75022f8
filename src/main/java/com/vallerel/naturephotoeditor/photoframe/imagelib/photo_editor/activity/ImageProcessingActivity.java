package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media2.player.j0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.imagelib.image_processing.ImageProcessor;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.horizontalListView.widget.HorizontalListView;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models.FilterInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.DialogClickListener;
import app.callbacks.DialogDismissOrCancelListener;
import app.editor.draw.BaseAction;
import app.editor.draw.BaseAction2;
import app.editor.draw.DrawAction;
import app.editor.draw.EffectAction;
import app.editor.draw.FocusAction;
import app.editor.draw.TextAction;
import filter.ImageFilter;

/**
 * The image editor. It opens the "imageUri" extra (turned by the "rotation" extra, in degrees) and
 * offers four tools, each in a bottom panel with a preview over the image: draw, focus (blur
 * outside an area), effect and text. Apply renders a tool's preview onto the image, Cancel drops
 * it, and Save returns the edited image as the result's data Uri.
 */
public class ImageProcessingActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * Longest side the image is decoded to; larger images are sampled down.
     */
    public static final int MAX_IMAGE_SIZE = 1600;

    public BaseAction currentAction;
    public BaseAction previousAction;
    public final List<BaseAction2> actions = new ArrayList<>();
    /**
     * A turned copy of the image kept in the cache folder; the save step deletes it.
     */
    public String tempImagePath;
    public boolean hasTempImage;
    /**
     * The image being edited, at full size.
     */
    public Bitmap image;
    /**
     * The image at its on-screen size, imageWidth x imageHeight, which the tools' views cover.
     */
    public Bitmap shownImage;
    public int imageWidth;
    public int imageHeight;
    public ImageFilter currentFilter = new ImageFilter();
    /**
     * The filter strip: the effect tool's filters, their items (the selected one is marked) and the
     * selected position.
     */
    public ImageFilter[] filters;
    public List<FilterInfo> filterItems;
    public int selectedPosition;
    public HorizontalListView filterListView;
    public boolean busy;
    public boolean toolOpen;

    public FrameLayout imageArea;
    public FrameLayout imageContainer;
    public ImageView imageView;
    public FrameLayout maskContainer;
    public FrameLayout menuContainer;
    public View mainMenu;
    public View progressView;
    public View guideLayout;
    public TextView guideFirstText;
    public TextView guideSecondText;
    public TextView leftButton;
    public TextView rightButton;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_processing);
        imageArea = findViewById(R.id.imageArea);
        imageContainer = findViewById(R.id.imageContainer);
        imageView = findViewById(R.id.imageView);
        maskContainer = findViewById(R.id.maskContainer);
        menuContainer = findViewById(R.id.menuContainer);
        mainMenu = findViewById(R.id.mainMenu);
        progressView = findViewById(R.id.progressView);
        guideLayout = findViewById(R.id.guideLayout);
        guideFirstText = findViewById(R.id.guideFirstText);
        guideSecondText = findViewById(R.id.guideSecondText);
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
        filterListView = findViewById(R.id.filterListView);

        image = loadImage((Uri) getIntent().getParcelableExtra("imageUri"), getIntent().getIntExtra("rotation", 0));
        if (image == null) {
            Toast.makeText(this, R.string.photo_editor_cannot_open, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busy || actions.isEmpty()) {
                    return;
                }
                if (toolOpen) {
                    ((BaseAction2) currentAction).applyDrawingWithUpdate();
                } else {
                    // The strip's filter is previewed on the shown image only: the saved image takes it here.
                    image = ImageProcessor.applyFilter(image, currentFilter);
                    (currentAction != null ? currentAction : actions.get(0)).startAsyncTask();
                }
            }
        });
        // The tools need the image's on-screen size, known once the image area is laid out.
        imageArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (imageArea.getWidth() == 0 || imageArea.getHeight() == 0) {
                    return;
                }
                imageArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fitImage(imageArea.getWidth(), imageArea.getHeight());
                createActions(savedInstanceState);
            }
        });
        setMenuVisible(true);
    }

    /**
     * Decodes the image sampled down to at most MAX_IMAGE_SIZE, turned by rotation degrees. A
     * turned image is also written to the cache folder as the temp image.
     */
    public Bitmap loadImage(Uri uri, int rotation) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_IMAGE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null || rotation % 360 == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File temp = new File(getCacheDir(), "rotated_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(temp);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            tempImagePath = temp.getAbsolutePath();
            hasTempImage = true;
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sizes the image to fit an area of areaWidth x areaHeight and centres it there.
     */
    public void fitImage(int areaWidth, int areaHeight) {
        float scale = Math.min(areaWidth / (float) image.getWidth(), areaHeight / (float) image.getHeight());
        imageWidth = Math.max(1, Math.round(image.getWidth() * scale));
        imageHeight = Math.max(1, Math.round(image.getHeight() * scale));
        imageContainer.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight, android.view.Gravity.CENTER));
        shownImage = Bitmap.createScaledBitmap(image, imageWidth, imageHeight, true);
        refreshImage();
    }

    public void createActions(Bundle savedInstanceState) {
        actions.add(new DrawAction(this));
        actions.add(new FocusAction(this));
        actions.add(new EffectAction(this));
        actions.add(new TextAction(this));
        int[] buttons = {R.id.drawButton, R.id.focusButton, R.id.effectButton, R.id.textButton};
        for (int i = 0; i < buttons.length; i++) {
            final BaseAction2 action = actions.get(i);
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!busy) {
                        action.attachToActivity();
                        action.show();
                    }
                }
            });
            if (savedInstanceState != null) {
                action.restoreState(savedInstanceState);
            }
        }
        // The strip lists the effect tool's filters; the first, the photo as it is, is current.
        filterItems = (List<FilterInfo>) ((EffectAction) actions.get(2)).loadItems(0, null);
        filters = new ImageFilter[filterItems.size()];
        for (int i = 0; i < filters.length; i++) {
            filters[i] = filterItems.get(i).createFilter();
        }
        filterItems.get(0).selected = true;
        currentFilter = filters[0];
        filterListView.setAdapter(new FilterAdapter());
        filterListView.setOnItemClickListener(new j0_2(this));
    }

    /**
     * Marks the strip's item at position and previews its filter.
     */
    public void applyFilter(int position) {
        selectedPosition = position;
        filterItems.get(position).selected = true;
        filterListView.getAdapter().notifyDataSetChanged();
        applyFilter(filters[position]);
    }

    /**
     * Shows each filter's name in the strip; the selected one is highlighted.
     */
    public final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return filterItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.photo_editor_item, parent, false);
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setPadding(view.getLineHeight(), 0, view.getLineHeight(), 0);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(filterItems.get(position).name);
            view.setTextColor(getResources().getColor(filterItems.get(position).selected ? R.color.photo_editor_selected_text_main_topbar : R.color.photo_editor_normal_text_main_topbar));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (BaseAction2 action : actions) {
            action.saveState(outState);
        }
    }

    /**
     * Back closes an open tool without applying it; otherwise it asks before leaving unsaved.
     */
    @Override
    public void onBackPressed() {
        if (busy) {
            return;
        }
        if (toolOpen) {
            ((BaseAction2) currentAction).finishAction();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.photo_editor_discard_message)
                .setPositiveButton(R.string.photo_editor_discard, new DialogClickListener(this))
                .setNegativeButton(R.string.photo_editor_keep_editing, DialogDismissOrCancelListener.DISMISS)
                .show();
    }

    public Bitmap getImage() {
        return image;
    }

    /**
     * The tools' other names for getImage and getScale.
     */
    public Bitmap getSourceBitmap() {
        return image;
    }

    public Bitmap getMainBitmap() {
        return image;
    }

    public Bitmap getBitmap() {
        return image;
    }

    public float getImageScale() {
        return getScale();
    }

    /**
     * Makes bitmap the edited image and shows it without a preview filter.
     */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        shownImage = Bitmap.createScaledBitmap(image, imageWidth, imageHeight, true);
        applyFilter(new ImageFilter());
    }

    /**
     * Image pixels per on-screen pixel.
     */
    public float getScale() {
        return image.getWidth() / (float) imageWidth;
    }

    public int[] getImageSize() {
        return new int[]{imageWidth, imageHeight};
    }

    public int getCanvasHeight() {
        return image.getHeight();
    }

    /**
     * Previews filter on the shown image. A filter not from the strip (a tool's, or none) leaves
     * the strip marking Original.
     */
    public void applyFilter(ImageFilter filter) {
        currentFilter = filter;
        if (filter != filters[selectedPosition]) {
            filterItems.get(selectedPosition).selected = false;
            selectedPosition = 0;
            filterItems.get(0).selected = true;
            filterListView.getAdapter().notifyDataSetChanged();
        }
        refreshImage();
    }

    public void refreshImage() {
        if (shownImage != null) {
            imageView.setImageBitmap(ImageProcessor.applyFilter(shownImage, currentFilter));
        }
    }

    /**
     * Shows view over the image, in place of the previous tool's view; null shows none.
     */
    public void attachMaskView(View view) {
        maskContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            maskContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Opens a tool's panel in place of the tool menu.
     */
    public void attachBottomMenu(View menu) {
        menuContainer.removeAllViews();
        if (menu.getParent() != null) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
        menuContainer.addView(menu);
        setMenuVisible(false);
    }

    public void refreshMenu() {
        menuContainer.removeAllViews();
    }

    /**
     * true shows the tool menu with Back and Save; false shows the open tool's panel with Cancel
     * and Apply.
     */
    public void setMenuVisible(boolean visible) {
        toolOpen = !visible;
        mainMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        menuContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        leftButton.setText(visible ? R.string.photo_editor_back : R.string.photo_editor_cancel);
        rightButton.setText(visible ? R.string.photo_editor_save : R.string.photo_editor_apply);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        progressView.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    public void setGuideVisible(boolean layoutVisible, boolean firstVisible, boolean secondVisible) {
        guideLayout.setVisibility(layoutVisible ? View.VISIBLE : View.GONE);
        guideFirstText.setVisibility(firstVisible ? View.VISIBLE : View.GONE);
        guideSecondText.setVisibility(secondVisible ? View.VISIBLE : View.GONE);
    }
}
