package util;

import android.app.Dialog;

/**
 * Closes a dialog of the draw tool when clicked.
 */
public final class EffectDialogClickListener extends DeleteDialog {
    public EffectDialogClickListener(Dialog dialog) {
        super(dialog);
    }
}
