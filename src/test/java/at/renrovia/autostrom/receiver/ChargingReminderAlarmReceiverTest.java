/*
 * Checks ChargingReminderAlarmReceiver by sending it broadcasts under Robolectric and then reading
 * the posted notifications and the stored last alarm time. When the broadcast carries a 90-minute
 * duration, the test expects one notification with the reminder title and an hour-and-minute text.
 * Its immutable content intent must open MainActivity with key_openCharging set, and the stored
 * alarm time must be reset to 0. When the broadcast has no duration, nothing is posted and the
 * stored 1000 stays.
 */
package at.renrovia.autostrom.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.feature.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** J32: the charging reminder alarm shows its notification only when it carries the duration. */
@RunWith(RobolectricTestRunner.class)
public class ChargingReminderAlarmReceiverTest {

    private final ETFMobilityApplication app = ETFMobilityApplication.get();
    /**
     * The shadow records what is posted through the real NotificationManager, so the tests can
     * count and inspect the notifications.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void alarmWithDurationShowsReminderAndClearsAlarm() {
        // Seeds a nonzero time so that resetting it to 0 is observable; the second test uses the
        // same value to show it is left alone.
        app.preferenceStorage().saveLastAlarmTime(1000L);
        broadcast(new Intent(app, ChargingReminderAlarmReceiver.class)
                .putExtra(ChargingReminderAlarmReceiver.NOTIFICATION_REMINDER_DURATION, 90 * 60 * 1000L));

        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.charging_reminder_notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
        // 90 * 60 * 1000 ms is 5,400,000 ms, which is 1 hour and 30 minutes, hence the arguments
        // 1L and 30L to the same format string.
        assertEquals(app.getString(R.string.charging_reminder_notification_hour_minute_message, 1L, 30L),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(notification.contentIntent.isImmutable());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("key_openCharging", false));
        assertEquals(0L, app.preferenceStorage().getLastAlarmTime());
    }

    @Test
    public void alarmWithoutDurationIsIgnored() {
        app.preferenceStorage().saveLastAlarmTime(1000L);
        broadcast(new Intent(app, ChargingReminderAlarmReceiver.class));

        assertEquals(0, notifications.size());
        assertEquals(1000L, app.preferenceStorage().getLastAlarmTime());
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Under Robolectric the broadcast is only queued on the main looper; idling it runs the
        // receiver before the assertions read its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
