package typefaces;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;

import app.editor2.FontItem;

/**
 * The frame editors' fonts, in the order of the text sheet's font grid, so that a grid position
 * picks the same font from this list.
 */
public final class FontRepository {
    public static ArrayList<FontItem> fonts() {
        ArrayList<FontItem> fonts = new ArrayList<>();
        int[] fontIds = {R.font.urdu_font1, R.font.urdu_font2, R.font.urdu_font3, R.font.urdufont14, R.font.urdufont15,
                R.font.urdufont16, R.font.urdufont6, R.font.urdufont7, R.font.urdufont11, R.font.urdufont12, R.font.urdufont8,
                R.font.urdufont17};
        for (int fontId : fontIds) {
            fonts.add(new FontItem(fontId, "SAMPLE TEXT"));
        }
        return fonts;
    }
}
