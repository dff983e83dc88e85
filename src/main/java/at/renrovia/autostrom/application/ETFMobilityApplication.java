/*
 * Holds the app-wide singleton and the services every screen reaches through it. On startup it
 * builds the repository, the preference helper and a Room database, starts the location provider
 * and then sets up push. Push gets two configuration objects: user id and language are read each
 * time the library asks, and endpoint, ids and app version come from resources and package info.
 * Registering and updating push happen only while the stored preference allows it. Incoming cloud
 * messages go to a nested parser that picks a notification from the message's "action" data value.
 */
package at.renrovia.autostrom.application;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.room.Room;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.LocationProvider;
import at.renrovia.autostrom.common.NotificationsUtil;
import at.renrovia.autostrom.common.PreferenceStorage;
import at.renrovia.autostrom.data.Repository;
import at.renrovia.autostrom.data.RepositoryFactory;
import at.renrovia.autostrom.data.db.ETFMobilityDatabase;

import com.google.firebase.messaging.RemoteMessage;
import com.melvitra.push.MelvitraCloudMessageParser;
import com.melvitra.push.Push;
import com.melvitra.push.PushFactory;
import com.melvitra.support.application.CoreApplication;
import com.melvitra.support.application.analytics.Analytics;
import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.connectivity.ConnectivityOverwatch;

import java.util.List;
import java.util.Locale;

public final class ETFMobilityApplication
        extends CoreApplication
        implements Push.PushRegistrationObserver {

    private static final String TAG = "EtfMobilityApplication";

    /**
     * Assigned in onCreate, so get() returns null for any caller that runs before the application
     * has been created.
     */
    private static ETFMobilityApplication instance;

    public static ETFMobilityApplication get() {
        return instance;
    }

    private Push push;
    private Repository repository;
    private RenroviaUiNavigator navigator;
    private PreferenceStorage.Util preferenceStorage;
    private ETFMobilityDatabase database;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        repository = RepositoryFactory.get(this);
        preferenceStorage = new PreferenceStorage().util(this);

        // allowMainThreadQueries lets callers of db() run queries on the UI thread without Room
        // throwing.
        database = Room.databaseBuilder(this, ETFMobilityDatabase.class, getString(R.string.app_database_name)).allowMainThreadQueries().build();

        LocationProvider.init();
        // Runs last because the registration config reads repository() and registerPush needs the
        // push field this call assigns.
        setupPushLibrary();
    }

    /**
     * Requires setupPushLibrary to have run, otherwise push is null.
     */
    public void registerPush() {
        push.registration().register();
    }

    public void unregisterPush() {
        push.registration().unregister();
    }

    public void updatePush() {
        // only update registration if the user did not manually unregister for push before
        PreferenceStorage.Util preferenceStorage = new PreferenceStorage().util(this);
        if(preferenceStorage.isPushRegistrationEnabled()) {
            push.registration().update();
        }
    }

    /**
     * The provider builds a new configuration on each request, so the user id reflects the
     * repository at that moment. It is null while no user is present. Both coordinates are null,
     * so no location is sent.
     */
    private Push.OnDemandRegistrationConfigProvider pushOnDemandConfiguration = () -> new Push.RegistrationConfiguration() {
        @Override
        public String userIdentification() {
            return repository().etfUser() == null ? null : repository().etfUser().userId();
        }

        @Override
        public String userLanguage() {
            return Locale.getDefault().getLanguage();
        }

        @Override
        public Double latitude() {
            return null;
        }

        @Override
        public Double longitude() {
            return null;
        }
    };

    private Push.PushWebserviceConfiguration pushWebserviceConfiguration = new Push.PushWebserviceConfiguration() {
        @Override
        public String baseUrl() {
            return getString(R.string.push_webservice_url);
        }

        @Override
        public Integer platformId() {
            // Integer.parseInt throws NumberFormatException if the resource is not a plain
            // integer, and the same holds for the client id.
            return Integer.parseInt(getString(R.string.push_platform_id));
        }

        @Override
        public Integer clientId() {
            return Integer.parseInt(getString(R.string.push_client_id));
        }

        @Override
        public String appVersion() {
            try {
                // If the package lookup fails, the version reported to the push service is the
                // literal "none".
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "none";
            }
        }
    };

    private void setupPushLibrary() {
        // The application itself is passed as the registration observer, so state changes arrive
        // in onStateChanged. The parser keeps this application as its context.
        push = PushFactory.with(this, pushOnDemandConfiguration, pushWebserviceConfiguration, this, new EtfMobilityCloudMessageParser(this));

        // only register for push if the user did not manually unregister
        PreferenceStorage.Util preferenceStorage = new PreferenceStorage().util(this);
        if(preferenceStorage.isPushRegistrationEnabled()) {
            registerPush();
        }
    }

    @Override
    protected RenroviaUiNavigator setupUiNavigator() {
        // Stored in the field so that navigator() returns the same instance given to the base
        // class.
        navigator = new RenroviaNavigator();
        return navigator;
    }

    @Override
    protected List<Analytics> setupAnalytics() {
        // No analytics providers are supplied.
        return null;
    }

    @Override
    protected Connectivity setupConnectivity() {
        return ConnectivityOverwatch.getOverwatch(this);
    }

    public RenroviaUiNavigator navigator() {
        return navigator;
    }

    public Repository repository() {
        return repository;
    }

    public PreferenceStorage.Util preferenceStorage() {
        return preferenceStorage;
    }

    public ETFMobilityDatabase db() { return database; }

    @Override
    public void onStateChanged(String state) {
        // State changes from push registration are only logged at verbose level.
        Log.v(TAG, "[onStateChanged] " + state);
    }

    private static class EtfMobilityCloudMessageParser extends MelvitraCloudMessageParser<RemoteMessage> {

        private final Context context;

        EtfMobilityCloudMessageParser(Context context) {
            this.context = context;
        }

        @Override
        public void onCloudMessage(String title, String body, RemoteMessage cloudMessage) {
            String action = cloudMessage.getData().get("action");

            if(action != null) {
                // Only "push_list" shows the notification-list notification. "open_app", any other
                // value and a missing action all show the open-app notification. For example, data
                // {"action":"feed"} falls through to default.
                switch(action) {
                    case "push_list":
                        NotificationsUtil.showOpenNotificationListNotification(title, body, context);
                        break;
                    case "open_app":
                        NotificationsUtil.showOpenAppNotification(title, body, context);
                        break;
                    default:
                        NotificationsUtil.showOpenAppNotification(title, body, context);
                }
            } else {
                NotificationsUtil.showOpenAppNotification(title, body, context);
            }
        }
    }
}
