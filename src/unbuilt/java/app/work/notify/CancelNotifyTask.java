/*
 * When run, cancels the notification with the stored id through the service's notification
 * manager; the id and the service are both fixed at construction.
 */
package app.work.notify;

import androidx.work.impl.foreground.SystemForegroundService;

public class CancelNotifyTask implements Runnable {

  public final int notificationId;
  public final SystemForegroundService service;

  public CancelNotifyTask(
          final SystemForegroundService service,
          final  int notificationId)
  {
    this.service = service;
    this.notificationId = notificationId;
  }

  @Override
  public void run() {
    service.mNotificationManager.cancel(notificationId);
  }
}
