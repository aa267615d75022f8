/*
 * actionItems and rootView's children are kept in the same order, so a position indexes both. The
 * listeners are plain public fields read only when an event happens, so they can be set before or
 * after items are added. show records the anchor, applies backgroundDrawable if one is set and
 * drops the popup below the anchor; every way of closing it reaches onDismiss, which forwards to
 * dismissListener.
 */
package l4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick-action popup: a row (orientation 0) or column (1) of items shown at an anchor view. A tap
 * reports the item's position and actionId to itemClickListener; dismissListener hears when the
 * popup closes.
 */
public class ActionMenu implements PopupWindow.OnDismissListener {
    public final Context context;
    public final LinearLayout rootView;
    public final PopupWindow popupWindow;
    public final List<ActionItem> actionItems = new ArrayList<>();
    public Drawable backgroundDrawable;
    public View anchorView;
    public OnActionItemClickListener itemClickListener;
    public OnDismissListener dismissListener;

    public interface OnActionItemClickListener {
        void onItemClick(ActionMenu menu, int position, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public ActionMenu(Context context, int orientation) {
        this.context = context;
        rootView = new LinearLayout(context);
        rootView.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // Focusable popup (last argument true) sized to its content.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Touches outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        // Registers this object so each close, from dismiss() or an outside touch, runs onDismiss
        // below.
        popupWindow.setOnDismissListener(this);
    }

    public void addActionItem(final ActionItem item) {
        // The position is taken before adding, so the first item is 0 and matches its index in
        // actionItems and in rootView.
        final int position = actionItems.size();
        actionItems.add(item);
        TextView itemView = new TextView(context);
        itemView.setText(item.title);
        itemView.setPadding(24, 16, 24, 16);
        // The icon is placed above the text; a null icon shows the text only.
        itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // itemClickListener is read at click time, so a listener set after the items
                    // were added still receives the clicks.
                    itemClickListener.onItemClick(ActionMenu.this, position, item.actionId);
                }
            }
        });
        rootView.addView(itemView);
    }

    public ActionItem getActionItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1.
        return actionItems.get(position);
    }

    public void show(View anchor) {
        anchorView = anchor;
        // Without a drawable the popup keeps whatever background it already has.
        if (backgroundDrawable != null) {
            popupWindow.setBackgroundDrawable(backgroundDrawable);
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
