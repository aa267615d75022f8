/*
 * A serializable set of public fields describing a text's content, font and drawing style, with no
 * logic of its own.
 */
package models;

import java.io.Serializable;

public final class TextSettings implements Serializable {
    public String shadowText;
    public String text;
    public int textColor;
    public String fontName;
    public String fontPath;
    public boolean bold;
    public int strokeWidth;
    public int alignment;

}
