/*
 * When run, shows or updates the given notification under its id through the foreground service's
 * notification manager.
 */
package app.work.notify;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public class NotifyTask implements Runnable {
  public final int notificationId;
  public final Notification notification;
  public final SystemForegroundService service;

  public NotifyTask(
          final SystemForegroundService service,
          final int notificationId,
          final Notification notification)
  {
    this.service = service;
    this.notificationId = notificationId;
    this.notification = notification;
  }

  @Override
  public void run() {
    // Posting with an id that is already in use replaces that notification instead of adding a
    // second one.
    service.mNotificationManager.notify(notificationId, notification);
  }

}
