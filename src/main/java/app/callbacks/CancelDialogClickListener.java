/*
 * Dialog button handler that cancels the dialog whichever button was pressed. It keeps no state,
 * so the single INSTANCE can serve any number of dialogs.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;

import kotlin.jvm.internal.Intrinsics;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultMode = ActivityOperations.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // cancel also fires the dialog's cancel listener, unlike a plain dismiss.
        dialogInterface.cancel();
    }
}
