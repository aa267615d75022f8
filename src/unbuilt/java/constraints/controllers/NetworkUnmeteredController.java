/*
 * Governs work specs needing an unmetered network, reading NetworkState from the FragmentStore's
 * savedStates tracker.
 */
package constraints.controllers;

import android.content.Context;
import android.os.Build;

import app.fragmentstate.FragmentStore;
import fragmentstate.NetworkTracker;
import constraints.NetworkState;
import workmodel.WorkSpec;
import executor.TaskExecutor;

import androidx.work.NetworkType;

/**
 * A {@link ConstraintController} that delegates the constraint state to a
 * {@link NetworkTracker}.
 */
public class NetworkUnmeteredController extends ConstraintController<NetworkState> {
    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(FragmentStore.getInstance(context, taskExecutor).savedStates);
    }

    @Override
    public boolean matchesSpec(WorkSpec spec) {
        final NetworkType type = spec.constraints.requiredNetworkType;
        // TEMPORARILY_UNMETERED specs are claimed only on API 30 and up; on older versions this
        // controller does not track them.
        return type == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && type == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    public boolean isSatisfied(NetworkState state) {
        // Holds work back while the network is disconnected or metered. For example, a connected
        // metered network returns true, and only a connected unmetered one returns false.
        return !state.isConnected || state.isMetered;
    }
}
