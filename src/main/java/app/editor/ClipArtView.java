/*
 * Builds a picture sticker that can be dragged and turned. The constructor inflates a layout,
 * binds its child views into an EditorViews holder, loads the image at path through Glide into a
 * fixed 400×400 box and attaches the touch handlers. Dragging the sticker and turning it through
 * binding.undoButton both move it through the shared layoutParams. They also share the offsetX,
 * offsetY, centerX and centerY fields, which each gesture's down event rewrites before its move
 * events read them. binding.redoButton gets a DeleteTouchListener and binding.primaryButton a
 * ViewClickListener, both given this view.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.FadingPictures;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.callbacks.ViewClickListener;
import app.screens.EditorViews;
import app.touch.DeleteTouchListener;
import photoframe.templates.ViewBinder2;

public class ClipArtView extends RelativeLayout {
    /**
     * Rotation captured when a turn gesture starts; each move event adds its angle to it.
     */
    public float startRotation;
    public EditorViews binding;
    public RelativeLayout.LayoutParams layoutParams;
    public Context context;
    public RelativeLayout stickerView;
    public FadingPictures imageView;
    /**
     * While dragging, these hold where the finger landed relative to the top-left margins. While
     * turning, they hold the start touch vector from the center with y flipped. Whichever gesture
     * went down last owns them.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Sticker center in parent coordinates (margin plus half size), set on the turn gesture's down
     * event.
     */
    public int centerX = 0;
    public int centerY = 0;
    public static final int DEFAULT_VALUE = 0;
    public int savedWidth, savedHeight;
    public RelativeLayout parentLayout;
    public int pendingFlag;
    public int unusedFlag;

    @SuppressLint("WrongConstant")
    public ClipArtView(Context context, String path) {
        super(context);
        this.context = context;
        this.stickerView = this;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.editor_clip_art1, this, false);
        addView(view);

        // Bind the inflated layout's views; a missing one aborts construction
        int missingId = R.id.clipart;
        // missingId is updated just before each lookup, so when the chain stops it still holds the
        // first id not found. For example, a layout without R.id.rotate leaves missingId at
        // R.id.rotate, and the exception below names that resource.
        FadingPictures pictures = (FadingPictures) ViewBinder2.findChildViewById(view, R.id.clipart);
        if (pictures != null) {
            missingId = R.id.del;
            ImageButton deleteButton = (ImageButton) ViewBinder2.findChildViewById(view, R.id.del);
            if (deleteButton != null) {
                missingId = R.id.mainView;
                RelativeLayout mainView = (RelativeLayout) ViewBinder2.findChildViewById(view, R.id.mainView);
                if (mainView != null) {
                    missingId = R.id.rotate;
                    ImageButton rotateButton = (ImageButton) ViewBinder2.findChildViewById(view, R.id.rotate);
                    if (rotateButton != null) {
                        missingId = R.id.sacle;
                        ImageButton scaleButton = (ImageButton) ViewBinder2.findChildViewById(view, R.id.sacle);
                        if (scaleButton != null) {
                            binding = new EditorViews((ConstraintLayout) view, pictures, deleteButton, mainView, rotateButton, scaleButton);
                        }
                    }
                }
            }
        }
        if (binding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Fixed 400×400 box; the Glide request below asks for a 400×400 bitmap to match it.
        layoutParams = new RelativeLayout.LayoutParams(400, 400);
        stickerView.setLayoutParams(layoutParams);

        imageView = findViewById(R.id.clipart);

        // Loads path asynchronously as a bitmap; imageView shows it once loading completes.
        Glide.with(context).asBitmap().load(path).apply(new RequestOptions().override(400, 400)).into(imageView);

        imageView.setFadeTop(true);
        imageView.setFadeBottom(true);
        imageView.setFadeLeft(true);
        imageView.setFadeRight(true);

        setOnTouchListener(new OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    return false;
                }
            });

            public boolean onTouch(View view, MotionEvent motionEvent) {
                int rawX;
                int rawY;
                switch (motionEvent.getAction()) {
                    // Action 0 is ACTION_DOWN: the grab point is stored as the raw screen touch
                    // minus the current margins.
                    case 0:
                        stickerView.invalidate();
                        gestureDetector.onTouchEvent(motionEvent);
                        stickerView.performClick();
                        offsetX = (int) (((float) motionEvent.getRawX()) - ((float) layoutParams.leftMargin));
                        offsetY = (int) (((float) motionEvent.getRawY()) - ((float) layoutParams.topMargin));
                        break;

                    // Action 2 is ACTION_MOVE: the new margin is the raw touch minus the stored
                    // grab point, so that point stays under the finger.
                    case 2:
                        rawX = (int) motionEvent.getRawX();
                        rawY = (int) motionEvent.getRawY();
                        parentLayout = (RelativeLayout) getParent();
                        // Each axis moves only while at least a third of the sticker stays over
                        // the parent. With width 400 and parent width 1080, leftMargin must lie
                        // strictly between -266 and 947; a move outside that range leaves this
                        // axis unchanged.
                        if (rawX - offsetX > (-(stickerView.getWidth() * 2 / 3)) &&
                                rawX - offsetX < (parentLayout.getWidth() - (stickerView.getWidth() / 3))) {
                            layoutParams.leftMargin = rawX - offsetX;
                        }
                        if (rawY - offsetY > (-(stickerView.getHeight() * 2 / 3)) &&
                                rawY - offsetY < (parentLayout.getHeight() - (stickerView.getHeight() / 3))) {
                            layoutParams.topMargin = rawY - offsetY;
                        }

                        // Large negative right and bottom margins keep RelativeLayout from
                        // squeezing the box as it nears the parent's right or bottom edge.
                        layoutParams.rightMargin = -1000;
                        layoutParams.bottomMargin = -1000;
                        stickerView.setLayoutParams(layoutParams);
                        break;
                }
                // Always consumes the event, so move events keep arriving after down.
                return true;
            }
        });
        ((ImageButton) binding.redoButton).setOnTouchListener(new DeleteTouchListener(this));
        ((ImageButton) binding.undoButton).setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                layoutParams = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
                parentLayout = (RelativeLayout) stickerView.getParent();
                int[] location = new int[2];
                parentLayout.getLocationOnScreen(location);
                // The touch is converted to parent coordinates, the same space as the margins the
                // center is computed from.
                final int relX = (int) motionEvent.getRawX() - location[0];
                final int relY = (int) motionEvent.getRawY() - location[1];
                float angle;
                switch (motionEvent.getAction()) {
                    case 0:
                        stickerView.invalidate();
                        startRotation = stickerView.getRotation();
                        // getWidth and getHeight belong to this view, which is stickerView, so the
                        // center is margin plus half size.
                        centerX = layoutParams.leftMargin + getWidth() / 2;
                        centerY = layoutParams.topMargin + getHeight() / 2;
                        offsetX = (int) (relX) - centerX;
                        // y is taken as center minus touch so atan2 sees an upward-positive axis.
                        offsetY = centerY - (int) (relY);
                        break;
                    case 1:
                        break;
                    case 2:
                        // Start angle minus current angle in degrees, truncated to int. A touch
                        // that starts right of center (0°) and moves straight below it
                        // (atan2(-100, 0) = -90°) gives 0 - (-90) = 90, a clockwise quarter turn
                        // on screen.
                        angle = (int) (Math.toDegrees(Math.atan2((offsetY), offsetX)) - Math.toDegrees(Math.atan2(centerY - relY, relX - centerX)));
                        // Negative differences are shifted into 0–360 before being added to
                        // startRotation and wrapped with % 360.
                        if (angle < 0) {
                            angle += 360;
                        }
                        stickerView.setRotation((startRotation + angle) % 360);
                        break;
                }
                return true;
            }


        });

        ((ImageButton) binding.primaryButton).setOnClickListener(new ViewClickListener(this));
    }




    public FadingPictures getImageView() {
        return imageView;
    }

}
