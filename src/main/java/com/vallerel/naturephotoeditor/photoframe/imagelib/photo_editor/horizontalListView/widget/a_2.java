package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.horizontalListView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The image editor's horizontal list: its items stand in a row, and a tap on one goes to the
 * item-click listener with the item's adapter position.
 */
public class a_2 extends RecyclerView {
    public d_2 itemClickListener;

    public interface d_2 {
        void d(a_2 parent, View view, int position, long id);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View item) {
                        if (itemClickListener != null) {
                            itemClickListener.d(a_2.this, item, getChildAdapterPosition(item), getChildItemId(item));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setOnItemClickListener(d_2 listener) {
        this.itemClickListener = listener;
    }

    /**
     * Scrolls until the item at position is in view.
     */
    public void F0(int position) {
        smoothScrollToPosition(position);
    }
}
