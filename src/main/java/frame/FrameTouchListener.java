package frame;

import android.view.MotionEvent;

import callback.TouchTarget;

/**
 * Touches on the scrapbook frame and its slots; moving is true while a slot's photo is dragged.
 */
public abstract class FrameTouchListener implements TouchTarget {
    public boolean moving;

    public abstract void onTouchEvent(MotionEvent motionEvent);
}
