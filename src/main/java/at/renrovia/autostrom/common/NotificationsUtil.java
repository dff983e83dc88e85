/*
 * Shows app notifications whose tap opens the startup screen, the notification list or the
 * charging view. Each public method builds its own PendingIntent, then asks getPublisher for a
 * fresh publisher. That publisher uses the app name as both channel name and channel id, and the
 * post uses getNotificationImportance. PushAction and PushContent only hold string constants for
 * push payload keys and values.
 */
package at.renrovia.autostrom.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.feature.info.notifications.NotificationsActivity;
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.feature.startup.StartupActivity;
import at.renrovia.autostrom.receiver.ChargingReminderAlarmReceiver;

public class NotificationsUtil
{
    public static void showOpenAppNotification(String title, String message, Context context)
    {
        Intent intent = new Intent(context, StartupActivity.class);
        // Each method uses its own request code. With FLAG_UPDATE_CURRENT, a matching
        // PendingIntent has its extras replaced instead of a second one being created.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        getPublisher(context).publish(title, message, pendingIntent, getNotificationImportance(), null, null);
    }

    public static void showOpenNotificationListNotification(String title, String message, Context context)
    {
        final Intent listIntent = new Intent(context, NotificationsActivity.class);
        final Intent intent = new Intent(context, MainActivity.class);
        // getActivities starts MainActivity as the task root, with CLEAR_TASK dropping any
        // existing task, and places NotificationsActivity on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The boolean extra is carried only by the MainActivity intent, not by listIntent.
        intent.putExtra("key_openNotifications", true);
        final PendingIntent pendingIntent = PendingIntent.getActivities(context, 1234, new Intent[]{intent, listIntent}, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        getPublisher(context).publish(title, message, pendingIntent, getNotificationImportance(), null, null);
    }

    private static int getNotificationImportance()
    {
        // On N and later this is a NotificationManager importance value; the publisher uses it
        // only on O and later, where it becomes the channel importance.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? NotificationManager.IMPORTANCE_DEFAULT : Notification.PRIORITY_DEFAULT;
    }

    private static Notifications.Publisher getPublisher(Context context)
    {
        // The same app-name string serves as channel name and channel id, so every notification
        // here lands on one channel.
        return Notifications.publisher(context, context.getString(R.string.app_name), context.getString(R.string.app_name), R.drawable.notification_icon);
    }

    public static void showOpenChargingNotification(String title, String message, Context context)
    {
        final Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("key_openCharging", true);
        // The request code is the constant declared by ChargingReminderAlarmReceiver.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, ChargingReminderAlarmReceiver.NOTIFICATION_REMINDER_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        getPublisher(context).publish(title, message, pendingIntent, getNotificationImportance(), null, null);
    }

    public @interface PushAction
    {
        String OPEN_APP = "open_app";
        String NOTIFICATION_LIST = "push_list";
    }

    public @interface PushContent
    {
        String MESSAGE = "message";
        String HTTPS_LINK = "link";
        String BADGE = "badge";
        String PROVIDER = "provider";
        String HTTPS_URL = "url";
        String TYPE = "type";
        String ACTION = "action";
        String ID = "id";
        String SOUND = "sound";
        String HANDLED = "handled";
    }
}
