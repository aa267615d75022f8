package constraints.controllers;

import fragmentstate.StateTracker;
import constraints.ConstraintListener;
import constraints.WorkConstraintsCallback;
import constraints.WorkConstraintsTracker;
import workmodel.WorkSpec;
import logging.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This controller updates registered {@link TrackerHandle} instances, every time we can
 * determine the whether a constraint has been met, or has not been met. The purpose of this class
 * is to decouple the delegation of constraint tracking from listening to the logic that runs after
 * the constraints status are determined.
 *
 */

public abstract class ConstraintController<T> implements ConstraintListener<T> {
    /**
     * Allows for registration of {@link TrackerHandle} such that it can receive callbacks from
     * {@link ConstraintController}.
     */
    public interface TrackerHandle {

    }

    public StateTracker<T> tracker;
    public final List<String> matchedIds = new ArrayList<String>();
    public T state;
    public TrackerHandle listener;

    public ConstraintController(StateTracker<T> tracker) {
        this.tracker = tracker;
    }

    /**
     * @param workSpec The {@link WorkSpec} to check for applicability.
     * @return {@code true} if {@link WorkSpec} can have the current controller applied to it.
     */
    public abstract boolean matchesSpec(WorkSpec workSpec);

    /**
     * @param value Value representing the current state of the constraint.
     * @return {@code true} while the constraint still holds the work back, {@code false} once
     * it is met.
     */
    public abstract boolean isSatisfied(T value);

    /**
     * Registers new constraints to be tracked.
     *
     * @param workSpecs The {@link Iterable} of {@link WorkSpec} to track.
     */
    public void updateConstraints(Iterable<WorkSpec> workSpecs) {
        // The id list is rebuilt from scratch, so specs absent from this call stop being reported.
        matchedIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (matchesSpec(workSpec)) {
                matchedIds.add(workSpec.id);
            }
        }

        // With no matching spec this controller leaves the tracker, and notifyListener below
        // returns early.
        if (matchedIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            StateTracker<T> stateTracker = tracker;
            // Adding, the first-listener check and the initial read share the tracker's lock, so
            // two registering controllers cannot both see size 1.
            synchronized (stateTracker.lock) {
                if (stateTracker.listeners.add(this)) {
                    // the first listener reads the initial state and starts the tracking
                    if (stateTracker.listeners.size() == 1) {
                        stateTracker.currentState = stateTracker.getInitialState();
                        ExceptionLogger.get().log(StateTracker.TAG,
                                String.format("%s: initial state = %s", stateTracker.getClass().getSimpleName(), stateTracker.currentState));
                        stateTracker.startTracking();
                    }
                    // Pushes the tracker's cached state only when this controller was newly added.
                    onConstraintChanged(stateTracker.currentState);
                }
            }
        }
        // Runs even when already registered, so a changed id list is reported with the last known
        // state.
        notifyListener(listener, state);
    }

    @Override
    public void onConstraintChanged(T state) {
        this.state = state;
        notifyListener(listener, state);
    }

    /**
     * Does nothing until there is at least one matched id and a listener; the listener must be a
     * WorkConstraintsTracker or the cast throws.
     */
    public final void notifyListener(final TrackerHandle listener, final T state) {
        if (matchedIds.isEmpty() || listener == null) {
            return;
        }
        // if state is null, notify listeners that constraints were not met.
        // we don't have enough information to say whether the constraint was met or not,
        // so assume it wasn't.
        if (state != null && !isSatisfied(state)) {
            List<String> ids = matchedIds;
            WorkConstraintsTracker workTracker = (WorkConstraintsTracker) listener;
            synchronized (workTracker.lock) {
                ArrayList<String> metIds = new ArrayList<>();
                for (String id : ids) {
                    // Only ids whose every constraint is met are reported; the list may be empty
                    // and is still passed on.
                    if (workTracker.areAllConstraintsMet(id)) {
                        ExceptionLogger.get().log(WorkConstraintsTracker.TAG, String.format("Constraints met for %s", id));
                        metIds.add(id);
                    }
                }
                WorkConstraintsCallback callback = workTracker.callback;
                if (callback != null) {
                    callback.onAllConstraintsMet(metIds);
                }
            }
        } else {
            List<String> ids = matchedIds;
            WorkConstraintsTracker workTracker = (WorkConstraintsTracker) listener;
            synchronized (workTracker.lock) {
                WorkConstraintsCallback callback = workTracker.callback;
                if (callback != null) {
                    // Every matched id is reported as not met, including when the state is null.
                    callback.onAllConstraintsNotMet(ids);
                }
            }
        }
    }
}
