/*
 * Tests the application object under Robolectric: what the process start wires up, push
 * registration with the push server that StandInServers exposes, and how received push messages
 * become notifications. setUp starts the servers before it fetches the application and builds the
 * messaging service, so each test begins with reachable servers and a new service instance. The
 * push tests feed a random token through onNewToken and then poll the server with
 * TestSupport.waitFor, because registration finishes in background work and not inside the call.
 * notify is the shared helper: it delivers a message, finds the notification it produced by title
 * and returns the intents that notification would launch.
 */
package at.renrovia.autostrom.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.TestSupport;
import at.renrovia.autostrom.common.LocationProvider;
import at.renrovia.autostrom.feature.info.notifications.NotificationsActivity;
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.feature.startup.StartupActivity;
import at.renrovia.autostrom.launch.StandInServers;

import com.google.firebase.messaging.RemoteMessage;
import com.melvitra.push.MelvitraMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import standin.PushServer;

@RunWith(RobolectricTestRunner.class)
public class ETFMobilityApplicationTest {

    private ETFMobilityApplication app;
    private MelvitraMessagingService messaging;

    @Before
    public void setUp() {
        // The servers must be running before anything the application starts reaches the network.
        StandInServers.startAll();
        app = ETFMobilityApplication.get();
        // Built through Robolectric so the service's onCreate runs; the tests then call onNewToken
        // and onMessageReceived on it directly.
        messaging = Robolectric.buildService(MelvitraMessagingService.class).create().get();
    }

    /** J1: the process start builds repository, preferences, Room and location, and registers for push once a token arrives. */
    @Test
    public void startSetsUpTheAppAndRegistersPush() {
        assertNotNull(app.repository());
        assertNotNull(app.preferenceStorage());
        assertNotNull(app.db().getOpenHelper().getWritableDatabase());
        assertNotNull(LocationProvider.get());

        // A random token means the registration looked up below can only be the one this test
        // made.
        String token = UUID.randomUUID().toString();
        messaging.onNewToken(token);
        // Registration completes in background work, so waitFor runs the main looper until the
        // server holds it, failing after ten seconds.
        TestSupport.waitFor(() -> StandInServers.push().registration(token) != null);
        PushServer.Registration registration = StandInServers.push().registration(token);
        // The platform and client ids live in string resources, so they are parsed to Integer
        // before being compared with the registration's fields.
        assertEquals(Integer.valueOf(app.getString(R.string.push_platform_id)), registration.platformId);
        assertEquals(Integer.valueOf(app.getString(R.string.push_client_id)), registration.clientId);
        assertEquals(Locale.getDefault().getLanguage(), registration.language);
        // No one is logged in at this point, so the registration carries no user id.
        assertNull(registration.userId);
    }

    /** J23 rule J1 rests on: switched off, push is unregistered and a session change does not register it again. */
    @Test
    public void pushSwitchedOffStaysOffOnUpdate() {
        String token = UUID.randomUUID().toString();
        messaging.onNewToken(token);
        TestSupport.waitFor(() -> StandInServers.push().registration(token) != null);

        // Switching the preference off is by itself expected to unregister, which is why the test
        // waits for the registration to vanish before it calls updatePush.
        app.preferenceStorage().setPushRegistrationEnabled(false);
        TestSupport.waitFor(() -> StandInServers.push().registration(token) == null);
        app.updatePush();
        // An absence cannot be polled for, so background work gets half a second to run, and the
        // registration must still be missing afterwards.
        TestSupport.settle(500);
        assertNull(StandInServers.push().registration(token));
    }

    /** J31: a push message becomes a notification; "push_list" opens the list over the main screen, anything else opens the app. */
    @Test
    public void pushMessageShowsNotificationForItsAction() {
        // For action push_list the content intent holds two intents: MainActivity with
        // key_openNotifications set to true, then NotificationsActivity.
        Intent[] list = notify(new RemoteMessage.Builder("app").addData("action", "push_list")
                .addData("title", "Neu").addData("body", "Nachricht").build(), "Neu");
        assertEquals(2, list.length);
        assertEquals(MainActivity.class.getName(), list[0].getComponent().getClassName());
        assertTrue(list[0].getBooleanExtra("key_openNotifications", false));
        assertEquals(NotificationsActivity.class.getName(), list[1].getComponent().getClassName());

        Intent[] open = notify(new RemoteMessage.Builder("app").addData("action", "open_app")
                .addData("title", "Offen").build(), "Offen");
        assertEquals(StartupActivity.class.getName(), open[0].getComponent().getClassName());

        // A message with no action at all falls back to StartupActivity, the same target as
        // open_app.
        Intent[] none = notify(new RemoteMessage.Builder("app").addData("title", "Ohne").build(), "Ohne");
        assertEquals(StartupActivity.class.getName(), none[0].getComponent().getClassName());
    }

    private Intent[] notify(RemoteMessage message, String title) {
        messaging.onMessageReceived(message);
        // This returns every notification shown so far, including earlier ones from the same test,
        // so the lookup goes by title; each call in pushMessageShowsNotificationForItsAction
        // therefore uses a different title.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Notification notification = shown.stream()
                .filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
        // The channel id is expected to equal the app_name string.
        assertEquals(app.getString(R.string.app_name), notification.getChannelId());
        assertTrue(notification.contentIntent.isImmutable()); // required from targetSdk 31 on
        ShadowPendingIntent action = shadowOf(notification.contentIntent);
        // getSavedIntents returns, in order, every intent the PendingIntent was built from, which
        // is how the two-intent stack for push_list is checked.
        return action.getSavedIntents();
    }
}
