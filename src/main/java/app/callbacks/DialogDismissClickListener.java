package app.callbacks;

import android.view.View;

import ads.util.p9_2;

public final class DialogDismissClickListener implements View.OnClickListener
{
    public final  int mode;
    public final androidx.appcompat.app.b_2 dialog;

    public DialogDismissClickListener(final  androidx.appcompat.app.b_2 dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;

    }
    @Override
    public final void onClick(final View view) {
        // Every mode dismisses the dialog. Mode 0 also calls cancel so that any cancel listener
        // runs.
        switch (this.mode) {
            case 0: {
                p9_2.f(dialog, "$dialog");
                dialog.dismiss();
                dialog.cancel();
                break;
            }
            case 1: {
                p9_2.f(dialog, "$builder");
                dialog.dismiss();
                break;
            }
            default:
                p9_2.f(dialog, "$hDialogBuilder");
                dialog.dismiss();
                break;
        }
    }

}
