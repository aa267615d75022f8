/*
 * Turns drags on a sticker's corner handles into size or rotation changes of that StickerView by
 * writing its layout params and rotation directly. Each gesture starts with ACTION_DOWN, which
 * records the start point, size, margins or rotation in public fields on the StickerView.
 * ACTION_MOVE events then compute their changes relative to those saved values. The downX and
 * downY fields are also written by the sticker's own drag listener, so each gesture's down event
 * must run before its moves for them to hold that gesture's values. StickerView creates one
 * instance with mode 0 for its fourthHandle and one with mode 1 for its thirdHandle.
 */
package app.editor2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import logging.Analytics;

/**
 * Touch handler for the sticker's corner handles: mode 0 resizes the sticker,
 * any other mode rotates it.
 */
public final class StickerTouchListener implements View.OnTouchListener {
    /**
     * Fixed for the life of the instance; it is chosen by StickerView when it wires up the
     * handles.
     */
    public final int mode;
    public final StickerView stickerView;

    public StickerTouchListener(StickerView stickerView, int i) {
        this.mode = i;
        this.stickerView = stickerView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                StickerView sticker = this.stickerView;
                // Raw screen coordinates are used, so the sticker changing its own position or
                // size during the gesture does not shift the reference point.
                int rawX = (int) motionEvent.getRawX();
                int rawY = (int) motionEvent.getRawY();
                // Refreshed from the layout so that the width, height and margins set below act on
                // the params the sticker currently holds.
                sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.stickerLayout.getLayoutParams();
                int action = motionEvent.getAction();
                // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE; any other action, such as
                // ACTION_UP, leaves the size unchanged.
                if (action != 0) {
                    if (action == 2) {
                        // Direction of the drag from the down point, in screen degrees, normalised
                        // below to the range 0..360.
                        float angle = (float) Math.toDegrees(Math.atan2(rawY - sticker.downY, rawX - sticker.downX));
                        if (angle < 0.0f) {
                            angle += 360.0f;
                        }
                        int dx = rawX - sticker.downX;
                        int dy = rawY - sticker.downY;
                        int dySquared = dy * dy;
                        double distance = Math.sqrt(dx * dx + dySquared);
                        // Subtracting the sticker's rotation projects the drag onto the sticker's
                        // own axes; the cosine gives the component along its width.
                        int widthDelta = (int) (Math.cos(Math.toRadians(angle - sticker.stickerLayout.getRotation())) * distance);
                        double distance2 = Math.sqrt(widthDelta * widthDelta + dySquared);
                        // Example at rotation 0: a drag of dx 30 and dy 40 gives angle 53.13 and
                        // distance 50, so widthDelta is 30; distance2 is again 50, so heightDelta
                        // is 40.
                        int heightDelta = (int) (Math.sin(Math.toRadians(angle - sticker.stickerLayout.getRotation())) * distance2);
                        // Each delta is doubled because the margin also shifts by that delta, so
                        // both opposite edges move and the center stays in place. In the example
                        // above, a 500 by 360 sticker becomes 560 by 440, and its margins move
                        // left by 30 and up by 40.
                        int newWidth = widthDelta * 2 + sticker.width;
                        int newHeight = heightDelta * 2 + sticker.height;
                        // Grow or shrink around the center, never below 150 px
                        if (newWidth > 150) {
                            RelativeLayout.LayoutParams params = sticker.layoutParams;
                            params.width = newWidth;
                            // Margins are recomputed from the values saved at ACTION_DOWN rather
                            // than accumulated, so each move event gives an absolute size for the
                            // gesture so far.
                            params.leftMargin = sticker.startLeftMargin - widthDelta;
                        }
                        if (newHeight > 150) {
                            RelativeLayout.LayoutParams params = sticker.layoutParams;
                            params.height = newHeight;
                            params.topMargin = sticker.startTopMargin - heightDelta;
                        }
                        sticker.stickerLayout.setLayoutParams(sticker.layoutParams);
                        // Fires the sticker's long-click handling on every move step of a resize.
                        sticker.stickerLayout.performLongClick();
                    }
                } else {
                    sticker.stickerLayout.invalidate();
                    // The start point, size and margins are captured once per gesture; every later
                    // move event is measured against them.
                    sticker.downX = rawX;
                    sticker.downY = rawY;
                    sticker.width = sticker.stickerLayout.getWidth();
                    sticker.height = sticker.stickerLayout.getHeight();
                    int[] location = new int[2];
                    sticker.stickerLayout.getLocationOnScreen(location);
                    RelativeLayout.LayoutParams params = sticker.layoutParams;
                    sticker.startLeftMargin = params.leftMargin;
                    sticker.startTopMargin = params.topMargin;
                }
                // Returning true consumes the event, so this handle keeps receiving the rest of
                // the gesture.
                return true;
            }
            default: {
                StickerView sticker = this.stickerView;
                sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.stickerLayout.getLayoutParams();
                RelativeLayout relativeLayout = sticker.parentLayout = (RelativeLayout) sticker.getParent();
                int[] iArr = new int[2];
                relativeLayout.getLocationOnScreen(iArr);
                int rawX = ((int) motionEvent.getRawX()) - iArr[0];
                // Coordinates are made relative to the parent's on-screen position, so they share
                // a frame with the margin-based center computed at touch-down.
                int rawY = ((int) motionEvent.getRawY()) - iArr[1];
                int action = motionEvent.getAction();
                // 0 is ACTION_DOWN, 1 ACTION_UP and 2 ACTION_MOVE; any other action returns
                // without changes.
                if (action != 0) {
                    if (action != 1) {
                        if (action != 2) {
                            return true;
                        }
                        int centerX = sticker.centerX;
                        int centerY = sticker.centerY;
                        // Angle of the down vector minus the angle of the current vector, both
                        // measured from the center with y pointing up, so a clockwise turn is
                        // positive, as setRotation expects. Example: touching at (100, 0) and
                        // moving to (0, -100) gives 0 - (-90) = 90.
                        int degrees = (int) (Math.toDegrees(Math.atan2(sticker.downY, sticker.downX)) - Math.toDegrees(Math.atan2(centerY - rawY, rawX - centerX)));
                        if (degrees < 0) {
                            degrees += 360;
                        }
                        float f = degrees;
                        Analytics.logger.log(String.format("onTouch: ROTATION %s", (sticker.startRotation + f) % 360.0f));
                        sticker.stickerLayout.setRotation((sticker.startRotation + f) % 360.0f);
                        // The rotation is truncated to an int for the guide check, so 90.7 counts
                        // as a right angle but 89.9 does not.
                        int rotation = (int) ((sticker.startRotation + f) % 360.0f);
                        // The guide is shown only at right angles
                        if (rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270) {
                            sticker.binding.backgroundScale.setVisibility(View.VISIBLE);
                            return true;
                        }
                    }
                    // Reached on ACTION_UP, and on move steps that are not at a right angle;
                    // either way the guide is hidden.
                    sticker.binding.backgroundScale.setVisibility(View.INVISIBLE);
                } else {
                    sticker.stickerLayout.invalidate();
                    // The turn is added to this starting rotation rather than to the current one,
                    // so successive move events do not compound.
                    sticker.startRotation = sticker.stickerLayout.getRotation();
                    int leftMargin = sticker.layoutParams.leftMargin;
                    // The center is the margin plus half the size, in the parent's frame, which
                    // matches how rawX and rawY were offset above.
                    sticker.centerX = (sticker.getWidth() / 2) + leftMargin;
                    int topMargin = sticker.layoutParams.topMargin;
                    int centerY = sticker.centerY = (sticker.getHeight() / 2) + topMargin;
                    sticker.downX = rawX - sticker.centerX;
                    // Both offsets store the touch relative to the center with y flipped upward,
                    // the form atan2 needs in the move branch.
                    sticker.downY = centerY - rawY;
                }
                return true;
            }
        }
    }
}
