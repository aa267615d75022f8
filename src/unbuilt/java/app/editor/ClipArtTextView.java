/*
 * Provides a text sticker: an AutofitTextView in an 800×500 box that can be dragged, resized from
 * scaleButton, turned from rotateButton, edited in a bottom sheet and deleted after a confirmation
 * dialog. All three gestures write the same layoutParams and share offsetX, offsetY, centerX and
 * centerY. Each therefore relies on its own ACTION_DOWN to reset them before ACTION_MOVE reads
 * them. The frozen flag, set through setFreeze, stops the gestures and the removal step of
 * deletion. Editing and deletion go through the PhotoEditorActivity context's textBoxManager,
 * whose items and slotData lists the delete step shrinks at the same index.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.vallerel.naturephotoeditor.photoframe.R;

import ads.util.p9_2;
import app.ads.AdHelper;
import app.editor2.TextViewUtils;

import me.grantland.widget.AutofitTextView;

public class ClipArtTextView extends RelativeLayout {
    /**
     * Assigned only by the edit button. ColorOptionClickListener reaches it through
     * getTextEditorSheet and checks it for null.
     */
    public TextEditorBottomSheet textEditorSheet;
    public Context context;
    /**
     * When true, the drag, scale and rotate handlers do nothing, and confirming deletion only
     * closes the dialog.
     */
    public boolean frozen = false;
    public float startRotation;
    /**
     * Reused per gesture: the drag grab point, the scale start touch in raw screen pixels, or the
     * rotation start vector from the center.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    public int centerX = 0;
    public int centerY = 0;
    public RelativeLayout.LayoutParams layoutParams;
    public RelativeLayout stickerLayout;
    public RelativeLayout parentLayout;
    public ImageButton deleteButton, rotateButton, scaleButton, editButton;
    public AutofitTextView clipArtText;
    public TextView sizeLabel;
    public SeekBar textSizeSeekBar;
    public RelativeLayout mainLayout;
    public ImageView backgroundImage;


    public TextEditorBottomSheet getTextEditorSheet() {
        return this.textEditorSheet;
    }

    public TextView getTextView() {
        return this.clipArtText;
    }

    public ClipArtTextView(Context context, String text, FragmentManager fragmentManager) {
        super(context);
        this.context = context;
        this.stickerLayout = this;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below find them.
        layoutInflater.inflate(R.layout.editor_clipart_textview1, this, true);

        deleteButton = findViewById(R.id.del);
        rotateButton = findViewById(R.id.rotate);
        scaleButton = findViewById(R.id.sacle);
        editButton = findViewById(R.id.edit);
        sizeLabel = findViewById(R.id.tfseekbar_size);
        clipArtText = findViewById(R.id.clipart_textview);
        mainLayout = findViewById(R.id.mainView);
        backgroundImage = findViewById(R.id.backgroundscale);

        // Hidden at first; the rotate handler shows it only at certain exact angles and hides it
        // again on release.
        backgroundImage.setVisibility(View.GONE);
        textSizeSeekBar = findViewById(R.id.seekbar_textsize);
        textSizeSeekBar.getProgressDrawable().setColorFilter(this.getResources().getColor(R.color.sticken_icon_color), PorterDuff.Mode.SRC_IN);

        // Starts at 800×500 pixels; the scale handler later overwrites width, height and the top
        // and left margins.
        layoutParams = new RelativeLayout.LayoutParams(800, 500);
        stickerLayout.setLayoutParams(layoutParams);

        clipArtText.setText(text);
        clipArtText.getLayoutParams();
        // The size is in raw pixels, matching the seekbar handler, which uses progress directly as
        // the pixel size.
        clipArtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
        sizeLabel.setText("50");
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                clipArtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) seekBar.getProgress());
                sizeLabel.setText("" + seekBar.getProgress());
                clipArtText.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        setOnTouchListener(new OnTouchListener() {
            private GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent arg0) {
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While frozen the event is still consumed (the true below), but the sticker stays
                // where it is.
                if (!frozen) {
                    switch (event.getAction()) {
                        // Grab point: the raw touch minus the current margins, so later moves keep
                        // that point under the finger.
                        case MotionEvent.ACTION_DOWN:
                            stickerLayout.invalidate();
                            gestureDetector.onTouchEvent(event);
                            stickerLayout.performClick();
                            offsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                            offsetY = (int) (event.getRawY() - layoutParams.topMargin);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            parentLayout = (RelativeLayout) getParent();

                            // Each axis moves only while at least a third of the sticker remains
                            // over the parent. With width 800 and parent width 1080, leftMargin
                            // must stay strictly between -533 and 814; otherwise that axis keeps
                            // its old margin.
                            if (x - offsetX > (-(stickerLayout.getWidth() * 2 / 3))
                                    && x - offsetX < (parentLayout.getWidth() - (stickerLayout.getWidth() / 3))) {
                                layoutParams.leftMargin = x - offsetX;
                            }

                            if (y - offsetY > (-(stickerLayout.getHeight() * 2 / 3))
                                    && y - offsetY < (parentLayout.getHeight() - (stickerLayout.getHeight() / 3))) {
                                layoutParams.topMargin = y - offsetY;
                            }

                            // Negative right and bottom margins keep RelativeLayout from shrinking
                            // the box near the parent's right and bottom edges.
                            layoutParams.rightMargin = -1000;
                            layoutParams.bottomMargin = -1000;
                            stickerLayout.setLayoutParams(layoutParams);
                            break;

                    }

                }
                return true;
            }
        });

        // Scale button Touch Listener
        scaleButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean z;
                if (!frozen) {
                    int x = (int) ((float) motionEvent.getRawX());
                    int y = (int) ((float) motionEvent.getRawY());
                    layoutParams = (RelativeLayout.LayoutParams) stickerLayout.getLayoutParams();
                    switch (motionEvent.getAction()) {
                        // Snapshot of the start touch, size and margins. Every move step is
                        // computed from this snapshot rather than from the previous step, so
                        // rounding does not accumulate.
                        case MotionEvent.ACTION_DOWN:
                            stickerLayout.invalidate();
                            offsetX = x;
                            offsetY = y;
                            startWidth = stickerLayout.getWidth();
                            startHeight = stickerLayout.getHeight();
                            int[] location = new int[2];
                            stickerLayout.getLocationOnScreen(location);
                            startLeftMargin = layoutParams.leftMargin;
                            startTopMargin = layoutParams.topMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // The drag vector from the start touch becomes an angle and a length.
                            // The angle is then reduced by the sticker's rotation, so the
                            // components below lie along the sticker's own axes.
                            float angle = (float) Math.toDegrees(Math.atan2(y - offsetY, x - offsetX));
                            if (angle < 0) {
                                angle += 360.0f;
                            }
                            // With rotation 0, dragging 30 right and 20 down gives about 33.7° and
                            // length 36.06, so changeX ≈ 30 and changeY ≈ 20. With rotation 90, a
                            // 30-pixel drag straight down gives 90 - 90 = 0°, so changeX = 30 and
                            // the width grows instead of the height.
                            int changeX = (int) (Math.cos(Math.toRadians(angle - (stickerLayout.getRotation()))) * Math.sqrt((x - offsetX) * (x - offsetX) + (y - offsetY) * (y - offsetY)));
                            int changeY = (int) (Math.sin(Math.toRadians(angle - (stickerLayout.getRotation()))) * Math.sqrt((x - offsetX) * (x - offsetX) + (y - offsetY) * (y - offsetY)));
                            // Doubling the change and shifting the margin back by it grows the box
                            // equally on both sides, keeping its center fixed. For example, 800
                            // wide at leftMargin 100 becomes 860 wide at leftMargin 70.
                            int newWidth = startWidth + (2 * changeX);
                            int newHeight = startHeight + (2 * changeY);
                            // Each dimension is applied only while it stays above 150 pixels.
                            // Otherwise that axis keeps its last size and margin while the other
                            // can still change.
                            if (newWidth > 150) {
                                layoutParams.width = newWidth;
                                layoutParams.leftMargin = startLeftMargin - changeX;
                            }

                            if (newHeight > 150) {
                                layoutParams.height = newHeight;
                                layoutParams.topMargin = startTopMargin - changeY;
                            }
                            stickerLayout.setLayoutParams(layoutParams);
                            // Fires the sticker's long-click handling after every resize step.
                            stickerLayout.performLongClick();
                            break;
                    }
                    z = true;
                    return z;
                }
                // When frozen this returns false, so the button does not consume the touch.
                z = frozen;
                return z;
            }

        });

        // Rotation Button Touch Listener
        rotateButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean z;
                if (!frozen) {
                    layoutParams = (RelativeLayout.LayoutParams) stickerLayout.getLayoutParams();
                    parentLayout = (RelativeLayout) stickerLayout.getParent();
                    int[] location = new int[2];
                    parentLayout.getLocationOnScreen(location);
                    // The touch is converted to parent coordinates, the space the margins, and
                    // therefore the center, are in.
                    int relX = ((int) motionEvent.getRawX()) - location[0];
                    int relY = ((int) motionEvent.getRawY()) - location[1];

                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            stickerLayout.invalidate();
                            startRotation = stickerLayout.getRotation();
                            centerX = layoutParams.leftMargin + getWidth() / 2;
                            centerY = layoutParams.topMargin + getHeight() / 2;
                            offsetX = relX - centerX;
                            // y is measured upward (center minus touch) so atan2 uses the usual
                            // math orientation.
                            offsetY = centerY - relY;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Start angle minus current angle in degrees, truncated to int. A
                            // touch that starts right of center (0°) and moves straight below it
                            // (-90°) yields 90, a clockwise quarter turn on screen; negative
                            // results get 360 added.
                            float angle = (int) (Math.toDegrees(Math.atan2((offsetY), offsetX)) - Math.toDegrees(Math.atan2(centerY - relY, relX - centerX)));
                            if (angle < 0) {
                                angle += 360;
                            }
                            Log.e("ClipArtTextView", "onTouch: ROTATION " + (startRotation + angle) % 360);
                            stickerLayout.setRotation((startRotation + angle) % 360);
                            // The helper image shows only when the wrapped, truncated rotation is
                            // exactly 0, 90, 270 or 360. It is hidden at every other angle.
                            if (((int) ((startRotation + angle) % 360)) == 0 || ((int) ((startRotation + angle) % 360)) == 90 || ((int) ((startRotation + angle) % 360)) == 270 || ((int) ((startRotation + angle) % 360)) == 360) {
                                backgroundImage.setVisibility(View.VISIBLE);
                            } else {
                                backgroundImage.setVisibility(View.INVISIBLE);
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            backgroundImage.setVisibility(View.INVISIBLE);
                            break;
                    }
                    return true;
                }
                z = frozen;
                return z;
            }
        });

        deleteButton.setOnClickListener(new DeleteClickListener(this, context));

        // Edit Button Click Listener
        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the context to be a PhotoEditorActivity. The sheet opens for the model
                // at textBoxManager.selectedIndex, which is the manager's selection rather than
                // necessarily this sticker.
                PhotoEditorActivity obj = (PhotoEditorActivity) context;
                FocusManager manager = obj.textBoxManager;
                int index = manager.selectedIndex;
                TextViewModel textViewModel;
                // An index of -1 means no text box is selected; the sheet is then built with a
                // null model.
                if (index != -1) {
                    textViewModel = manager.slotData.get(index);
                } else {
                    textViewModel = null;
                }
                p9_2.e(textViewModel, "stickerManager.currentStickerModel");
                // Stored in textEditorSheet so getTextEditorSheet can hand it to other code such
                // as ColorOptionClickListener.
                textEditorSheet = new TextEditorBottomSheet(context, textViewModel, false);
                textEditorSheet.n0(fragmentManager, "example Sheet");
            }
        });
    }


    /**
     * Size and margins captured at the scale gesture's ACTION_DOWN; every scale move step measures
     * from them.
     */
    public int startWidth;
    public int startHeight;
    public int startLeftMargin;
    public int startTopMargin;

    /**
     * Freezing blocks drag, scale and rotate, and reduces deletion to just closing the dialog.
     */
    public void setFreeze(boolean b) {
        frozen = b;
    }

    public void setTextFont(Typeface typeface) {
        clipArtText.setTypeface(typeface);
    }

    public void setBackgroundColorVisibility(Boolean visibility) {
    }

    // Delete Click Listener for Delete Button
    private class DeleteClickListener implements OnClickListener {
        /**
         * Holds the sticker to delete and the context used for the dialog. Inside this class and
         * ConfirmDeleteListener, context and clipArt resolve to these fields, not the outer
         * view's.
         */
        ClipArtTextView clipArt;
        Context context;

        public DeleteClickListener(ClipArtTextView clipArt, Context context) {
            this.clipArt = clipArt;
            this.context = context;
        }


        @Override
        public void onClick(View v) {
            // Builds the confirmation dialog: decline only dismisses it, while accept runs
            // ConfirmDeleteListener.
            DeleteDialog deleteDialog = new DeleteDialog(context);
            String message = context.getString(R.string.alert_back_pressed);

            View.OnClickListener confirmDeleteListener = new ConfirmDeleteListener(this, deleteDialog);

            View.OnClickListener cancelLayer = new View.OnClickListener() {

                public void onClick(View v) {

                    deleteDialog.dismiss();
                }
            };

            deleteDialog.setContentView(R.layout.main_delete_dialog_view);
            deleteDialog.setTitle("Do you want to Delete this Sticker ?");
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            TextView textDialog = deleteDialog.findViewById(R.id.textDialog);
            FrameLayout frameLayout = deleteDialog.findViewById(R.id.native_placeholder);
            TextView titleDialog = deleteDialog.findViewById(com.mopub.mobileads.R.id.title);
            View viewLine = deleteDialog.findViewById(R.id.line);
            CardView mainBackgroundLayout = deleteDialog.findViewById(R.id.mainBackgroundLayout);

            textDialog.setText(message);

            Button declineButton = deleteDialog.findViewById(R.id.declineButton);
            declineButton.setOnClickListener(cancelLayer);
            Button acceptButton = deleteDialog.findViewById(R.id.acceptButton);
            acceptButton.setOnClickListener(confirmDeleteListener);
            // A failure to show is only printed; the styling below still runs.
            try {
                deleteDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Title, message and divider are set to black on a white card after the dialog is
            // shown.
            TextViewUtils.setTextColorRes(deleteDialog.context, R.color.black, titleDialog);
            TextViewUtils.setTextColorRes(deleteDialog.context, R.color.black, textDialog);

            viewLine.setBackgroundColor(deleteDialog.context.getResources().getColor(R.color.black));
            mainBackgroundLayout.setCardBackgroundColor(deleteDialog.context.getResources().getColor(R.color.white));

            // Sizes the dialog window to fill the screen.
            deleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        }

        /**
         * Runs on accept, with access to the DeleteClickListener that built the dialog and to the
         * dialog itself.
         */
        private class ConfirmDeleteListener implements OnClickListener {
            DeleteClickListener listener;
            DeleteDialog dialog;

            public ConfirmDeleteListener(DeleteClickListener listener, DeleteDialog dialog) {
                this.listener = listener;
                this.dialog = dialog;

            }

            public void onClick(View v) {
                // Called with the dialog's context cast to Activity, before the frozen check, so
                // it runs whether or not the sticker is removed.
                AdHelper.showInterstitialOrPremium((Activity) context);


                if (!frozen) {
                    FocusManager obj = ((PhotoEditorActivity) listener.context).textBoxManager;
                    // slotData is trimmed at this sticker's index in items before the sticker
                    // leaves items, so both lists lose the same position. Swapping the two lines
                    // would make indexOf no longer find the sticker.
                    obj.slotData.remove(obj.items.indexOf(clipArt));
                    obj.items.remove(clipArt);
                    listener.clipArt.parentLayout = (RelativeLayout) listener.clipArt.getParent();
                    if (listener.clipArt.parentLayout != null) {
                        // The parent is clicked while the sticker is still attached, then the
                        // sticker is removed from it.
                        listener.clipArt.parentLayout.performClick();
                        listener.clipArt.parentLayout.removeView(listener.clipArt.stickerLayout);
                    }
                }
                // The dialog closes in every case, including when the sticker is frozen.
                dialog.dismiss();
            }

        }
    }


}
