/*
 * Captures the generic type List<? extends String> as a Gson TypeToken, so that type is still
 * known at runtime.
 */
package app.gallery;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ImagePathList extends TypeToken<List<? extends String>> {
    public ImagePathList() {
    }
}
