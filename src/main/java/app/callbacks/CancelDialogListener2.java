/*
 * Stateless shared dialog click listener that cancels its dialog whichever button was pressed; the
 * non-null check on the dialog throws before anything is cancelled.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;

import kotlin.jvm.internal.Intrinsics;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public static final CancelDialogListener2 INSTANCE = new CancelDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int offset = ActivityOperationsLandscape.DEFAULT_OFFSET;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.cancel();
    }
}
