package dialogs;

import android.app.Activity;

import buttons.DialogButton;

/** The confirmation before deleting pictures: title, message, two buttons and a Lottie animation. */
public final class DeleteConfirmDialog extends ConfirmDialog {
    public DeleteConfirmDialog(Activity activity, String title, String message, boolean cancelable, DialogButton positiveButton, DialogButton negativeButton, int animationResId, String animationFile) {
        super(activity, title, message, cancelable, positiveButton, negativeButton, animationResId, animationFile);
    }
}
