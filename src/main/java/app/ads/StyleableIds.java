/*
 * Holds two public constant int arrays, each listed in ascending order; code that reads them by
 * index relies on that order being kept.
 */
package app.ads;

public final class StyleableIds {
    public static final int[] styleableFirst = {
            16843003, 16843004, 16843006, 16843009, 16843051, 16843313,
            2130969189, 2130969190
    };

    public static final int[] styleableSecond = {
            16842930, 16843049,
            2130969176, 2130969178,
            2130969180, 2130969186,
            2130969187, 2130969188
    };
}
