package util;

import android.app.Dialog;

/**
 * Closes a dialog of the draw tool when clicked.
 */
public final class PaintSizeCancelClickListener extends DeleteDialog {
    public PaintSizeCancelClickListener(Dialog dialog) {
        super(dialog);
    }
}
