package registry;

import java.util.ArrayList;
import java.util.List;

/**
 * The gallery fragments whose views exist now.
 */
public final class FragmentRegistry {
    public static final List<Object> fragments = new ArrayList<>();
}
