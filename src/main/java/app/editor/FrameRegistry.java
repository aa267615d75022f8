/*
 * Keeps one mutable list of FrameItem entries in a static field, shared across the process.
 */
package app.editor;

import java.util.ArrayList;

public class FrameRegistry {
    public static ArrayList<FrameItem> items = new ArrayList<>();

}
