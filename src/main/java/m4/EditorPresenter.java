/*
 * A RelativeLayout holding the frame editor's state: layoutRequests are the slot data, photoViews
 * the slot views built for them, and templateImage the frame bitmap whose size is read once in the
 * constructor. Each slot reports taps here through onImageClick, which either opens quickAction
 * anchored on the slot or hands the slot to the activity listener. dragListener, set on slot
 * views, swaps photos and paths between two slots on a drop. resetEditor empties the slots, and
 * release recycles their bitmaps and, on request, the background and frame.
 */
package m4;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.DragEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.media2.player.j0_2;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;
import java.util.List;

import l4.ActionItem;
import l4.ActionMenu;
import layout.LayoutRequest;
import o4.EditorImageView;

/**
 * The editing area of the frame editor: the background, one EditorClickListener per photo slot and
 * the frame image over them (laid out by the activity's showTemplate). A tap on an empty slot asks
 * the listener for a photo; a tap on a filled one opens the quick actions edit, change, delete,
 * cancel (handled by j0_2). Dropping a slot on another swaps their photos.
 */
public class EditorPresenter extends RelativeLayout implements EditorClickListener.ImageListener {
    public int layoutWidth;
    public int layoutHeight;
    /**
     * Output-to-screen factor that ImageLoadTask passes to the background view.
     */
    public float outputScale = 1f;
    public float layoutRatio = 1f;
    /**
     * The frame bitmap's size in pixels, left at 0 when no template image is given.
     */
    public int templateWidth;
    public int templateHeight;
    public final List<LayoutRequest> layoutRequests;
    public final List<EditorClickListener> photoViews = new ArrayList<>();
    public final Bitmap templateImage;
    public ProgressBar progressBar;
    public EditorImageView backgroundView;
    public Bitmap backgroundImage;
    public OnQuickActionClickListener listener;
    public final ActionMenu quickAction;

    /**
     * The activity that picks photos for the slots and the background.
     */
    public interface OnQuickActionClickListener {
        void onPhotoViewSelected(EditorClickListener view);

        void onBackgroundViewSelected(EditorImageView view);
    }

    /**
     * Every drag event returns true so each slot keeps receiving the drag through to the drop;
     * only the drop does any work.
     */
    public final View.OnDragListener dragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The source must be a slot view other than the target, so dropping a slot on itself
            // changes nothing; v is cast as a slot, so this listener belongs on slot views only.
            if (event.getAction() == DragEvent.ACTION_DROP && event.getLocalState() instanceof EditorClickListener && v != event.getLocalState()) {
                EditorClickListener target = (EditorClickListener) v;
                EditorClickListener source = (EditorClickListener) event.getLocalState();
                // Bitmap and path are swapped together so each LayoutRequest still names the photo
                // its slot shows.
                Bitmap image = source.image;
                String path = source.photoItem.imagePath;
                source.image = target.image;
                source.photoItem.imagePath = target.photoItem.imagePath;
                target.image = image;
                target.photoItem.imagePath = path;
                // Both slots are refitted to their new photos, dropping any earlier pan or zoom.
                source.resetImage();
                target.resetImage();
            }
            return true;
        }
    };

    public EditorPresenter(Context context, List<LayoutRequest> layoutRequests, Bitmap templateImage) {
        super(context);
        this.layoutRequests = layoutRequests;
        this.templateImage = templateImage;
        if (templateImage != null) {
            templateWidth = templateImage.getWidth();
            templateHeight = templateImage.getHeight();
        }
        quickAction = new ActionMenu(context, 0);
        // Ids 1 to 4 sit at positions 0 to 3, in the order edit, change, delete, cancel; the click
        // handler receives both the position and the id.
        quickAction.addActionItem(new ActionItem(1, context.getString(R.string.edit)));
        quickAction.addActionItem(new ActionItem(2, context.getString(R.string.change)));
        quickAction.addActionItem(new ActionItem(3, context.getString(R.string.delete)));
        quickAction.addActionItem(new ActionItem(4, context.getString(R.string.cancel)));
        quickAction.itemClickListener = new j0_2(this);
    }

    public Bitmap getBackgroundImage() {
        // A background loaded into the view wins; the field is the fallback when the view is
        // absent or holds no image.
        return backgroundView != null && backgroundView.getImage() != null ? backgroundView.getImage() : backgroundImage;
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setQuickActionClickListener(OnQuickActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImageClick(EditorClickListener view) {
        // A filled slot gets the quick menu below it, while an empty one goes straight to the
        // activity to choose a photo; with no listener set, tapping an empty slot does nothing.
        if (view.getImage() != null) {
            quickAction.show(view);
        } else if (listener != null) {
            listener.onPhotoViewSelected(view);
        }
    }

    /**
     * Empties every slot.
     */
    public void resetEditor() {
        for (EditorClickListener photoView : photoViews) {
            if (photoView != null) {
                // The path is cleared along with the bitmap so the slot's data no longer points at
                // the removed photo; the bitmaps are dropped here, not recycled.
                photoView.photoItem.imagePath = null;
                photoView.clearImage();
            }
        }
    }

    /**
     * Frees the slots' photos, and with all also the background and frame images.
     */
    public void release(boolean all) {
        for (EditorClickListener photoView : photoViews) {
            if (photoView != null && photoView.image != null) {
                // Recycled and nulled, so the slot's onDraw falls back to the grey mask.
                photoView.image.recycle();
                photoView.image = null;
            }
        }
        if (all) {
            if (backgroundImage != null) {
                backgroundImage.recycle();
                backgroundImage = null;
            }
            if (templateImage != null) {
                // templateImage is final, so after recycling it stays referenced while no longer
                // drawable.
                templateImage.recycle();
            }
        }
    }
}
