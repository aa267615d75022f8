/*
 * Looks up one work spec by id in the work database. When the spec exists and has constraints, the
 * task registers it with the dispatcher's constraint tracking.
 */
package app.work.notify;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import model.WorkSpec;
import model.WorkSpecDao;
import model.WorkSpecDao_Impl;

public class ForegroundUpdateTask implements Runnable {
  public final WorkDatabase workDatabase;
  public final String workSpecId;
  public final SystemForegroundDispatcher processor;

  public ForegroundUpdateTask(
          final SystemForegroundDispatcher processor,
          final WorkDatabase workDatabase,
          final String workSpecId)
  {
    this.processor = processor;
    this.workDatabase = workDatabase;
    this.workSpecId = workSpecId;
  }

  @Override
  public void run() {
    final WorkSpecDao workSpecDao = workDatabase.workSpecDao();
    final WorkSpec workSpecRunning = ((WorkSpecDao_Impl) workSpecDao).getWorkSpec(workSpecId);
    // only work with constraints needs to be tracked
    if (workSpecRunning != null && workSpecRunning.hasConstraints()) {
      // The dispatcher's map, its tracked set and its constraint tracker change together under its
      // lock. The tracker is handed the whole updated set rather than only this spec.
      synchronized (this.processor.mLock) {
        this.processor.mWorkSpecById.put(workSpecId, workSpecRunning);
        this.processor.mTrackedWorkSpecs.add(workSpecRunning);
        this.processor.mConstraintsTracker.replace(this.processor.mTrackedWorkSpecs);
      }
    }
  }
}
