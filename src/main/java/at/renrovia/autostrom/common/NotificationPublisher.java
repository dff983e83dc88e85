/*
 * Posts one system notification per publish call, always on the channel name, id and small icon
 * fixed at construction. On Android O and later each call first creates the channel, using the
 * passed priority as its importance. It then builds a NotificationCompat with optional title and
 * text, the app theme's primary color, a big-text style, the default sound and the tap intent.
 */
package at.renrovia.autostrom.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.app.NotificationCompat;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;

import java.util.Map;

final class NotificationPublisher implements Notifications.Publisher
{
    private final String channelName;
    private final String channelId;
    private final int notificationIcon;
    private final Context context;
    private final NotificationManager notificationManager;

    NotificationPublisher(Context context, String channelName, String channelId, int notificationIcon)
    {
        this.context = context;
        // The NotificationManager is looked up once here and reused for channel creation and for
        // posting.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.channelName = channelName;
        this.channelId = channelId;
        this.notificationIcon = notificationIcon;
    }

    @Override
    public void publish(String title, String message, PendingIntent pendingIntent, int priority, Bundle extras, Map<String, String> customFields)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The caller's priority is used as the channel importance, so callers must pass a
            // NotificationManager importance value on O and later.
            final NotificationChannel channel = new NotificationChannel(channelId, channelName, priority);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(notificationIcon);
        if (!TextUtils.isEmpty(title)) builder.setContentTitle(title);
        if (!TextUtils.isEmpty(message)) builder.setContentText(message);
        builder.setAutoCancel(true);

        TypedValue typeValue = new TypedValue();
        // The color comes from the application's theme, not from the context given to the
        // constructor.
        ETFMobilityApplication.get().getTheme().resolveAttribute(R.attr.colorPrimary, typeValue, true);
        builder.setColor(typeValue.data);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setChannelId(channelId);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setContentIntent(pendingIntent);
        final Notification notification = builder.build();
        // The id comes from the current time truncated to int, so later notifications normally get
        // new ids and do not replace earlier ones. Two posts in the same millisecond share an id,
        // and the second replaces the first.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }
}
