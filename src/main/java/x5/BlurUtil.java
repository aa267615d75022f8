package x5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.InputStream;

/**
 * Image loading for the frame editor. A path is "assets://<asset>", "drawable://<id>", an http(s)
 * URL (loadImage only) or a file path.
 */
public final class BlurUtil {
    /**
     * Decodes the image at path, or returns null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        try {
            if (path.startsWith("assets://")) {
                InputStream input = context.getAssets().open(path.substring("assets://".length()));
                try {
                    return BitmapFactory.decodeStream(input);
                } finally {
                    input.close();
                }
            }
            if (path.startsWith("drawable://")) {
                return BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(path.substring("drawable://".length())));
            }
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the image at path in imageView through Glide.
     */
    public static void loadImage(Context context, ImageView imageView, String path) {
        if (path == null || path.length() == 0) {
            imageView.setImageDrawable(null);
        } else if (path.startsWith("http://") || path.startsWith("https://")) {
            Glide.with(context).load(path).into(imageView);
        } else if (path.startsWith("assets://")) {
            Glide.with(context).load(Uri.parse("file:///android_asset/" + path.substring("assets://".length()))).into(imageView);
        } else if (path.startsWith("drawable://")) {
            Glide.with(context).load(Integer.parseInt(path.substring("drawable://".length()))).into(imageView);
        } else {
            Glide.with(context).load(new File(path)).into(imageView);
        }
    }
}
