/*
 * Holds a layout description in final fields: a list of items, a one-character code, a weight, a
 * label and a tag.
 */
package app.model;

import java.util.List;

import sheets.TextEditorSheet;

public class LayoutSpec {

    public final List<TextEditorSheet> items;
    public final char code;
    public final double weight;
    public final String label;
    public final String tag;

    public LayoutSpec(List<TextEditorSheet> items, char code, double weight, double weight2, String label, String tag) {
        this.items = items;
        this.code = code;
        this.weight = weight2;
        this.label = label;
        this.tag = tag;
    }

    /**
     * Passes the tag and the code's numeric value times 31 to HashUtil.combine, then adds the
     * label's hash; a null label throws NullPointerException.
     */
    public static int hash(char code, String tag, String label) {
        int result = util.HashUtil.combine(tag, (code + 0)*31, 31);
        result = result + label.hashCode();
        return result;
    }

    @Override
    public int hashCode() {
        return hash(code, tag, label);
    }
}
