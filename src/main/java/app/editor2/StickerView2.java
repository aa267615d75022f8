/*
 * Builds a sticker from editor_clip_art. It binds the required child views, loads the given image
 * through Glide into a 500 by 500 FadingPictures view, and wires touch handling. Dragging the body
 * changes the sticker's left and top margins, within bounds that keep part of it inside the
 * parent. Two buttons get StickerTouchListener2 handlers, mode 0 for resize and mode 1 for rotate.
 * The public fields hold the gesture state those handlers read and write directly.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ViewClickListener;
import app.screens.EditorViews;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.FadingPictures;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

/**
 * A movable sticker. Dragging the body moves it, two handles resize and rotate it, and a third
 * button is bound to ViewClickListener, which removes the sticker.
 */
@SuppressLint("ViewConstructor")
public class StickerView2 extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;
    public Context context;
    public EditorViews binding;
    /**
     * One LayoutParams object is edited by every gesture and set back on stickerLayout after each
     * change of margins or size.
     */
    public RelativeLayout.LayoutParams layoutParams;
    /**
     * The center in parent coordinates, recorded by the rotate handle on touch-down.
     */
    public int centerX;
    public int centerY;
    public FadingPictures imageView;
    public RelativeLayout parentLayout;
    /**
     * Set to this view in the constructor, so the handlers can resize and rotate the sticker
     * through it.
     */
    public RelativeLayout stickerLayout;
    /**
     * These are snapshots taken on touch-down and read during the moves that follow: startRotation
     * by the rotate handle, and the start size and margins by the resize handle.
     */
    public float startRotation;
    public int startHeight;
    public int startLeftMargin;
    public int startTopMargin;
    public int startWidth;
    /**
     * The meaning depends on the gesture in progress. For a body drag it is the raw touch minus
     * the current margin. For resize it is the raw down point. For rotate it is the touch's offset
     * from the center, with y pointing up.
     */
    public int touchOffsetX;
    public int touchOffsetY;

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public StickerView2(final Context context, String str) {
        super(context);
        this.context = context;
        this.stickerLayout = this;
        this.touchOffsetX = DEFAULT_STATE;
        this.touchOffsetY = DEFAULT_STATE;
        final int initialCenter = DEFAULT_STATE;
        this.centerX = initialCenter;
        this.centerY = initialCenter;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.editor_clip_art, this, false);
        addView(inflate);
        // missingId starts as the clipart id, so a missing clipart view reports that id. Each
        // failed lookup below replaces it with its own id before the throw at the end.
        int missingId = R.id.clipart;
        FadingPictures stickerEditorFadeImageView = (FadingPictures) ViewBindings.findChildViewById(inflate, R.id.clipart);
        if (stickerEditorFadeImageView != null) {
            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.del);
            if (imageButton != null) {
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.mainView);
                if (relativeLayout != null) {
                    ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.rotate);
                    if (imageButton2 != null) {
                        ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.sacle);
                        if (imageButton3 != null) {
                            this.binding = new EditorViews((ConstraintLayout) inflate, stickerEditorFadeImageView, imageButton, relativeLayout, imageButton2, imageButton3);
                            // The sticker starts at 500 by 500 px, the same size Glide is asked to
                            // load the image at.
                            this.layoutParams = new RelativeLayout.LayoutParams(500, 500);
                            this.stickerLayout.setLayoutParams(this.layoutParams);
                            this.imageView = (FadingPictures) findViewById(R.id.clipart);
                            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).asBitmap().load(str).override(500, 500)).into(this.imageView);
                            this.imageView.setFadeTop(true);
                            this.imageView.setFadeBottom(true);
                            this.imageView.setFadeLeft(true);
                            this.imageView.setFadeRight(true);
                            // Body drag. ACTION_DOWN stores the finger's offset from the current
                            // left and top margins. ACTION_MOVE then places the sticker at the raw
                            // position minus that offset, so the point under the finger stays
                            // under it.
                            setOnTouchListener(new View.OnTouchListener() {
                                public final GestureDetector gestureDetector = new GestureDetector(StickerView2.this.context, new GestureDetector.SimpleOnGestureListener() {
                                    @Override
                                    public boolean onDoubleTap(MotionEvent e) {
                                        return false;
                                    }
                                });

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    Objects.requireNonNull(StickerView2.this);

                                    int action = event.getAction();
                                    if (action != 0) {
                                        if (action == 2) {
                                            int x = (int) event.getRawX();
                                            int y = (int) event.getRawY();
                                            StickerView2.this.parentLayout = (RelativeLayout) StickerView2.this.getParent();
                                            StickerView2 stickerView2 = StickerView2.this;
                                            // A new left margin is accepted only while roughly a
                                            // third of the sticker stays inside horizontally;
                                            // otherwise the old margin is kept. For example, with
                                            // width 500 and parent width 1080, the margin must be
                                            // above -333 and below 914 (1080 - 500/3, which is
                                            // 166).
                                            if (x - stickerView2.touchOffsetX > -(stickerView2.stickerLayout.getWidth() * 2 / 3)) {
                                                StickerView2 stickerView22 = StickerView2.this;
                                                if (x - stickerView22.touchOffsetX < stickerView22.parentLayout.getWidth() - (StickerView2.this.stickerLayout.getWidth() / 3)) {
                                                    StickerView2 stickerView23 = StickerView2.this;
                                                    stickerView23.layoutParams.leftMargin = x - stickerView23.touchOffsetX;
                                                }
                                            }
                                            StickerView2 stickerView24 = StickerView2.this;
                                            // The same rule applies vertically, using the
                                            // sticker's height and the parent's height.
                                            if (y - stickerView24.touchOffsetY > -(stickerView24.stickerLayout.getHeight() * 2 / 3)) {
                                                StickerView2 stickerView25 = StickerView2.this;
                                                if (y - stickerView25.touchOffsetY < stickerView25.parentLayout.getHeight() - (StickerView2.this.stickerLayout.getHeight() / 3)) {
                                                    StickerView2 stickerView26 = StickerView2.this;
                                                    stickerView26.layoutParams.topMargin = y - stickerView26.touchOffsetY;
                                                }
                                            }
                                            StickerView2 stickerView27 = StickerView2.this;
                                            RelativeLayout.LayoutParams layoutParams = stickerView27.layoutParams;
                                            // Large negative right and bottom margins leave room
                                            // past the parent's right and bottom edges. The fixed
                                            // width and height are then kept while the sticker
                                            // hangs over those edges.
                                            layoutParams.rightMargin = -1000;
                                            layoutParams.bottomMargin = -1000;
                                            stickerView27.stickerLayout.setLayoutParams(layoutParams);
                                        }
                                    } else {
                                        StickerView2.this.stickerLayout.invalidate();
                                        this.gestureDetector.onTouchEvent(event);
                                        // A click is reported on each touch-down, so a click
                                        // listener on the sticker fires whenever a drag starts.
                                        StickerView2.this.stickerLayout.performClick();
                                        StickerView2 stickerView28 = StickerView2.this;
                                        stickerView28.touchOffsetX = (int) (event.getRawX() - ((float) StickerView2.this.layoutParams.leftMargin));
                                        StickerView2 stickerView29 = StickerView2.this;
                                        stickerView29.touchOffsetY = (int) (event.getRawY() - ((float) StickerView2.this.layoutParams.topMargin));
                                    }

                                    // Returning true for every event, the down included, keeps the
                                    // following moves coming to this handler.
                                    return true;

                                }
                            });
                            ((ImageButton) this.binding.redoButton).setOnTouchListener(new StickerTouchListener2(this, 0));
                            ((ImageButton) this.binding.undoButton).setOnTouchListener(new StickerTouchListener2(this, 1));
                            ((ImageButton) this.binding.primaryButton).setOnClickListener(new ViewClickListener(this));
                            // Returning here skips the throw below, which is reached only when a
                            // required child view was not found.
                            return;
                        }
                        missingId = R.id.sacle;
                    } else {
                        missingId = R.id.rotate;
                    }
                } else {
                    missingId = R.id.mainView;
                }
            } else {
                missingId = R.id.del;
            }
        }
        // getResourceName gives the package-qualified name of the missing id, so the message names
        // the view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Returns the clipart view the image was loaded into.
     */
    public FadingPictures getImageView() {
        return this.imageView;
    }
}
