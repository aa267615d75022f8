/*
 * Routes clicks from the collage's popup menu by action id. The popup is closed first, so every
 * choice, including cancel (id 4), dismisses it. Id 3 empties the anchored slot in place. Ids 1
 * and 2 hand the anchored slot to the layout's quickActionListener as an edit or a change request.
 * Any other id does nothing further.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.photoframes;

import l4.ActionItem;
import m4.EditorClickListener;
import l4.ActionMenu;

/**
 * Handles the collage popup. Every action applies to the menu's anchorView, which is cast to
 * EditorClickListener.
 */
public class CollageMenuClickListener implements ActionMenu.OnActionItemClickListener {
    /**
     * Owning layout, which supplies both the popup (contextMenu, with its anchorView) and the
     * optional quickActionListener.
     */
    public final PhotoCollageLayout collage;

    public CollageMenuClickListener(PhotoCollageLayout collage) {
        this.collage = collage;
    }

    @Override
    public void onItemClick(ActionMenu dialog, int position, int actionId) {
        ActionItem actionItem = this.collage.contextMenu.actionItems.get(position);
        // Dismissing before the switch means the popup closes even for ids with no case here, such
        // as cancel.
        this.collage.contextMenu.popupWindow.dismiss();

        switch (actionId) {
            // Delete: the path is nulled before clearImage and invalidate. The slot's
            // LayoutRequest then no longer names the photo, and the view repaints in its cleared
            // state.
            case 3:
                ((EditorClickListener) this.collage.contextMenu.anchorView).photoItem.imagePath = null;
                ((EditorClickListener) this.collage.contextMenu.anchorView).clearImage();
                ((EditorClickListener) this.collage.contextMenu.anchorView).invalidate();
                break;
            case 1:
                // When no listener has been set, edit and change only close the popup.
                if (this.collage.quickActionListener != null) {
                    this.collage.quickActionListener.onEdit((EditorClickListener) this.collage.contextMenu.anchorView);
                    break;
                }
                break;
            case 2:
                if (this.collage.quickActionListener != null) {
                    this.collage.quickActionListener.onChange((EditorClickListener) this.collage.contextMenu.anchorView);
                    break;
                }
                break;
        }
    }
}
