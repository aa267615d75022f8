package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models;

/**
 * One image of a downloaded package: its file and thumbnail paths, relative to the package folder.
 */
public class ShadeInfo {
    public String path;
    public String thumbPath;
}
