package dialogs;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import buttons.DialogButton;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.model.DialogMessage;
import dev.shreyaspatil.MaterialDialog.model.DialogTitle;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

import kotlin.jvm.internal.Intrinsics;

/**
 * A dialog of the real MaterialDialog library (dev.shreyaspatil) made from plain title and message
 * texts, built the way its MaterialDialog is; dialog is the platform Dialog it shows.
 */
public abstract class ConfirmDialog extends AbstractDialog {
    public Dialog dialog;

    protected ConfirmDialog(Activity activity, String title, String message, boolean cancelable, DialogButton positiveButton, DialogButton negativeButton, int animationResId, String animationFile) {
        super(activity, new DialogTitle(title, TextAlignment.CENTER), DialogMessage.text(message, TextAlignment.CENTER), cancelable, positiveButton, negativeButton, animationResId, animationFile);
        dialog = mDialog = new AlertDialog.Builder(activity).setView(createView(activity.getLayoutInflater(), null)).setCancelable(cancelable).create();
    }

    /** Throws: the dialog was used before it was built. */
    public void reportUninitializedDialog() {
        Intrinsics.throwUninitializedPropertyAccessException("dialog");
    }
}
