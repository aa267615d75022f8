/*
 * Shared No-button listener that dismisses its dialog and then cancels it;
 * ImageActionClickListener uses it in its delete prompt.
 */
package app.folders.dialog;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnClickListener {

    public static final DismissCancelListener INSTANCE = new DismissCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int defaultValue = MyCreationFragment.defaultValue;
        dialog.dismiss();
        dialog.cancel();
    }
}
