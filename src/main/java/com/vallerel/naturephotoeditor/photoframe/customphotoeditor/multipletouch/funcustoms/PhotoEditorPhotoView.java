/*
 * Keeps the stickers in entities, draws them in list order and hit-tests them from the end, so the
 * sticker drawn on top is the one a touch picks. Every touch event first goes to the gesture
 * detector. On ACTION_DOWN the sticker under the finger becomes selectedEntity; when there is
 * none, the whole gesture is passed to frameTouchListener. Otherwise moves drag the selected
 * sticker and two-finger moves scale it. What taps, double taps and long presses do depends on the
 * concrete type of doubleClickListener; other listener types get no callbacks.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcustoms;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorImageModel;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorMultiTouchEntity;

import java.util.ArrayList;
import java.util.List;

import app.ui.EditorDialogFragment;
import frame.FrameTouchListener;
import touch.PhotoTouchListener;
import widget.FrameImageView;

/**
 * The scrapbook canvas over the frame: it draws the stickers (entities) and lets them be dragged
 * and pinch-zoomed. A double tap on a sticker opens its options; on the empty canvas a tap shows a
 * hint, a double tap picks a background and a long press opens the frame options. Touches that hit
 * no sticker go on to the frame's slots.
 */
public class PhotoEditorPhotoView extends View {
    public List<PhotoEditorMultiTouchEntity> entities = new ArrayList<>();
    /**
     * Chosen afresh on each ACTION_DOWN and may be null; it stays the same for the rest of that
     * gesture.
     */
    public PhotoEditorMultiTouchEntity selectedEntity;
    public FrameTouchListener frameTouchListener;
    public FrameImageView.DoubleClickListener doubleClickListener;
    public float lastX;
    public float lastY;
    /**
     * Finger spacing at the last scale step; only read while two or more pointers are down.
     */
    public float lastSpacing;
    public final GestureDetector gestureDetector;

    public PhotoEditorPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Acts only for a PhotoTouchListener and only off every sticker.
                if (entityAt(e.getX(), e.getY()) == null && doubleClickListener instanceof PhotoTouchListener) {
                    ((PhotoTouchListener) doubleClickListener).showBackgroundHint();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener instanceof PhotoTouchListener) {
                    PhotoEditorMultiTouchEntity entity = entityAt(e.getX(), e.getY());
                    if (entity != null) {
                        ((PhotoTouchListener) doubleClickListener).onEntityEdited(PhotoEditorPhotoView.this, entity);
                    } else {
                        ((PhotoTouchListener) doubleClickListener).closeEditors();
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press shows colorDialog only when the listener is an EditorDialogFragment
                // and no sticker is under the finger.
                if (entityAt(e.getX(), e.getY()) == null && doubleClickListener instanceof EditorDialogFragment) {
                    ((EditorDialogFragment) doubleClickListener).colorDialog.show();
                }
            }
        });
    }

    public void setFrameTouchListener(FrameTouchListener listener) {
        this.frameTouchListener = listener;
    }

    public void setOnDoubleClickListener(FrameImageView.DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    public void setImageEntities(ArrayList<PhotoEditorMultiTouchEntity> entities) {
        // Uses the caller's list itself, so later changes to that list show on the next draw.
        this.entities = entities;
        invalidate();
    }

    /**
     * Loads every sticker's image again (after release or recreation).
     */
    public void initFrom(Activity activity) {
        for (PhotoEditorMultiTouchEntity entity : entities) {
            entity.reloadResources(activity);
        }
        invalidate();
    }

    public void addEntity(PhotoEditorMultiTouchEntity entity) {
        entities.add(entity);
        invalidate();
    }

    public void removeModel(PhotoEditorImageModel model) {
        // Releases the model before removing it, and clears the selection so a following move does
        // not drag a removed model.
        model.release();
        entities.remove(model);
        if (selectedEntity == model) {
            selectedEntity = null;
        }
        invalidate();
    }

    /**
     * Neither clears the list nor redraws; initFrom reloads the same entities afterwards.
     */
    public void release() {
        for (PhotoEditorMultiTouchEntity entity : entities) {
            entity.release();
        }
    }

    public PhotoEditorMultiTouchEntity entityAt(float x, float y) {
        // Tests only the stored left, top, right and bottom box, with inclusive edges. If two
        // stickers both cover a point, the later index is returned.
        for (int i = entities.size() - 1; i >= 0; i--) {
            PhotoEditorMultiTouchEntity entity = entities.get(i);
            if (x >= entity.left && x <= entity.right && y >= entity.top && y <= entity.bottom) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PhotoEditorMultiTouchEntity entity : entities) {
            entity.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including those passed on to the frame, so taps and long
        // presses fire either way.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            selectedEntity = entityAt(event.getX(), event.getY());
            lastX = event.getX();
            lastY = event.getY();
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() > 1) {
            lastSpacing = spacing(event);
        }
        if (selectedEntity == null) {
            if (frameTouchListener != null) {
                frameTouchListener.onTouchEvent(event);
            }
            // Returning true keeps the rest of the gesture coming here, so the frame listener
            // receives it too.
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float scaleX = selectedEntity.scaleX;
            float scaleY = selectedEntity.scaleY;
            // Requiring more than 10 px of spacing avoids dividing by a near-zero distance. With
            // lastSpacing 100 and spacing 120, both scales grow by 1.2 and lastSpacing becomes
            // 120.
            if (event.getPointerCount() > 1 && lastSpacing > 10f) {
                float spacing = spacing(event);
                scaleX *= spacing / lastSpacing;
                scaleY *= spacing / lastSpacing;
                lastSpacing = spacing;
            }
            // Drags by the first pointer's movement: lastX 50 and getX 60 move the centre by 10.
            float centerX = selectedEntity.centerX + event.getX() - lastX;
            float centerY = selectedEntity.centerY + event.getY() - lastY;
            // The angle is passed through unchanged, since no gesture here rotates.
            selectedEntity.updateBounds(centerX, centerY, scaleX, scaleY, selectedEntity.angle);
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
        }
        return true;
    }

    /**
     * Distance between pointers 0 and 1; both callers first check that at least two pointers are
     * down.
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
