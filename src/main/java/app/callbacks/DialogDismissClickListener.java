/*
 * Closes a stored AlertDialog when a view is clicked, with the mode given at construction choosing
 * the branch. Mode 0 dismisses and then also cancels the dialog; every other mode only dismisses
 * it.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener
{
    public final  int mode;
    public final AlertDialog dialog;

    public DialogDismissClickListener(final  AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;

    }
    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                // Intrinsics throws if dialog is null; the string is only the name it reports.
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                dialog.cancel();
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(dialog, "$builder");
                dialog.dismiss();
                break;
            }
            default:
                Intrinsics.checkNotNullParameter(dialog, "$hDialogBuilder");
                dialog.dismiss();
                break;
        }
    }

}
