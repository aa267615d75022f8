/*
 * Fans each event out to the listener entries given at construction by wrapping it in an
 * EventDispatchAction for dispatch.
 */
package ads.util;

import java.util.Set;

public final class EventListenerSet extends ListenerBase<AdEventListener> implements AdEventListener {
    public EventListenerSet(Set<ListenerEntry<AdEventListener>> dependentServices) {
        super(dependentServices);
    }

    @Override
    public final void notifyEvent(AdEventData event) {
        dispatch(new EventDispatchAction(event));
    }
}
