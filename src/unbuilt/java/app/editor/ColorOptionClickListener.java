/*
 * Applies a tapped color swatch to the text box selected in the PhotoEditorActivity's
 * textBoxManager. Adapter style 1 sets the text color, style 2 the background color. The color
 * comes from g0.a_2.j, given the swatch's FrameItem id and a value from the selected
 * TextViewModel. It is mirrored onto that sticker's TextEditorBottomSheet when one exists, and the
 * adapter then records position as selected.
 */
package app.editor;

import android.view.View;

public class ColorOptionClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;

    public ColorOptionClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.style == 1) {
            PhotoEditorActivity obj = (PhotoEditorActivity) this.adapter.context;
            int i = this.position;
            if (i != -1) {
                // The selected model's start value is rounded and passed through
                // PhotoEditorActivity.mapRange with 0–100 and 0–255 bounds, then given to g0.a_2.j
                // with the swatch's id.
                int changeColor = g0.a_2.j(((FrameItem) obj.colorList.get(i)).id, (int) PhotoEditorActivity.mapRange(0, 100, 0, 255, Math.round(((TextViewModel) ((FocusManager) obj.textBoxManager).slotData.get(((FocusManager) obj.textBoxManager).selectedIndex)).start)));
                ((FocusManager) obj.textBoxManager).items.get(((FocusManager) obj.textBoxManager).selectedIndex).getTextView().setTextColor(changeColor);
                // A sheet exists only once the sticker's edit button has created one. When
                // present, its text color card takes the same color and its selector is hidden.
                if (((FocusManager) obj.textBoxManager).items.get(((FocusManager) obj.textBoxManager).selectedIndex).getTextEditorSheet() != null) {
                    ((FocusManager) obj.textBoxManager).items.get(((FocusManager) obj.textBoxManager).selectedIndex).getTextEditorSheet().textColorCard.setCardBackgroundColor(changeColor);
                    ((FocusManager) obj.textBoxManager).items.get(((FocusManager) obj.textBoxManager).selectedIndex).getTextEditorSheet().textSelector.setVisibility(View.INVISIBLE);
                }
            }
        } else if (this.adapter.style == 2) {
            PhotoEditorActivity obj = (PhotoEditorActivity) this.adapter.context;
            // Same as style 1, but it uses the model's end value and sets the text view's
            // background color. Unlike style 1, position is not checked against -1 here.
            int changeColor = g0.a_2.j(((FrameItem) obj.colorList.get(this.position)).id, (int) PhotoEditorActivity.mapRange(0, 100, 0, 255, Math.round(((TextViewModel) ((FocusManager) obj.textBoxManager).slotData.get(((FocusManager) obj.textBoxManager).selectedIndex)).end)));
            ((FocusManager) obj.textBoxManager).items.get(((FocusManager) obj.textBoxManager).selectedIndex).getTextView().setBackgroundColor(changeColor);
            obj.colorList.get(this.position);
            if (((FocusManager) obj.textBoxManager).items.get(((FocusManager) obj.textBoxManager).selectedIndex).getTextEditorSheet() != null) {
                ((FocusManager) obj.textBoxManager).items.get(((FocusManager) obj.textBoxManager).selectedIndex).getTextEditorSheet().bgColorCard.setCardBackgroundColor(changeColor);
                ((FocusManager) obj.textBoxManager).items.get(((FocusManager) obj.textBoxManager).selectedIndex).getTextEditorSheet().bgSelector.setVisibility(View.INVISIBLE);
            }

        }
        // selectedPosition is set before the last refresh, so the rebound rows see the new choice.
        this.adapter.notifyDataSetChanged();
        ColorAdapter colorAdapter = this.adapter;
        colorAdapter.selectedPosition = this.position;
        colorAdapter.notifyDataSetChanged();
    }
}
