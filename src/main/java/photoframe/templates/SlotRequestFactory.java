/*
 * Appends first to the list and returns a fresh LayoutRequest for the caller to fill.
 */
package photoframe.templates;

import java.util.List;

import layout.LayoutRequest;

public final class SlotRequestFactory {
    public static LayoutRequest createRequest(List<LayoutRequest> builder, LayoutRequest first) {
        builder.add(first);
        return new LayoutRequest();
    }
}
