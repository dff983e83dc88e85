/*
 * Static factory that exposes NotificationPublisher only through the Publisher interface,
 * returning a new publisher bound to the given context, channel and icon on each call.
 */
package at.renrovia.autostrom.common;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public final class Notifications
{
    private Notifications()
    {
    }

    public static Publisher publisher(Context context, String channelName, String channelId, int notificationIcon)
    {
        return new NotificationPublisher(context, channelName, channelId, notificationIcon);
    }

    public interface Publisher
    {
        void publish(String title, String text, PendingIntent action, int priority, Bundle extras, Map<String, String> customData);
    }
}
