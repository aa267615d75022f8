/*
 * Dispatches clicks in the photo editor according to the action code given at construction. Code 0
 * runs AdHelper.showInterstitialOrPremium, then deselects the editor view and returns to the main
 * layout. Code 1 only deselects, code 2 acts as a back press, and any other code saves the image.
 */
package app.editor;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.ads.AdHelper;

public final class EditorClickListener implements View.OnClickListener {

    public final int action;
    public final PhotoEditorActivity editor;

    public EditorClickListener(PhotoEditorActivity editor, int action) {
        this.action = action;
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PhotoEditorActivity editor = this.editor;
                // checkNotNullParameter throws if the stored activity is null, so nothing below
                // runs for a missing editor.
                Intrinsics.checkNotNullParameter(editor, "this$0");
                AdHelper.showInterstitialOrPremium(editor);

                editor.editorView.deselect();
                editor.showMainLayout();
                break;
            case 1:
                PhotoEditorActivity editor2 = this.editor;
                Intrinsics.checkNotNullParameter(editor2, "this$0");
                editor2.editorView.deselect();
                break;
            case 2:
                PhotoEditorActivity activity = this.editor;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                break;
            default:
                PhotoEditorActivity editor3 = this.editor;
                Intrinsics.checkNotNullParameter(editor3, "this$0");
                editor3.saveImage();
                break;
        }
    }
}
