package util;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor activities alive now, from onCreate until onDestroy.
 */
public final class BackgroundItem {
    public static final List<Object> items = new ArrayList<>();
}
