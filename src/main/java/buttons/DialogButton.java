package buttons;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;

/** A MaterialDialog button: its text, icon (a drawable id) and click listener. */
public final class DialogButton extends dev.shreyaspatil.MaterialDialog.model.DialogButton {
    public DialogButton(String title, int icon, AbstractDialog.OnClickListener onClickListener) {
        super(title, icon, onClickListener);
    }
}
