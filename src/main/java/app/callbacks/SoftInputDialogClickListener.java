/*
 * Dialog click listener that toggles the soft keyboard through the stored InputMethodManager and
 * then dismisses the dialog. The mode given at construction selects a branch, but all three
 * branches run the same checks and steps.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import kotlin.jvm.internal.Intrinsics;

public final class SoftInputDialogClickListener implements DialogInterface.OnClickListener {
    public final  int mode;
    public final  InputMethodManager inputMethodManager;
    public SoftInputDialogClickListener(final InputMethodManager inputMethodManager,int mode) {
        this.mode = mode;
        this.inputMethodManager = inputMethodManager;

    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {

        switch (this.mode) {
            case 0: {
                // Intrinsics throws, naming the value, if the manager or the dialog is null.
                Intrinsics.checkNotNullParameter(this.inputMethodManager, "$inputMethodManager");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                // The keyboard is toggled before the dismiss, while the dialog is still on screen.
                inputMethodManager.toggleSoftInput(1, 0);
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.inputMethodManager, "$inputMethodManager");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                inputMethodManager.toggleSoftInput(1, 0);
                dialogInterface.dismiss();
                break;
            }
            default:
                Intrinsics.checkNotNullParameter(this.inputMethodManager, "$inputMethodManager");
                Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                inputMethodManager.toggleSoftInput(1, 0);
                dialogInterface.dismiss();
                break;
        }
    }
}
