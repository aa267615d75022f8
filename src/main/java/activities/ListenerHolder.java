package activities;

import l4.ActionMenu;

/**
 * The constructor ignores the variant and every callback does nothing, so either instance works as
 * a no-op listener.
 */
public final class ListenerHolder implements ActionMenu.OnDismissListener {
    public static final ListenerHolder INSTANCE = new ListenerHolder(0);
    public static final ListenerHolder INSTANCE_ALT = new ListenerHolder(1);

    public ListenerHolder(int variant) {
    }

    @Override
    public void onDismiss() {
        int requestCode = TextEditorSheet.REQUEST_CODE;
    }
}
