/*
 * Stateless shared click listener that cancels the clicked dialog and ignores which button was
 * pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class CancelOnlyDialogListener implements DialogInterface.OnClickListener {
    public static final CancelOnlyDialogListener INSTANCE = new CancelOnlyDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
