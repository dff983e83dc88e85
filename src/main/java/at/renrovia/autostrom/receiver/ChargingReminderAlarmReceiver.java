/*
 * Turns an alarm broadcast that carries a reminder duration into a charging notification whose
 * text gives that duration in hours and minutes, and clears the stored last alarm time.
 */
package at.renrovia.autostrom.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.NotificationsUtil;

public class ChargingReminderAlarmReceiver extends BroadcastReceiver {

	private static final String TAG = "ChargingReminderAlarmReceiver";

	public static final String NOTIFICATION_REMINDER_DURATION = "key_reminderDuration";
	public static final int NOTIFICATION_REMINDER_REQUEST_CODE = 10101;

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.v(TAG, "[onReceive] received Intent from AlarmManager. Extras: " + intent.getExtras());

		// Broadcasts without the duration extra are ignored.
		if(intent.hasExtra(NOTIFICATION_REMINDER_DURATION)) {
			final long reminderDurationInMs = intent.getLongExtra(NOTIFICATION_REMINDER_DURATION, 0);
			// Integer division drops remainders: 5,400,000 ms gives 90 minutes and 1 hour, so the
			// hour-minute text gets 1 and 30; 2,700,000 ms gives 45 minutes and 0 hours, so the
			// minute-only text gets 45.
			final long reminderDurationInMinutes = reminderDurationInMs / (60 * 1000);
			final long reminderDurationInHours = reminderDurationInMinutes / 60;

			final String notificationTitle = context.getString(R.string.charging_reminder_notification_title);
			final String notificationMessage = reminderDurationInHours > 0
					? context.getString(R.string.charging_reminder_notification_hour_minute_message,
										reminderDurationInHours,
										reminderDurationInMinutes - 60 * reminderDurationInHours)
					: context.getString(R.string.charging_reminder_notification_minute_message, reminderDurationInMinutes);

			// Cleared once the alarm has fired, before the notification is shown.
			ETFMobilityApplication.get().preferenceStorage().removeLastAlarmTime();
			NotificationsUtil.showOpenChargingNotification(notificationTitle, notificationMessage, context);
		}
	}
}
