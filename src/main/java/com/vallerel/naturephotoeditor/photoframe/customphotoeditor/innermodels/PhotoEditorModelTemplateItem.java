/*
 * Template model whose templateElements field holds the list reference that the inherited
 * photoItems has when the object is created.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models.ImageTemplate;

import java.util.ArrayList;
import java.util.List;

import layout.LayoutRequest;

public class PhotoEditorModelTemplateItem extends ImageTemplate {
    public List<LayoutRequest> templateElements = photoItems;
}
