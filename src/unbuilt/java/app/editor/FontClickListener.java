/*
 * Applies the font at one list position to the text view of the currently selected text box.
 */
package app.editor;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

public class FontClickListener implements View.OnClickListener {
    public final int position;
    public final FontAdapter adapter;

    public FontClickListener(final FontAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // adapter.context must be a PhotoEditorActivity, and textBoxManager.selectedIndex must be
        // a valid index. A value of -1 makes items.get throw.
        PhotoEditorActivity ctx = (PhotoEditorActivity) adapter.context;
        int position = this.position;
        TextView mTvEditTextFont = ctx.textBoxManager.items.get(ctx.textBoxManager.selectedIndex).getTextView();
        ArrayList<FontItem> list = ctx.fontList;
        mTvEditTextFont.setTypeface(ResourcesCompat.getFont(ctx, list.get(position).fontResId));
    }
}
