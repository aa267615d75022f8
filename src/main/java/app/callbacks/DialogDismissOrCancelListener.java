/*
 * Dialog button handler with two shared instances that ignore the button index. CANCEL cancels the
 * dialog, which also fires its cancel listener, while DISMISS only dismisses it.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;

public final class DialogDismissOrCancelListener implements DialogInterface.OnClickListener {

    public static final DialogDismissOrCancelListener CANCEL = new
            DialogDismissOrCancelListener(0);

    public static final DialogDismissOrCancelListener DISMISS = new DialogDismissOrCancelListener(1);

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                dialogInterface.cancel();
                return;
            // Every mode other than 0 dismisses. DISMISS's 1 and any other value given to the
            // public constructor therefore behave the same.
            default:
                int defaultMode = ImageProcessingActivity.DEFAULT_MODE;
                dialogInterface.dismiss();
        }
    }

    public DialogDismissOrCancelListener(int i) {
        mode =i;
    }
}
