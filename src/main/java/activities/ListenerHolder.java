package activities;

import events.Event;
import events.EventEmitter;
import popup.PopupPanel;
import subscribers.Subscribers;

/**
 * The constructor ignores the variant and every callback does nothing, so either instance works as
 * a no-op listener.
 */
public final class ListenerHolder implements PopupPanel.OnDismissListener, EventEmitter.Handler {
    public static final ListenerHolder INSTANCE = new ListenerHolder(0);
    public static final ListenerHolder INSTANCE_ALT = new ListenerHolder(1);

    public ListenerHolder(int variant) {
    }

    @Override
    public void onEventReceived(Event event) {
        EventEmitter.Handler<Object> handler = Subscribers.EMPTY_HANDLER;
    }

    @Override
    public void onDismiss() {
        int requestCode = TextEditorSheet.REQUEST_CODE;
    }
}
