package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models;

/**
 * One entry of an editor tool's item list.
 */
public class ItemInfo {
    public long id;
    public String name;
    public String thumbnail;
    public boolean selected;
}
