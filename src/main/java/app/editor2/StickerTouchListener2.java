/*
 * Drives the two handles of a StickerView2: mode 0 resizes the sticker and any other mode rotates
 * it. Both read raw screen coordinates. On ACTION_DOWN (action 0) they store a snapshot in the
 * target's fields. On ACTION_MOVE (action 2) they change its layout params or rotation.
 * touchOffsetX and touchOffsetY are shared with the sticker's own drag handler, so each move
 * relies on the down of the same gesture having run first.
 */
package app.editor2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Objects;

public final class StickerTouchListener2 implements View.OnTouchListener {
    public final int mode;
    public final StickerView2 target;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                StickerView2 stickerView2 = this.target;
                Objects.requireNonNull(stickerView2);
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();
                // The params are re-read on each event, so edits go to the object the sticker
                // currently uses.
                stickerView2.layoutParams = (RelativeLayout.LayoutParams) stickerView2.stickerLayout.getLayoutParams();
                int action = motionEvent.getAction();
                if (action == 0) {
                    stickerView2.stickerLayout.invalidate();
                    stickerView2.touchOffsetX = x;
                    stickerView2.touchOffsetY = y;
                    stickerView2.startWidth = stickerView2.stickerLayout.getWidth();
                    stickerView2.startHeight = stickerView2.stickerLayout.getHeight();
                    stickerView2.stickerLayout.getLocationOnScreen(new int[2]);
                    RelativeLayout.LayoutParams layoutParams = stickerView2.layoutParams;
                    stickerView2.startLeftMargin = layoutParams.leftMargin;
                    stickerView2.startTopMargin = layoutParams.topMargin;
                } else if (action == 2) {
                    // This is the angle of the drag from the down point, in screen degrees,
                    // brought into 0..360. Screen y grows downward, so dragging straight down
                    // gives 90.
                    float degrees = (float) Math.toDegrees(Math.atan2(y - stickerView2.touchOffsetY, x - stickerView2.touchOffsetX));
                    if (degrees < 0.0f) {
                        degrees += 360.0f;
                    }
                    int dx = x - stickerView2.touchOffsetX;
                    int dy = y - stickerView2.touchOffsetY;
                    double sqrt = Math.sqrt((dy * dy) + (dx * dx));
                    // Subtracting the sticker's rotation projects the drag onto the sticker's own
                    // axes. With rotation 0 and a drag of 30 px right (dx 30, dy 0), the angle is
                    // 0, cosOffset is 30 and sinOffset is 0. A 500 px wide sticker then becomes
                    // 560 wide and its left margin moves 30 left, so it grows evenly on both
                    // sides.
                    int cosOffset = (int) (Math.cos(Math.toRadians(degrees - stickerView2.stickerLayout.getRotation())) * sqrt);
                    int sinOffset = (int) (Math.sin(Math.toRadians(degrees - stickerView2.stickerLayout.getRotation())) * Math.sqrt((cosOffset * cosOffset) + (dy * dy)));


                    int h = stickerView2.startHeight;

                    int newWidth = (cosOffset * 2) + stickerView2.startWidth;
                    int newHeight = (sinOffset * 2) + h;
                    // A new size of 150 px or less is ignored for that axis, and that axis's
                    // margin is left unchanged with it.
                    if (newWidth > 150) {
                        RelativeLayout.LayoutParams layoutParams2 = stickerView2.layoutParams;
                        layoutParams2.width = newWidth;
                        layoutParams2.leftMargin = stickerView2.startLeftMargin - cosOffset;
                    }
                    if (newHeight > 150) {
                        RelativeLayout.LayoutParams layoutParams3 = stickerView2.layoutParams;
                        layoutParams3.height = newHeight;
                        layoutParams3.topMargin = stickerView2.startTopMargin - sinOffset;
                    }
                    stickerView2.stickerLayout.setLayoutParams(stickerView2.layoutParams);
                    stickerView2.stickerLayout.performLongClick();
                }
                return true;
            }
            default: {
                StickerView2 stickerView = this.target;
                stickerView.layoutParams = (RelativeLayout.LayoutParams) stickerView.stickerLayout.getLayoutParams();
                stickerView.parentLayout = (RelativeLayout) stickerView.getParent();
                int[] parentLocation = new int[2];
                stickerView.parentLayout.getLocationOnScreen(parentLocation);
                int rawX = ((int) motionEvent.getRawX()) - parentLocation[0];
                int rawY = ((int) motionEvent.getRawY()) - parentLocation[1];
                int action2 = motionEvent.getAction();
                if (action2 == 0) {
                    stickerView.stickerLayout.invalidate();
                    stickerView.startRotation = stickerView.stickerLayout.getRotation();
                    // The center is in parent coordinates: the margin plus half the sticker's
                    // size. rawX and rawY were also shifted into parent coordinates above, so they
                    // compare directly.
                    stickerView.centerX = stickerView.layoutParams.leftMargin + (stickerView.getWidth() / 2);
                    stickerView.centerY = stickerView.layoutParams.topMargin + (stickerView.getHeight() / 2);
                    stickerView.touchOffsetX = rawX - stickerView.centerX;
                    // The y offset is flipped so that up is positive, matching the
                    // counter-clockwise angles atan2 returns.
                    stickerView.touchOffsetY = stickerView.centerY - rawY;
                } else if (action2 == 2) {
                    int cx = stickerView.centerX;
                    int cy = stickerView.centerY;
                    double degrees2 = Math.toDegrees(Math.atan2(cy - rawY, rawX - cx));
                    // This is the start angle minus the current angle. Because y is flipped, a
                    // clockwise drag gives a positive result, which setRotation applies clockwise.
                    // For example, a touch starting right of center (offset 100, 0, angle 0) and
                    // moved straight below it (angle -90) gives 90.
                    int degrees = (int) (Math.toDegrees(Math.atan2(stickerView.touchOffsetY, stickerView.touchOffsetX)) - degrees2);
                    if (degrees < 0) {
                        degrees += 360;
                    }
                    // Adding startRotation makes the turn relative to the rotation at touch-down.
                    // The % 360 keeps the stored rotation below 360.
                    stickerView.stickerLayout.setRotation((degrees + stickerView.startRotation) % 360.0f);
                }
                return true;
            }
        }
    }

    public StickerTouchListener2(StickerView2 stickerView, int mode) {
        this.mode = mode;
        this.target = stickerView;
    }
}
