package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.utils;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;

import java.util.ArrayList;

import photoframe.templates.PhotoTemplates;

/**
 * The built-in templates of assets/template: one photo each after the Single frames tile, two
 * after Double frames (FeatureFlags.singleFrame).
 */
public final class TemplateLoader {
    public static ArrayList<PhotoEditorModelTemplateItem> loadCollageTemplates() {
        return PhotoTemplates.buildTemplates();
    }
}
