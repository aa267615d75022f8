/*
 * A serializable record of a text's content, font, pixel size and language, with no behavior.
 */
package models;

import java.io.Serializable;

public final class TextStyle implements Serializable {
    public String text;

    public String fontName;

    public String fontPath;

    public int width;

    public int height;

    public String language;
}
