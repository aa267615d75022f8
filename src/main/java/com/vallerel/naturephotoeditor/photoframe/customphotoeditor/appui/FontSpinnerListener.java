/*
 * Reacts to a font spinner choice by storing the chosen FontItem's path as the activity's fontName
 * and applying a typeface built from that path to its text field.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui;

import android.view.View;
import android.widget.AdapterView;

import photoframe.templates.TextMeasurer;

import u4.FontItem;

import java.util.List;

public final class FontSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final PhotoEditorActivityAdsFragmentAddTextItem activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PhotoEditorActivityAdsFragmentAddTextItem activity = FontSpinnerListener.this.activity;
        // The spinner position indexes fontList directly, so the spinner's items must be in the
        // same order as that list.
        List fonts = activity.fontList;
        activity.fontName = ((FontItem) fonts.get(position)).path;

        // The typeface is rebuilt from the stored path, so the text field matches fontName.
        FontSpinnerListener.this.activity.editText.setTypeface(
                TextMeasurer.createTypeface(
                        FontSpinnerListener.this.activity,
                        FontSpinnerListener.this.activity.fontName
                )
        );
    }

    public FontSpinnerListener(PhotoEditorActivityAdsFragmentAddTextItem activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
