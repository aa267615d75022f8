package attrs;

import com.vallerel.naturephotoeditor.photoframe.R;

/** Attributes of the native ad frames: background, corner radius, loader layout, stroke colour, stroke style. */
public final class AdViewStyleable {
    public static final int[] attributes = R.styleable.AdViewStyleable;
}
