package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models;

import android.graphics.Bitmap;

import cn.Ragnarok.BitmapFilter;
import filter.ImageFilter;

/**
 * A row of the "Filter" table. cmd is the filter's style number; an empty cmd leaves the image as
 * it is.
 */
public class FilterInfo extends ItemInfo {
    public String lastModified;
    public String status;
    public String selectedThumbnail;
    public String cmd;
    public String folderName;

    public ImageFilter createFilter() {
        if (cmd == null || cmd.isEmpty()) {
            return new ImageFilter();
        }
        final int style = Integer.parseInt(cmd);
        return new ImageFilter() {
            @Override
            public Bitmap process(Bitmap source) {
                return BitmapFilter.changeStyle(source, style);
            }
        };
    }
}
