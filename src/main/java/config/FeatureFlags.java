package config;

/**
 * App-wide switches.
 */
public final class FeatureFlags {
    /**
     * True after the Single frames tile, false after Double frames: the built-in frame templates
     * then hold one or two photos.
     */
    public static boolean singleFrame;
    /**
     * Asks before a photo is changed in the frame editor.
     */
    public static boolean confirmChange;
}
