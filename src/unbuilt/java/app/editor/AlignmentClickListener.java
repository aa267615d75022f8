/*
 * Handles clicks in the text editor sheet and picks its behavior from the action code fixed at
 * construction. Codes 0 and 1 switch between the font panel and the options panel. Each of them
 * tints the chosen tab with the titleBar color and the other tab with the sheet's iconTint. Any
 * other code applies the alignment for the sheet's shared selectedPosition to the styled TextView
 * and then advances that position, so repeated clicks cycle through left, center and right.
 */
package app.editor;

import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.vallerel.naturephotoeditor.photoframe.R;

public final class AlignmentClickListener implements View.OnClickListener {

    public final int action;
    public final TextEditorBottomSheet editor;

    public AlignmentClickListener(TextEditorBottomSheet editor, int action) {
        this.action = action;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0:
                TextEditorBottomSheet editor = this.editor;
                editor.fontButton.setColorFilter(ContextCompat.getColor(editor.context, R.color.titleBar), PorterDuff.Mode.MULTIPLY);
                editor.editButton.setColorFilter(editor.iconTint, PorterDuff.Mode.MULTIPLY);
                editor.fontLayout.setVisibility(View.VISIBLE);
                // INVISIBLE hides the options panel but keeps its layout space, so the two panels
                // can occupy the same area.
                editor.optionsLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                TextEditorBottomSheet editor2 = this.editor;
                editor2.editButton.setColorFilter(ContextCompat.getColor(editor2.context, R.color.titleBar), PorterDuff.Mode.MULTIPLY);
                editor2.fontButton.setColorFilter(editor2.iconTint, PorterDuff.Mode.MULTIPLY);
                editor2.fontLayout.setVisibility(View.INVISIBLE);
                editor2.optionsLayout.setVisibility(View.VISIBLE);
                break;
            default:
                TextEditorBottomSheet editor3 = this.editor;
                // The gravity is applied for the value before it is advanced. A selectedPosition
                // outside 0 to 2 changes no gravity here.
                if (editor3.selectedPosition == 0) {
                    editor3.style.getTextView().setGravity(Gravity.LEFT);

                }
                else if (editor3.selectedPosition == 1) {
                    editor3.style.getTextView().setGravity(Gravity.CENTER);

                }
                else if (editor3.selectedPosition == 2) {
                    editor3.style.getTextView().setGravity(Gravity.RIGHT);

                }
                TextEditorBottomSheet textEditor = this.editor;
                int value = textEditor.selectedPosition;
                textEditor.selectedPosition = value + 1;
                // The position wraps only when it is exactly 3. From 2, a click applies RIGHT and
                // stores 0, so the next click applies LEFT.
                if (textEditor.selectedPosition == 3) {
                    textEditor.selectedPosition = 0;
                }
                break;
        }
    }
}
