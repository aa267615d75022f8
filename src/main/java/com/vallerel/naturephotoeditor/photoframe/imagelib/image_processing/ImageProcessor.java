package com.vallerel.naturephotoeditor.photoframe.imagelib.image_processing;

import android.graphics.Bitmap;

import filter.ImageFilter;

/**
 * Runs an editor filter over a bitmap on the CPU.
 */
public final class ImageProcessor {
    private ImageProcessor() {
    }

    public static Bitmap applyFilter(Bitmap bitmap, ImageFilter filter) {
        if (!filter.initialized) {
            filter.init();
        }
        if (filter.pending) {
            filter.apply();
        }
        return filter.process(bitmap);
    }

    /**
     * FocusAction's name for applyFilter.
     */
    public static Bitmap process(Bitmap bitmap, ImageFilter filter) {
        return applyFilter(bitmap, filter);
    }
}
