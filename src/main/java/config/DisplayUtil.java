/*
 * Builds absolute paths once, when the class loads: the app's private files folder with its frame,
 * background, sticker and crop subfolders, plus the cache folder. It also converts dp to pixels.
 * The paths read MyApplication.appContext, so it must be set before this class is first touched.
 */
package config;

import android.content.Context;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;

/**
 * The app's data folders (under its private files folder) and dp conversion.
 */
public final class DisplayUtil {
    public static final String BASE_DIR = MyApplication.appContext.getFilesDir().getAbsolutePath();
    public static final String rootPath = BASE_DIR;
    public static final String cachePath = MyApplication.appContext.getCacheDir().getAbsolutePath();
    public static final String FRAME_DIR = BASE_DIR.concat("/frame");
    public static final String BACKGROUND_DIR = BASE_DIR.concat("/background");
    public static final String STICKER_DIR = BASE_DIR.concat("/sticker");
    public static final String CROP_DIR = BASE_DIR.concat("/crop");

    private DisplayUtil() {
    }

    /**
     * Scales by the screen's density factor: on a 2.0-density screen, 8 dp gives 16 px.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
