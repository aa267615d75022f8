/*
 * Maps a layout resource and its inflated view to a generated binding object. The only layout it
 * knows is fragment_recent_file, and any other layout id yields null.
 */
package com.vallerel.naturephotoeditor.photoframe;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.photo.frame.core.databinding.FragmentRecentFileBinding;

import c.m.b_2;
import c.m.c_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends b_2 {

    /**
     * Maps a layout resource id to a local case number; an id that is absent reads back as 0,
     * which b treats as unknown.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.fragment_recent_file, 1);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public List<b_2> a() {
        // The returned list holds one further DataBinderMapperImpl, taken from the data binding
        // base adapters package.
        ArrayList<b_2> mappers = new ArrayList<b_2>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public ViewDataBinding b(c_2 bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The view's tag must equal this exact string; any other tag throws an
                    // exception instead of returning null.
                    if ("layout/fragment_recent_file_0".equals(tag)) {
                        return new FragmentRecentFileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_recent_file is invalid. Received: " + tag);
            }
        }
        return null;
    }

}
