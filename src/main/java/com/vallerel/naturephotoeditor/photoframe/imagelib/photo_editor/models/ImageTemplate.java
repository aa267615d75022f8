package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models;

import java.util.ArrayList;
import java.util.List;

import layout.LayoutRequest;

/**
 * A frame template: preview image for the grid (imagePath), the frame drawn over the photos
 * (backgroundPath) and its photo slots. photoItems and layouts are one list.
 */
public class ImageTemplate {
    public String id;
    public String imagePath;
    public String backgroundPath;
    public boolean selected;
    public List<LayoutRequest> photoItems = new ArrayList<>();
    public List<LayoutRequest> layouts = photoItems;
}
