/*
 * Keeps one shared cache of CachedImage objects under string keys, reached through the static
 * instance.
 */
package app.model;

import images.CachedImage;

public class ImageCache {

    public static final ImageCache instance = new ImageCache();
    public final s.f_2<String, CachedImage> cache = new s.f_2<>(20);

    public void put(String key, CachedImage image) {
        // Null keys are ignored instead of stored.
        if (key == null) {
            return;
        }
        this.cache.put(key, image);
    }
}
