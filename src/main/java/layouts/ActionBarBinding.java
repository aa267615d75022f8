package layouts;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Views of the picker's included action bar: a Toolbar holding a back and a next button.
 */
public final class ActionBarBinding {
    public final Toolbar root;
    public final TextView backButton;
    public final TextView nextButton;
    public final Toolbar toolbar;

    public ActionBarBinding(Toolbar root, TextView backButton, TextView nextButton, Toolbar toolbar) {
        this.root = root;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.toolbar = toolbar;
    }
}
