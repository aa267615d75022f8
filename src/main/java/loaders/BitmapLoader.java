package loaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes an image Uri (file or content) into a drawable, or null when it cannot be read.
 */
public final class BitmapLoader {
    public static Drawable loadDrawable(Context context, Uri uri) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BitmapDrawable decodeDrawable(Context context, Uri uri) {
        return (BitmapDrawable) loadDrawable(context, uri);
    }

    /**
     * Checks that the image at uri can be opened, so a later load does not fail on a lost file.
     */
    public static boolean prefetch(Context context, Uri uri) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            return input != null;
        } catch (Exception e) {
            return false;
        }
    }
}
