/*
 * Stores app state in the default SharedPreferences: the push-registration flag, the initial-help
 * flag, charging-session data, the map center and the last alarm time. util() returns a new
 * accessor each time, but every accessor reads and writes the same file. All writes use apply(),
 * so they are queued to disk asynchronously. saveChargingStartTime and saveChargingParameters
 * write the charging session, and stoppedCharging clears all four of its keys together.
 */
package at.renrovia.autostrom.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.PreferenceManager;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.google.gson.Gson;

public class PreferenceStorage
{
    public Util util(Context context)
    {
        return new PreferenceStorageUtil(context);
    }

    public interface Util
    {
        boolean isPushRegistrationEnabled();

        void setPushRegistrationEnabled(boolean isEnabled);

        boolean wasInitialChargingHelpShown();

        void setInitialChargingHelpShown();

        void saveChargingStartTime(long startTime);

        void saveChargingParameters(ChargingParameterItem parameterItem);

        ChargingParameterItem getChargingParameters();

        boolean isCharging();

        long chargingSinceMillis();

        void stoppedCharging();

        Location getMapCenterLocation();

        void setMapCenterLocation(Location location);

        void saveLastAlarmTime(long time);

        long getLastAlarmTime();

        void removeLastAlarmTime();
    }

    private class PreferenceStorageUtil implements Util
    {
        private static final String TAG = "PreferenceStorageUtil";
        private static final String KEY_PUSH_REGISTRATION = "key_pushRegistration";
        private static final String KEY_INITIAL_HELP_SHOWN = "key_initialHelpShown";
        private static final String KEY_CHARGING_START_TIME = "key_chargingStartTime";
        private static final String KEY_IS_CHARGING = "key_isCharging";
        private static final String KEY_CHARGING_EVSEID = "key_chargingEvseId";
        private static final String KEY_CHARGING_SESSION_ID = "key_chargingSessionId";
        private static final String KEY_MAP_CENTER_LOCATION = "key_mapCenterLocation";
        private static final String KEY_LAST_SAVED_ALARM = "key_lastSavedAlarm";

        private final SharedPreferences preferences;

        private PreferenceStorageUtil(Context context)
        {
            // Every accessor opens the same default preferences file, so a value written through
            // one instance is seen by the others.
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        @Override
        public boolean isPushRegistrationEnabled()
        {
            // Push registration counts as enabled until something explicitly stores false.
            return preferences.getBoolean(KEY_PUSH_REGISTRATION, true);
        }

        @Override
        public void setPushRegistrationEnabled(boolean isEnabled)
        {
            // The application registers or unregisters push before the flag is stored, so the
            // stored value reflects the request and not whether registration succeeded.
            if (isEnabled) {
                ETFMobilityApplication.get().registerPush();
            } else {
                ETFMobilityApplication.get().unregisterPush();
            }
            preferences.edit().putBoolean(KEY_PUSH_REGISTRATION, isEnabled).apply();
        }

        @Override
        public boolean wasInitialChargingHelpShown()
        {
            return preferences.getBoolean(KEY_INITIAL_HELP_SHOWN, false);
        }

        @Override
        public void setInitialChargingHelpShown()
        {
            preferences.edit().putBoolean(KEY_INITIAL_HELP_SHOWN, true).apply();
        }

        @Override
        public void saveChargingStartTime(long startTime)
        {
            // The flag and the start time go through one editor, so both are applied together.
            preferences.edit()
                       .putBoolean(KEY_IS_CHARGING, true)
                       .putLong(KEY_CHARGING_START_TIME, startTime)
                       .apply();
        }

        @Override
        public void saveChargingParameters(ChargingParameterItem parameterItem)
        {
            // parameterItem must be non-null; the charge point number and the session id are
            // stored under separate keys.
            preferences.edit()
                       .putString(KEY_CHARGING_EVSEID, parameterItem.chargingPointNumber())
                       .putString(KEY_CHARGING_SESSION_ID, parameterItem.sessionId())
                       .apply();
        }

        @Override
        public ChargingParameterItem getChargingParameters()
        {
            // Returns null if either value is missing or empty, so a half-saved pair is never
            // returned.
            if (TextUtils.isEmpty(preferences.getString(KEY_CHARGING_EVSEID, null)) ||
                TextUtils.isEmpty(preferences.getString(KEY_CHARGING_SESSION_ID, null))) {
                return null;
            }
            return new ChargingParameterItem(preferences.getString(KEY_CHARGING_EVSEID, null),
                                             preferences.getString(KEY_CHARGING_SESSION_ID, null));
        }

        @Override
        public boolean isCharging()
        {
            return preferences.getBoolean(KEY_IS_CHARGING, false);
        }

        @Override
        public long chargingSinceMillis()
        {
            final long now = System.currentTimeMillis();
            // A missing start time defaults to now, giving 0 instead of the time since the epoch;
            // for example, start 1000 and now 61000 give 60000 ms.
            final long chargingStart = preferences.getLong(KEY_CHARGING_START_TIME, now);
            final long diff = now - chargingStart;
            Log.v(TAG, "[charging since] charging start: " + chargingStart + ", now: " + now + ", diff: " + diff);
            return diff;
        }

        @Override
        public void stoppedCharging()
        {
            // After this, isCharging returns false, getChargingParameters returns null and
            // chargingSinceMillis returns 0.
            preferences.edit()
                       .remove(KEY_CHARGING_START_TIME)
                       .remove(KEY_IS_CHARGING)
                       .remove(KEY_CHARGING_SESSION_ID)
                       .remove(KEY_CHARGING_EVSEID)
                       .apply();
        }

        @Override
        public Location getMapCenterLocation()
        {
            // Only latitude and longitude are stored; null when nothing has been saved.
            double[] center = new Gson().fromJson(preferences.getString(KEY_MAP_CENTER_LOCATION, null), double[].class);
            // Gson returns null for a null JSON string, so a never-saved or removed center ends up
            // here. Otherwise index 0 is latitude and index 1 is longitude, as written by
            // setMapCenterLocation.
            if (center == null) {
                return null;
            }
            // "location" is only a provider label. Accuracy, time and altitude are not restored
            // and keep their defaults.
            Location location = new Location("location");
            location.setLatitude(center[0]);
            location.setLongitude(center[1]);
            return location;
        }

        @Override
        public void setMapCenterLocation(Location location)
        {
            // Passing null clears the stored center, so getMapCenterLocation returns null
            // afterwards.
            if (location == null) {
                preferences.edit().remove(KEY_MAP_CENTER_LOCATION).apply();
            } else {
                // For example, latitude 48.2 and longitude 16.37 are stored as the JSON array
                // "[48.2,16.37]".
                preferences.edit().putString(KEY_MAP_CENTER_LOCATION, new Gson().toJson(new double[] {location.getLatitude(), location.getLongitude()})).apply();
            }
        }

        @Override
        public void saveLastAlarmTime(long time)
        {
            preferences.edit().putLong(KEY_LAST_SAVED_ALARM, time).apply();
        }

        @Override
        public long getLastAlarmTime()
        {
            // Returns 0 when no alarm time was saved or after removeLastAlarmTime.
            return preferences.getLong(KEY_LAST_SAVED_ALARM, 0L);
        }

        @Override
        public void removeLastAlarmTime()
        {
            preferences.edit().remove(KEY_LAST_SAVED_ALARM).apply();
        }
    }
}
