/*
 * A movable, resizable and rotatable text sticker: a RelativeLayout that inflates the clipart text
 * layout into itself, binds its child views and wires gestures to them. Dragging the body moves
 * the sticker by changing its RelativeLayout margins, and a seek bar sets the text size. The
 * corner handles get a StickerTouchListener each for resizing and rotating, a ViewClickListener,
 * and a TextSheetOpener that opens a TextEditorSheet. The public gesture fields hold state
 * captured at each ACTION_DOWN and read by later move events, and they are shared between the
 * body's drag listener and the handle listeners. The sticker must sit in a RelativeLayout parent
 * before it is touched, because dragging and rotating cast getParent to that type.
 */
package app.editor2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.warkiz.widget.IndicatorSeekBar;

import app.callbacks.ViewClickListener;

import databinding.ClipartTextViewBinding;

import me.grantland.widget.AutofitTextView;

import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import androidx.viewbinding.ViewBindings;

@SuppressLint({"ViewConstructor"})
public class StickerView extends RelativeLayout {
    public Context context;

    // Margins saved at the start of a resize; each move event sets the margins to these values
    // minus the size change.
    public int startLeftMargin;

    public int startTopMargin;

    // The sticker's center in the parent's frame, recomputed at the start of each rotation.
    public int centerX;

    public int centerY;

    // The meaning depends on the gesture: for a drag it is the touch position minus the margin,
    // for a rotation the touch offset from the center, and for a resize the raw touch position.
    public int downX;

    public int downY;

    // Rotation at the start of a rotate gesture; each move sets the rotation to this value plus
    // the turn, modulo 360.
    public float startRotation;

    // Size saved at the start of a resize; unlike getWidth, it does not change while the gesture
    // runs.
    public int width;

    public int height;

    public RelativeLayout parentLayout;

    public ClipartTextViewBinding binding;

    // Set to this view in the constructor, so its layout params are the sticker's own params
    // within its parent.
    public RelativeLayout stickerLayout;

    // Null until a sheet is created, as TextSheetOpener does; ColorSwatchClickListener checks for
    // null before using it.
    public TextEditorSheet textEditorSheet;

    // One params object shared by the drag and handle listeners, which edit its margins and size
    // and then reapply it.
    public RelativeLayout.LayoutParams layoutParams;

    public static final int INITIAL_STATE = 0;

    public IndicatorSeekBar textSizeSeekBar;

    @SuppressLint({ "WrongConstant", "SetTextI18n", "ClickableViewAccessibility" })
    public StickerView(final Context context, String string, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.stickerLayout = this;
        this.downX = 0;
        this.downY = 0;
        this.centerX = 0;
        this.centerY = 0;
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // a child of this view.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.editor_clipart_textview1, this, false);
        this.addView(view);
        // Each required child is looked up in turn, and id keeps the last one tried, so if a
        // lookup fails the exception at the end names the missing view.
        int id = R.id.backgroundscale;
        ImageView imageView = ((ImageView) (ViewBindings.findChildViewById(view, id)));
        if (imageView != null) {
            id = R.id.clipart_textview;
            AutofitTextView autofitTextView = ((AutofitTextView) (ViewBindings.findChildViewById(view, id)));
            if (autofitTextView != null) {
                id = R.id.del;
                ImageButton imageButton = ((ImageButton) (ViewBindings.findChildViewById(view, id)));
                if (imageButton != null) {
                    id = R.id.edit;
                    ImageButton imageButton2 = ((ImageButton) (ViewBindings.findChildViewById(view, id)));
                    if (imageButton2 != null) {
                        id = R.id.mainView;
                        RelativeLayout relativeLayout = ((RelativeLayout) (ViewBindings.findChildViewById(view, id)));
                        if (relativeLayout != null) {
                            id = R.id.rotate;
                            ImageButton imageButton3 = ((ImageButton) (ViewBindings.findChildViewById(view, id)));
                            if (imageButton3 != null) {
                                id = R.id.sacle;
                                ImageButton imageButton4 = ((ImageButton) (ViewBindings.findChildViewById(view, id)));
                                if (imageButton4 != null) {
                                    id = R.id.seekbar_textsize;
                                    IndicatorSeekBar indicatorSeekBar = ((IndicatorSeekBar) (ViewBindings.findChildViewById(view, id)));
                                    if (indicatorSeekBar != null) {
                                        id = R.id.tfseekbar_size;
                                        TextView textView = ((TextView) (ViewBindings.findChildViewById(view, id)));
                                        if (textView != null) {
                                            this.binding = new ClipartTextViewBinding(((ConstraintLayout) (view)), imageView, autofitTextView, imageButton, imageButton2, relativeLayout, imageButton3, imageButton4, indicatorSeekBar, textView);
                                            // The backgroundscale image starts hidden; the rotate
                                            // handler shows it only at right angles.
                                            imageView.setVisibility(View.GONE);
                                            this.textSizeSeekBar = ((IndicatorSeekBar) (findViewById(R.id.seekbar_textsize)));
                                            // Starting size is 500 by 360 px with zero margins and
                                            // no rules, so a new sticker sits at the parent's top
                                            // left until it is dragged.
                                            this.layoutParams = new RelativeLayout.LayoutParams(500, 360);
                                            this.stickerLayout.setLayoutParams(this.layoutParams);
                                            this.binding.clipartTextView.setText(string);
                                            this.binding.clipartTextView.getLayoutParams();
                                            // Starting text size in px; fifthHandle shows the same
                                            // number and is kept in step by the seek bar below.
                                            this.binding.clipartTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60.0F);
                                            this.binding.fifthHandle.setText("60");
                                            this.textSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
                                                @Override
                                                public final void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                                                }

                                                @Override
                                                public final void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
                                                }

                                                @SuppressLint({ "SetTextI18n" })
                                                @Override
                                                public final void onSeeking(SeekParams seekParams) {
                                                    // Seek bar 0..100 maps to a text size of 25..240 px
                                                    int seek = ((int) (StickerView.scaleValue(0, 100, 25, 240, seekParams.progress)));
                                                    // Example: progress 50 gives 50 * 215 / 100 + 25 =
                                                    // 132.5, which the cast truncates to 132 px; the
                                                    // label shows the same number.
                                                    binding.clipartTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, seek);
                                                    binding.fifthHandle.setText("" + seek);
                                                    binding.clipartTextView.invalidate();
                                                }
                                            });
                                            final GestureDetector gestureDetector = new GestureDetector(this.context, new GestureDetector.SimpleOnGestureListener() {
                                                @Override
                                                public final boolean onDoubleTap(MotionEvent event) {
                                                    return false;
                                                }
                                            });
                                            this.setOnTouchListener(new View.OnTouchListener() {
                                                @Override
                                                public final boolean onTouch(View v, MotionEvent event) {
                                                    int action = event.getAction();
                                                    // 0 is ACTION_DOWN and 2 is ACTION_MOVE; other
                                                    // actions are consumed without any change.
                                                    if (action != 0) {
                                                        if (action == 2) {
                                                            int x = ((int) (event.getRawX()));
                                                            int y = ((int) (event.getRawY()));
                                                            StickerView.this.parentLayout = ((RelativeLayout) StickerView.this.getParent());
                                                            // Drag, keeping at least a third of the sticker inside the parent
                                                            if (x - StickerView.this.downX > (-StickerView.this.stickerLayout.getWidth() * 2) / 3) {
                                                                if (x - StickerView.this.downX < StickerView.this.parentLayout.getWidth() - StickerView.this.stickerLayout.getWidth() / 3) {
                                                                    // Example: a 300 px wide sticker in a 1000 px parent
                                                                    // may take left margins strictly between -200 and
                                                                    // 900; outside that range the margin keeps its last
                                                                    // value on that axis.
                                                                    StickerView.this.layoutParams.leftMargin = x - StickerView.this.downX;
                                                                }
                                                            }
                                                            if ((y - StickerView.this.downY) > (-StickerView.this.stickerLayout.getHeight() * 2) / 3) {
                                                                if ((y - StickerView.this.downY) < StickerView.this.parentLayout.getHeight() - StickerView.this.stickerLayout.getHeight() / 3) {
                                                                    StickerView.this.layoutParams.topMargin = y - StickerView.this.downY;
                                                                }
                                                            }
                                                            // Large negative right and bottom margins let the
                                                            // sticker extend past the parent's right or bottom
                                                            // edge without RelativeLayout squeezing it.
                                                            StickerView.this.layoutParams.rightMargin = -1000;
                                                            StickerView.this.layoutParams.bottomMargin = -1000;
                                                            StickerView.this.stickerLayout.setLayoutParams(StickerView.this.layoutParams);
                                                        }
                                                    } else {
                                                        StickerView.this.stickerLayout.invalidate();
                                                        gestureDetector.onTouchEvent(event);
                                                        // Runs the sticker's click handling at the start of
                                                        // every touch, including one that becomes a drag.
                                                        StickerView.this.stickerLayout.performClick();
                                                        // Stores the touch offset inside the sticker, so
                                                        // each move sets margin = raw position - offset and
                                                        // the same point stays under the finger.
                                                        StickerView.this.downX = ((int) (event.getRawX() - StickerView.this.layoutParams.leftMargin));
                                                        StickerView.this.downY = ((int) (event.getRawY() - StickerView.this.layoutParams.topMargin));
                                                    }
                                                    return true;
                                                }
                                            });
                                            this.binding.fourthHandle.setOnTouchListener(new StickerTouchListener(this, 0));
                                            this.binding.thirdHandle.setOnTouchListener(new StickerTouchListener(this, 1));
                                            this.binding.firstHandle.setOnClickListener(new ViewClickListener(this));
                                            this.binding.secondHandle.setOnClickListener(new TextSheetOpener(this, context, fragmentManager));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is missing; getResourceName turns the last id tried into
        // its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public TextEditorSheet getTextEditorSheet() {
        return this.textEditorSheet;
    }

    /** Maps {@code oldValue} linearly from [oldMin, oldMax] to [newMin, newMax]. */
    public static float scaleValue(int oldMin, int oldMax, int newMin, int newMax, int oldValue) {
        // Float division keeps fractions; for example, 0..100 onto 25..240 gives a step of 2.15.
        // If oldMin equals oldMax, the division yields infinity or NaN instead of throwing.
        float oldRange = (float) (oldMax - oldMin);
        float newRange = (float) (newMax - newMin);
        return (oldValue - oldMin) * (newRange / oldRange) + newMin;
    }

    public AutofitTextView gethAutoFitTextView() {
        return this.binding.clipartTextView;
    }

    public void setTextFont(Typeface typeface) {
        this.binding.clipartTextView.setTypeface(typeface);
    }
}
