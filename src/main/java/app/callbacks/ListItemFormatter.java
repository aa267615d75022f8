package app.callbacks;

import ads.util.Intrinsics;

import java.util.ArrayList;

public final class ListItemFormatter {
    /**
     * index must lie within 0..size-1, or get throws IndexOutOfBoundsException.
     */
    public static String format(ArrayList<String> arrayList, int index,String format) {

        Intrinsics.d(arrayList);
        return Intrinsics.i(format, arrayList.get(index));
    }
}
