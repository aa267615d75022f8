package frame;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of a scrapbook frame template (frameType 0..8): its child views in layout order and
 * the slots' bounds in frame coordinates (imageBounds, in imageView1..4 order).
 */
public class FrameLayoutHelper {
    /** The slots a template may have, in imageBounds order. */
    private static final int[] SLOT_IDS = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};

    public final View frameView;
    public final int frameType;
    public final Context context;
    public final List<View> childViews = new ArrayList<>();
    public final List<RectF> imageBounds = new ArrayList<>();

    public FrameLayoutHelper(View frameView, int frameType) {
        this.frameView = frameView;
        this.frameType = frameType;
        this.context = frameView.getContext();
        if (frameView instanceof ViewGroup) {
            collect((ViewGroup) frameView);
        }
    }

    public void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            childViews.add(child);
            if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    /**
     * Sets the frame's padding and every slot's margin, then reads the slot bounds.
     */
    public void setMargins(float containerMargin, float frameMargin) {
        for (int id : SLOT_IDS) {
            View slot = frameView.findViewById(id);
            if (slot != null && slot.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) slot.getLayoutParams()).setMargins((int) frameMargin, (int) frameMargin, (int) frameMargin, (int) frameMargin);
                slot.requestLayout();
            }
        }
        setContainerMargin(containerMargin, (int) frameMargin);
    }

    public void setContainerMargin(float containerMargin, int margin) {
        frameView.setPadding((int) containerMargin, (int) containerMargin, (int) containerMargin, (int) containerMargin);
        frameView.measure(View.MeasureSpec.makeMeasureSpec(frameView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(frameView.getHeight(), View.MeasureSpec.EXACTLY));
        frameView.layout(frameView.getLeft(), frameView.getTop(), frameView.getRight(), frameView.getBottom());
        readBounds();
    }

    /**
     * Slot bounds relative to the frame view, for the slots imageView1..4 that the template has.
     */
    public void readBounds() {
        imageBounds.clear();
        int[] origin = new int[2];
        frameView.getLocationInWindow(origin);
        for (int id : SLOT_IDS) {
            View slot = frameView.findViewById(id);
            if (slot != null) {
                int[] location = new int[2];
                slot.getLocationInWindow(location);
                float left = location[0] - origin[0];
                float top = location[1] - origin[1];
                imageBounds.add(new RectF(left, top, left + slot.getWidth(), top + slot.getHeight()));
            }
        }
    }
}
