package x4;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.photoframes.PhotoCollageLayout;

import l4.ActionMenu;

/**
 * Closing the collage's quick actions: the slot they were opened for is redrawn.
 */
public final class DialogOkListener implements ActionMenu.OnDismissListener {
    public final PhotoCollageLayout collage;

    public DialogOkListener(PhotoCollageLayout collage) {
        this.collage = collage;
    }

    @Override
    public void onDismiss() {
        if (collage.contextMenu.anchorView != null) {
            collage.contextMenu.anchorView.invalidate();
        }
    }
}
