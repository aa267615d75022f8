/*
 * Sorts TextStyle entries by their text in descending string order; MyCreationFragment sorts its
 * loaded images with the shared INSTANCE.
 */
package app.folders.dialog;

import java.util.Comparator;

import models.TextStyle;

public final class DateComparator implements Comparator {
    public static final DateComparator INSTANCE = new DateComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        TextStyle textStyle = (TextStyle) obj;
        TextStyle textStyle2 = (TextStyle) obj2;
        if ((textStyle instanceof TextStyle) && (textStyle2 instanceof TextStyle)) {
            // Comparing the second text against the first reverses the natural order, so "b" sorts
            // ahead of "a".
            return String.valueOf(textStyle2.text).compareTo(String.valueOf(textStyle.text));
        }
        return 0;
    }
}
