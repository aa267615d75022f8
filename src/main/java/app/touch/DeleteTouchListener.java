/*
 * Resizes a ClipArtView from touch events on its handle. On ACTION_DOWN it records the raw touch
 * point and the sticker's size in the sticker's own fields, and the starting margins here. Each
 * ACTION_MOVE measures the drag from that point, turns it into the sticker's rotated frame and
 * rewrites the layout params. Other actions change nothing.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.editor.ClipArtView;

/**
 * Resize handle of a ClipArtView. A drag grows or shrinks the sticker along its own rotated axes,
 * on both sides, so its center stays put; sizes of 150 px or less are not applied.
 */
public final class DeleteTouchListener implements View.OnTouchListener {
    public final ClipArtView target;
    public int startLeftMargin;
    public int startTopMargin;

    public DeleteTouchListener(ClipArtView target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        ClipArtView sticker = target;
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        // The params are read again on every event and stored on the sticker, so ACTION_MOVE edits
        // the live object before setting it back.
        sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.stickerView.getLayoutParams();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sticker.stickerView.invalidate();
                sticker.offsetX = x;
                sticker.offsetY = y;
                sticker.savedWidth = sticker.stickerView.getWidth();
                sticker.savedHeight = sticker.stickerView.getHeight();
                startLeftMargin = sticker.layoutParams.leftMargin;
                startTopMargin = sticker.layoutParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = x - sticker.offsetX;
                int dy = y - sticker.offsetY;
                // Subtracting the view's rotation puts the drag in the sticker's own frame. For
                // example, with the sticker rotated 90°, a drag straight down (dx 0, dy 30) gives
                // angle 0, so growX is 30 and the width grows.
                double angle = Math.atan2(dy, dx) - Math.toRadians(sticker.stickerView.getRotation());
                double distance = Math.sqrt(dx * dx + dy * dy);
                int growX = (int) (Math.cos(angle) * distance);
                int growY = (int) (Math.sin(angle) * distance);
                // The growth is doubled and the margin moves back by one growth, so the sticker
                // widens on both sides: width 200 dragged 30 px right becomes 260, and leftMargin
                // drops by 30, keeping the center.
                int newWidth = sticker.savedWidth + growX * 2;
                int newHeight = sticker.savedHeight + growY * 2;
                // When an axis's new size is 150 or less, that axis keeps its width or height and
                // margin from the last accepted move.
                if (newWidth > 150) {
                    sticker.layoutParams.width = newWidth;
                    sticker.layoutParams.leftMargin = startLeftMargin - growX;
                }
                if (newHeight > 150) {
                    sticker.layoutParams.height = newHeight;
                    sticker.layoutParams.topMargin = startTopMargin - growY;
                }
                sticker.stickerView.setLayoutParams(sticker.layoutParams);
                break;
        }
        // Returning true consumes ACTION_DOWN, so the view goes on receiving the ACTION_MOVE
        // events.
        return true;
    }
}
