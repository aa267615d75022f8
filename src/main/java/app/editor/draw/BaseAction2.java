package app.editor.draw;

import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;

import filter.ImageFilter;

/**
 * A tool with a bottom panel (rootView). It is enabled from onEnter to onLeave; applyChanges
 * renders its preview onto the image, and finishAction closes it and shows the tool menu again.
 */
public abstract class BaseAction2 extends BaseAction {
    public View rootView;
    public boolean enabled;
    /**
     * FocusAction's name for enabled; the two always hold the same value.
     */
    public boolean ready;

    public BaseAction2(ImageProcessingActivity activity) {
        super(activity);
    }

    public abstract String getName();

    @Override
    public String getActionName() {
        return getName();
    }

    public abstract void applyChanges(boolean closeAfter);

    public void onEnter() {
        enabled = true;
        ready = true;
    }

    /**
     * Drops the tool's overlay and preview filter.
     */
    public void onLeave() {
        enabled = false;
        ready = false;
        activity.attachMaskView(null);
        activity.applyFilter(new ImageFilter());
    }

    /**
     * Called off the main thread before a tool prepares its preview; nothing to refresh here.
     */
    public void refreshState() {
    }

    public void finishAction() {
        if (enabled) {
            onLeave();
        }
        activity.refreshMenu();
        activity.setMenuVisible(true);
    }

    @Override
    public void deactivate() {
        if (enabled) {
            onLeave();
        }
    }

    @Override
    public void setActive(boolean active) {
        if (active) {
            onEnter();
        } else {
            deactivate();
        }
    }

    public void applyDrawingSilently() {
        applyChanges(false);
    }

    public void applyDrawingWithUpdate() {
        applyChanges(true);
    }
}
