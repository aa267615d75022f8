package util;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog when clicked.
 */
public class DeleteDialog implements View.OnClickListener {
    public final Dialog dialog;

    public DeleteDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
