/*
 * Governs work specs whose required network type is METERED, reading NetworkState from the
 * FragmentStore's savedStates tracker. It returns true from isSatisfied to keep such work waiting.
 */
package constraints.controllers;

import android.content.Context;
import android.os.Build;

import app.fragmentstate.FragmentStore;
import fragmentstate.NetworkTracker;
import constraints.NetworkState;
import workmodel.WorkSpec;
import executor.TaskExecutor;
import logging.ExceptionLogger;

import androidx.work.NetworkType;

/**
 * A {@link ConstraintController} that delegates the constraint state to a
 * {@link NetworkTracker}.
 */
public class NetworkMeteredController extends ConstraintController<NetworkState> {
    public static final String TAG = ExceptionLogger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, TaskExecutor taskExecutor) {
        super(FragmentStore.getInstance(context, taskExecutor).savedStates);
    }

    @Override
    public boolean matchesSpec(WorkSpec spec) {
        return spec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public boolean isSatisfied(NetworkState state) {
        // Below API 26, every check logs this message and requires only a connection, so an
        // unmetered connection also lets the work run. From 26 on, the network must be both
        // connected and metered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ExceptionLogger.get().log(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !state.isConnected;
        } else {
            return !(state.isConnected && state.isMetered);
        }
    }
}
