package photoframe.templates;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * Font and text-size helpers, and the coroutine scope of a screen.
 */
public final class TextMeasurer {
    /**
     * The typeface of a font file ("assets://fonts/x.ttf" or a file path); null or empty gives the
     * default typeface.
     */
    public static Typeface getTypeface(Context context, String path) {
        if (path == null || path.length() == 0) {
            return Typeface.DEFAULT;
        }
        if (path.startsWith("assets://")) {
            return Typeface.createFromAsset(context.getAssets(), path.substring("assets://".length()));
        }
        return Typeface.createFromFile(path);
    }

    /**
     * As getTypeface, but an unreadable font gives the default typeface.
     */
    public static Typeface createTypeface(Context context, String path) {
        try {
            return getTypeface(context, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Typeface.DEFAULT;
        }
    }

    /**
     * Width of the widest of text's lines and the height of lines lines, in pixels, with paint.
     */
    public static int[] measure(Paint paint, String text, int lines) {
        int width = 0;
        if (text != null) {
            Rect bounds = new Rect();
            for (String line : text.split("\n")) {
                paint.getTextBounds(line, 0, line.length(), bounds);
                width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
            }
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = (int) Math.ceil((metrics.bottom - metrics.top) * Math.max(1, lines));
        return new int[]{width, height};
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }

    public static CoroutineScope scopeOf(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    public static CoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
