/*
 * Returns format followed by the list element at index. For example, "img/" with ["p","q"] and
 * index 1 gives "img/q".
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ListItemFormatter {
    public static String format(ArrayList<String> arrayList, int index,String format) {

        Intrinsics.checkNotNull(arrayList);
        return Intrinsics.stringPlus(format, arrayList.get(index));
    }
}
