/*
 * Posts and removes a single ongoing notification under id 0 that opens SimpleCacheCleaner when
 * tapped. Both methods use the same id, so cancelNotification removes what showNotification
 * posted, and a repeated show replaces the existing notification.
 */
package jp.co.fensarex.simplecachecleaner.free.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import jp.co.fensarex.simplecachecleaner.free.R;
import jp.co.fensarex.simplecachecleaner.free.SimpleCacheCleaner;

public class NotificationHelper {

  /**
   * 通知を出す
   *
   * @param context コンテキスト
   */
  public static void showNotification(final Context context) {
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    // 押下時のインテントを作成
    PendingIntent launchIntent =
        PendingIntent.getActivity(context, 0, new Intent(context, SimpleCacheCleaner.class),
            PendingIntent.FLAG_UPDATE_CURRENT);
    Bitmap largeIcon =
        BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_oss);

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
    notificationBuilder.setContentIntent(launchIntent);
    // Ongoing and not auto-cancelled, so neither swiping nor tapping removes it; only
    // cancelNotification does.
    notificationBuilder.setOngoing(true);
    notificationBuilder.setSmallIcon(R.drawable.ic_launcher_oss);
    notificationBuilder.setContentTitle(context.getString(R.string.app_name));
    notificationBuilder.setLargeIcon(largeIcon);
    // The time shown is the moment this call posts the notification, refreshed on each show.
    notificationBuilder.setWhen(System.currentTimeMillis());
    notificationBuilder.setAutoCancel(false);

    // getNotification builds the notification; id 0 here must match the id in the cancel call
    // below.
    manager.notify(0, notificationBuilder.getNotification());
  }

  /**
   * 通知を消す
   *
   * @param context コンテキスト
   */
  public static void cancelNotification(final Context context) {
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancel(0);
  }
}
