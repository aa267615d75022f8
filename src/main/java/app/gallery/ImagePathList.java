package app.gallery;

import typeinfo.TypeCapture;

import java.util.List;

/**
 * Subclassing keeps List<? extends String> in the class signature, where it survives erasure.
 */
public final class ImagePathList extends TypeCapture<List<? extends String>> {
    public ImagePathList() {
    }
}
