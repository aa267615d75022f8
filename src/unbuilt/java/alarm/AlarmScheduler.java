package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import impl.WorkManagerImpl;

import logging.ExceptionLogger;

import model.Preference;
import model.PreferenceDao;
import model.PreferenceDaoBase;
import model.SystemIdInfo;
import model.SystemIdInfoDao;

import utils.AlarmLock;

/**
 * Schedules, replaces and cancels exact alarms for work specs. Each work spec keeps one alarm id,
 * which is used as the PendingIntent request code.
 */
public class AlarmScheduler {

    public static final String TAG = ExceptionLogger.createTag("Alarms");

    /**
     * Schedules an exact alarm for the given work spec, reusing its stored alarm id
     * or allocating the next one from the preferences.
     */
    public static void setAlarm(Context context, WorkManagerImpl workManager, String workSpecId, long triggerAt) {

        WorkDatabase db = workManager.c;
        SystemIdInfoDao systemIdInfoDao = (SystemIdInfoDao) db.r();

        // Check if an alarm already exists.
        SystemIdInfo info = systemIdInfoDao.a(workSpecId);
        if (info != null) {
            // The stored id is reused so the request code matches the existing PendingIntent.
            // Cancelling first leaves at most one alarm for this work spec.
            cancelAlarm(context, workSpecId, info.b);
            setExactAlarm(context, workSpecId, info.b, triggerAt);
        } else {
            int alarmId;

            // Reading the counter and writing its successor happen under one class lock, so two
            // callers cannot be given the same id.
            synchronized (AlarmLock.class) {
                db.a();
                db.i();
                try {
                    // Get the next alarm id from the Preference system.
                    PreferenceDao pref = (PreferenceDao) db.q();
                    Long value = pref.a("next_alarm_manager_id");

                    // With no stored counter, ids start at 0.
                    alarmId = (value != null) ? value.intValue() : 0;
                    // Wraps around to 0 after Integer.MAX_VALUE.
                    int nextAlarmId =
                            (alarmId == Integer.MAX_VALUE) ? 0 : alarmId + 1;

                    PreferenceDaoBase pdb = db.q();
                    Preference p = new Preference("next_alarm_manager_id", nextAlarmId);
                    PreferenceDao d = (PreferenceDao) pdb;
                    d.b(p);

                    db.n();
                } finally {
                    // Runs even when reading or writing the counter throws.
                    db.j();
                }
            }

            // Store the id.
            systemIdInfoDao.b(new SystemIdInfo(workSpecId, alarmId));
            // The id is stored before the alarm is set, so a later call for this work spec takes
            // the reuse branch above.
            setExactAlarm(context, workSpecId, alarmId, triggerAt);
        }
    }

    /**
     * Cancels the pending alarm for a given {@code workSpecId}, if one exists.
     *
     * @param context     The {@link Context} to use.
     * @param workSpecId  The work spec identifier to cancel.
     * @param alarmId     The alarm id as stored in the database.
     */
    public static void cancelAlarm(Context context,
                                   String workSpecId,
                                   int alarmId) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This must build the same intent as setExactAlarm. A PendingIntent is matched by request
        // code and intent, so a different intent would not find the alarm.
        Intent intent = androidx.work.impl.background.systemalarm.a_2.c(context, workSpecId);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is created
        // just to be cancelled. FLAG_IMMUTABLE exists only from API 23 (M).
        PendingIntent pendingIntent =
                PendingIntent.getService(
                        context,
                        alarmId,
                        intent,
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                                : PendingIntent.FLAG_NO_CREATE);

        if (pendingIntent != null && alarmManager != null) {
            ExceptionLogger.get().log(
                    TAG,
                    String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)",
                            workSpecId, alarmId));
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * @param context    The {@link Context} to use.
     * @param workSpecId The work spec id to schedule.
     * @param alarmId    The id as stored in the database
     * @param triggerAt  The time in millis when the worker should be scheduled
     */
    public static void setExactAlarm(
            Context context,
            String workSpecId,
            int alarmId,
            long triggerAt) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and replaces its extras.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                androidx.work.impl.background.systemalarm.a_2.c(context, workSpecId),
                flag);

        // triggerAt is wall-clock millis since the epoch. RTC_WAKEUP wakes the device. With no
        // AlarmManager, nothing is scheduled.
        if (alarmManager != null) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
        }
    }
}
