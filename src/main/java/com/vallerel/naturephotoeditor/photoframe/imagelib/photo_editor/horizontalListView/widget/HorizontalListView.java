/*
 * Sets up a RecyclerView with a horizontal LinearLayoutManager, and gives each child view a click
 * listener as it is attached. A click passes the view, its adapter position and its item id to
 * itemClickListener. The listener field is read at click time, so setting it with
 * setOnItemClickListener after items are shown still works for views that are already attached.
 */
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
public class HorizontalListView extends RecyclerView {
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(HorizontalListView parent, View view, int position, long id);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This runs on every attach and replaces any click listener the recycled view had;
                // the position is looked up at click time, so it matches the item the view shows
                // now.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View item) {
                        if (itemClickListener != null) {
                            // getChildItemId returns RecyclerView.NO_ID unless the adapter has
                            // stable ids.
                            itemClickListener.onItemClick(HorizontalListView.this, item, getChildAdapterPosition(item), getChildItemId(item));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
