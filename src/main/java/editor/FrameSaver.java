/*
 * Draws a view into a new bitmap and writes it as a JPEG at quality 95 to the given path, creating
 * the parent folders first. Write errors are only printed, and the bitmap is recycled either way.
 */
package editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves what a view shows as a JPEG file.
 */
public final class FrameSaver {
    public static void save(View view, String fileName) {
        // A view not yet laid out has size 0, which createBitmap rejects, so such a view yields a
        // 1x1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(fileName);
        file.getParentFile().mkdirs();
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
    }
}
