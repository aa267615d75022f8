/*
 * Hosts one EditorClickListener per photo slot, keeps them in photoViews, and scales each slot's
 * fractional bound by baseWidth and baseHeight. The constructor builds the long-press popup
 * (change, edit, delete, cancel) and wires it to CollageMenuClickListener, which reports edit and
 * change through quickActionListener. dragListener swaps photos between two slots when one is
 * dropped on the other. renderBitmap flattens every slot into one bitmap scaled by zoom. baseWidth
 * and baseHeight must be set before drops or rendering; the hit test in dragListener and
 * renderBitmap both depend on them.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.photoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vallerel.naturephotoeditor.photoframe.R;

import photoframe.templates.GeometryUtils;

import java.util.ArrayList;
import java.util.List;

import layout.LayoutRequest;
import m4.EditorClickListener;

import l4.ActionItem;
import l4.ActionMenu;

import x4.DialogOkListener;

/**
 * Collage container with one EditorClickListener per photo slot. Each item's bound is
 * multiplied by baseWidth and baseHeight, so bounds are fractions of the layout size.
 */
public class PhotoCollageLayout extends RelativeLayout implements EditorClickListener.ImageListener {

    /**
     * On ACTION_DROP, the drop point is moved from the target view's local coordinates into layout
     * coordinates, and the slots are hit-tested. The two slots' bitmaps and paths are swapped only
     * when the hit slot differs from the dragged one and both slots hold images with different
     * paths. Every event returns true, so this view keeps receiving the rest of the drag.
     */
    public View.OnDragListener dragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(final View v, final DragEvent event) {
            final int action = event.getAction();
            if (action == DragEvent.ACTION_DROP) {
                event.getX();
                event.getY();
                EditorClickListener viewDragOver = (EditorClickListener) v;
                EditorClickListener dragged = (EditorClickListener) event.getLocalState();
                // drop point in layout coordinates
                int offsetX = (int) (baseWidth * viewDragOver.getPhotoItem().bound.left);
                int offsetY = (int) (baseHeight * viewDragOver.getPhotoItem().bound.top);
                float dropX = event.getX() + offsetX;
                float dropY = event.getY() + offsetY;
                // topmost view under the drop point, unless it is the dragged view itself
                EditorClickListener dropTarget = null;
                // Walking from the end makes the last slot in photoViews that contains the point
                // win when polygons overlap.
                for (int index = photoViews.size() - 1; index >= 0; index--) {
                    EditorClickListener candidate = photoViews.get(index);
                    // The point is converted back into this candidate's local space for the
                    // polygon test. With dropX 520, bound.left 0.25 and baseWidth 1000, localX is
                    // 270.
                    float localX = dropX - baseWidth * candidate.getPhotoItem().bound.left;
                    float localY = dropY - baseHeight * candidate.getPhotoItem().bound.top;
                    if (!GeometryUtils.contains(candidate.polygon, new PointF(localX, localY))) {
                        continue;
                    }
                    // If the first hit is the dragged view itself, the loop still stops and
                    // dropTarget stays null. Dropping where the source is uppermost therefore
                    // changes nothing.
                    if (candidate != dragged) {
                        dropTarget = candidate;
                    }
                    break;
                }
                if (dropTarget != null) {
                    EditorClickListener source = (EditorClickListener) event.getLocalState();
                    if (dropTarget.getPhotoItem() != null && source.getPhotoItem() != null) {
                        String targetPath = dropTarget.getPhotoItem().imagePath;
                        String sourcePath = source.getPhotoItem().imagePath;
                        // A null path counts as an empty string, so two slots with null paths
                        // compare equal and are not swapped. The check also requires both bitmaps
                        // to be non-null, so dropping onto an empty slot does nothing.
                        if (!(targetPath == null ? "" : targetPath).equals(sourcePath == null ? "" : sourcePath)
                                && dropTarget.image != null && source.getImage() != null) {
                            // swap images and paths between the two views
                            Bitmap image = source.getImage();
                            source.setImage(dropTarget.image);
                            dropTarget.image = image;
                            String path = source.getPhotoItem().imagePath;
                            LayoutRequest sourceItem = source.getPhotoItem();
                            LayoutRequest targetItem = dropTarget.photoItem;
                            sourceItem.imagePath = targetItem.imagePath;
                            targetItem.imagePath = path;
                            // resetImage runs on both views only after both the bitmap and the
                            // path have been exchanged, so each view resets against its new pair.
                            dropTarget.resetImage();
                            source.resetImage();
                        }
                        return true;
                    }
                }
                return true;
            }
            if (action == DragEvent.ACTION_DRAG_ENTERED || action == DragEvent.ACTION_DRAG_EXITED) {
                event.getX();
                event.getY();
            }
            return true;
        }
    };
    /**
     * Layout width in pixels that the fractional bounds are multiplied by. While it is zero, every
     * drop offset is 0, and renderBitmap asks Bitmap.createBitmap for a zero-width bitmap, which
     * throws.
     */
    public int baseWidth;
    public int baseHeight;
    /**
     * Output scale for renderBitmap only. For example, baseWidth 500 with zoom 2 gives a
     * 1000-pixel-wide bitmap, and each view's left, top, width and height are doubled too.
     */
    public float zoom = 1.0f;
    public List<LayoutRequest> photoItems;
    /**
     * Slot views in order. The order decides which slot wins a drop hit test (later entries win)
     * and the order slots are painted in renderBitmap (later entries paint over earlier ones).
     */
    public List<EditorClickListener> photoViews = new ArrayList<>();

    /**
     * The menu item ids 1 to 4 must match the cases in CollageMenuClickListener. The order items
     * are added in (change, edit, delete, cancel) only sets their positions, because dispatch
     * switches on the id.
     */
    public PhotoCollageLayout(Context context, List<LayoutRequest> photoItems) {
        super(context);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ActionItem edit = new ActionItem(1, getContext().getString(R.string.edit), getResources().getDrawable(R.drawable.menu_edit));
        ActionItem change = new ActionItem(2, getContext().getString(R.string.change), getResources().getDrawable(R.drawable.menu_change));
        ActionItem remove = new ActionItem(3, getContext().getString(R.string.delete), getResources().getDrawable(R.drawable.menu_delete));
        ActionItem cancel = new ActionItem(4, getContext().getString(R.string.cancel), getResources().getDrawable(R.drawable.menu_cancel));
        ActionMenu mActionMenu = new ActionMenu(getContext(), 0);
        this.contextMenu = mActionMenu;
        mActionMenu.addActionItem(change);
        this.contextMenu.addActionItem(edit);
        this.contextMenu.addActionItem(remove);
        this.contextMenu.addActionItem(cancel);
        this.contextMenu.itemClickListener = new CollageMenuClickListener(this);
        DialogOkListener dismissListener = new DialogOkListener(this);
        // The popup's dismiss events go to the ActionMenu itself, and the menu's own
        // dismissListener is a DialogOkListener built on this layout.
        this.contextMenu.popupWindow.setOnDismissListener(this.contextMenu);
        this.contextMenu.dismissListener = dismissListener;
        this.photoItems = photoItems;
    }

    /**
     * Each slot that holds a live bitmap gets an offscreen layer bounded by its zoomed rectangle.
     * The canvas is shifted so the view draws from its own origin and is clipped so nothing spills
     * outside the slot. Slots with a null or recycled bitmap are skipped and stay transparent in
     * the ARGB_8888 result.
     */
    public Bitmap renderBitmap() {
        try {
            Bitmap canvasBitmap = Bitmap.createBitmap((int) (baseWidth * zoom), (int) (zoom * baseHeight), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            for (EditorClickListener view : photoViews) {
                if (view.getImage() == null || view.getImage().isRecycled()) {
                    continue;
                }
                int viewLeft = (int) (view.getLeft() * zoom);
                int viewTop = (int) (view.getTop() * zoom);
                int viewWidth = (int) (view.getWidth() * zoom);
                int viewHeight = (int) (view.getHeight() * zoom);
                Paint paint = new Paint();
                // translate and clipRect are applied after saveLayer, so the single restore below
                // composites the layer and also undoes both transforms before the next slot.
                canvas.saveLayer(viewLeft, viewTop, viewLeft + viewWidth, viewTop + viewHeight, paint, Canvas.ALL_SAVE_FLAG);
                canvas.translate(viewLeft, viewTop);
                canvas.clipRect(0, 0, viewWidth, viewHeight);
                view.drawToCanvas(canvas);
                canvas.restore();
            }
            return canvasBitmap;

        } catch (OutOfMemoryError e) {
            throw e;
        }
    }

    /**
     * Shifts every slot by the same delta through each view's own offset method, for example to
     * pan the whole collage.
     */
    public void offsetViews(final float dx, final float dy) {
        for (EditorClickListener view : this.photoViews) {
            view.offset(dx, dy);
        }
    }

    /**
     * Stays null until setQuickActionClickListener is called. Until then, the menu's edit and
     * change items have no effect.
     */
    public QuickActionListener quickActionListener;

    public void setQuickActionClickListener(QuickActionListener pickListener) {
        this.quickActionListener = pickListener;
    }

    /**
     * Callbacks for the popup's change (id 2) and edit (id 1) items. Each receives the slot view
     * the popup was anchored to.
     */
    public interface QuickActionListener {
        void onChange(EditorClickListener photoEditorFrameImageView);

        void onEdit(EditorClickListener myImageView);
    }

    /**
     * Created in the constructor. CollageMenuClickListener reads actionItems, popupWindow and
     * anchorView from it.
     */
    public ActionMenu contextMenu;
}
