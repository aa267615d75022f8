package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.utils.frames;

import android.content.Context;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;

import java.util.ArrayList;

import layout.LayoutRequest;

/**
 * The frames of assets/frame: a 600x600 frame image per template with one to four photo windows.
 * Each slot is {left, top, width, height} in frame pixels; its mask is a white image of the slot size,
 * and its left and top go in the request's width and height, as in the built-in templates.
 */
public final class FrameTemplateLoader {
    public static final int[][][] FRAMES = {
            {{40, 40, 520, 520}},
            {{40, 40, 250, 520}, {310, 40, 250, 520}},
            {{40, 40, 520, 250}, {40, 310, 250, 250}, {310, 310, 250, 250}},
            {{40, 40, 250, 250}, {310, 40, 250, 250}, {40, 310, 250, 250}, {310, 310, 250, 250}}
    };

    public static ArrayList<PhotoEditorModelTemplateItem> loadFrameTemplates(Context context) {
        ArrayList<PhotoEditorModelTemplateItem> templates = new ArrayList<>();
        for (int i = 0; i < FRAMES.length; i++) {
            PhotoEditorModelTemplateItem template = new PhotoEditorModelTemplateItem();
            template.id = "frame_" + (i + 1);
            template.backgroundPath = "assets://frame/frame_" + (i + 1) + ".png";
            template.imagePath = template.backgroundPath;
            for (int[] slot : FRAMES[i]) {
                LayoutRequest request = new LayoutRequest();
                request.width = slot[0];
                request.height = slot[1];
                request.assetPath = "assets://frame/mask_" + slot[2] + "x" + slot[3] + ".png";
                request.bound.set(slot[0] / 600f, slot[1] / 600f, (slot[0] + slot[2]) / 600f, (slot[1] + slot[3]) / 600f);
                template.photoItems.add(request);
            }
            templates.add(template);
        }
        return templates;
    }
}
