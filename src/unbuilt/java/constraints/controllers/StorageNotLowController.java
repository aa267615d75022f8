/*
 * Governs work specs that require storage not low, reading Boolean state from the active tracker
 * of the FragmentStore for this context and executor.
 */
package constraints.controllers;

import android.content.Context;

import app.fragmentstate.FragmentStore;
import fragmentstate.StorageNotLowTracker;
import workmodel.WorkSpec;
import executor.TaskExecutor;

/**
 * A {@link ConstraintController} that delegates the constraint state to a
 * {@link StorageNotLowTracker}.
 */
public class StorageNotLowController extends ConstraintController<Boolean> {

    public StorageNotLowController(Context context, TaskExecutor taskExecutor) {
        super(FragmentStore.getInstance(context, taskExecutor).active );
    }

    @Override
    public boolean matchesSpec(WorkSpec spec) {
        return spec.constraints.storageNotLow;
    }

    @Override
    public boolean isSatisfied(Boolean state) {
        // Returns true to hold the work back, so only a true state lets the work run.
        return !state;
    }
}
