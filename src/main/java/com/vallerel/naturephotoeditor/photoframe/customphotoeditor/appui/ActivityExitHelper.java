package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui;

import android.app.Activity;

import java.util.ArrayList;

import util.BackgroundItem;

/**
 * Leaving the editor screens.
 */
public final class ActivityExitHelper {
    /**
     * Finishes every editor screen still open (util.BackgroundItem.items), back to Home.
     */
    public static void exitApp() {
        for (Object item : new ArrayList<>(BackgroundItem.items)) {
            ((Activity) item).finish();
        }
    }

    /**
     * A picker screen closes by itself; nothing else is left open by it.
     */
    public static void onExit() {
    }
}
