package at.renrovia.autostrom.feature.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static at.renrovia.autostrom.TestSupport.settle;
import at.renrovia.autostrom.TestSupport;
import static at.renrovia.autostrom.TestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melvitra.media.CacheDirFileProvider;
import com.melvitra.media.MediaActivity;
import com.melvitra.push.MelvitraMessagingService;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.data.Repository;
import at.renrovia.autostrom.domain.Run;
import at.renrovia.autostrom.domain.account.GetProfileETF;
import at.renrovia.autostrom.domain.account.LoginETF;
import at.renrovia.autostrom.feature.add_station.AddStationActivity;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.feature.map.detail.StationDetailActivity;
import at.renrovia.autostrom.feature.profile.my_items.MyItemsActivity;
import at.renrovia.autostrom.launch.StandInServers;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.UserItem;
import at.renrovia.generated.api.data.ETFDataSource;

/** J21-J26: the Profile tab of MainActivity with the seed user logged in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Fixed bytes that pickCameraImage writes as the camera's picture; avatarIsUploaded reads the
     * uploaded avatar back and compares it with these byte for byte.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};

    /**
     * The application's repository, fetched in setUp; tests use it to check the session and to end
     * it.
     */
    private Repository repository;

    @Before
    public void setUp() {
        // The servers are started first so the login below has a server to answer it.
        StandInServers.startAll();
        // The image-loading provider is set up before any activity is built, since activities are
        // created by hand in these tests.
        Robolectric.setupContentProvider(PicassoProvider.class);
        repository = ETFMobilityApplication.get().repository();
        // The login runs before the assertion checks the session, so every test starts logged in;
        // a test that needs no session logs out itself.
        Run.of(new LoginETF(), new LoginETF.RequestValues("anna.huber@example.org", "Ladestrom2024!"));
        assertTrue(repository.isLoggedIn());
    }

    /**
     * Selecting the navigation item swaps the content of R.id.container. The wait polls until the
     * profile's progress view exists and is GONE, which marks the end of loading. The container is
     * returned, so lookups through it find whatever profile layout is currently shown.
     */
    private static View openProfile(Activity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_profile);
        View profile = main.findViewById(R.id.container);
        waitFor(() -> profile.findViewById(R.id.container_profile_progress) != null
                && profile.findViewById(R.id.container_profile_progress).getVisibility() == View.GONE);
        return profile;
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * settle(50) runs what the click posted to the main looper before the caller asserts.
     */
    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        settle(50);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The user-name view is VISIBLE in the logged-in layout, so its visibility tells the two
     * states apart; logoutEndsTheSession waits for it to turn false.
     */
    private static boolean loggedInShown(View profile) {
        return profile.findViewById(R.id.out_user_name).getVisibility() == View.VISIBLE;
    }

    /** Camera granted: the picker opens, the "camera" writes its picture and returns. */
    private static void pickCameraImage(MainActivity main, View profile) throws Exception {
        Context app = ETFMobilityApplication.get();
        // The file-provider roots are reset before the provider below is created.
        TestSupport.resetFileProviderRoots();
        shadowOf(ETFMobilityApplication.get()).grantPermissions(Manifest.permission.CAMERA);
        // The provider is resolved from the package's manifest by the authority packageName +
        // ".fileprovider", so it is created with its declared metadata.
        Robolectric.buildContentProvider(CacheDirFileProvider.class).create(app.getPackageManager()
                .resolveContentProvider(app.getPackageName() + ".fileprovider", PackageManager.GET_META_DATA));
        click(profile, R.id.action_edit_profile_image);
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), picker.getComponent().getClassName());
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, picker).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The media activity may start several activities for result. The loop drops each one
        // until it reaches the chooser, whose intent is then answered as the request.
        ShadowActivity.IntentForResult chooser = shadowOf(media).getNextStartedActivityForResult();
        while (!Intent.ACTION_CHOOSER.equals(chooser.intent.getAction())) {
            chooser = shadowOf(media).getNextStartedActivityForResult();
        }
        // The file is written before the result is delivered, so the picture exists when the media
        // activity handles RESULT_OK; the result carries no data intent.
        File dir = new File(app.getCacheDir(), "melvitra-media");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cache-camera-file.jpg"))) {
            out.write(IMAGE);
        }
        shadowOf(media).receiveResult(chooser.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void profileShowsTheLoggedInUser() {
        View profile = openProfile(main());
        assertTrue(loggedInShown(profile));
        assertEquals("Anna Huber", text(profile, R.id.out_user_name));
        // The expected member-since text is built from the app's own format string, so the check
        // follows the string resource rather than a fixed sentence.
        assertEquals(profile.getContext().getString(R.string.profile_user_member_since, "02.05.2023"),
                text(profile, R.id.out_user_member_since));
    }

    @Test
    public void avatarIsUploaded() throws Exception {
        MainActivity main = main();
        View profile = openProfile(main);
        pickCameraImage(main, profile);
        // The success toast marks the end of the upload; only after it is the profile fetched
        // again.
        waitFor(() -> main.getString(R.string.profile_dialog_upload_success).equals(ShadowToast.getTextOfLatestToast()));

        // A fresh profile request returns the avatar URL the server now holds, and opening that
        // URL reads the stored bytes.
        UserItem user = Run.of(new GetProfileETF(), new GetProfileETF.RequestValues()).response.getUserItem();
        try (InputStream in = new URL(user.getAvatar()).openStream()) {
            // ISO-8859-1 maps each byte to exactly one char, so this string comparison is a
            // byte-for-byte comparison.
            assertEquals(new String(IMAGE, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensTheLogin() {
        MainActivity main = main();
        View profile = openProfile(main);
        AtomicReference<Boolean> ended = new AtomicReference<>();
        // The logout is sent straight through the data source with the stored id and token. The
        // server ends the session while the repository still counts as logged in.
        new ETFDataSource(main.getString(R.string.webservice_url), main.getString(R.string.push_client_id))
                .logout(repository.etfUser().userId(), repository.etfUser().userToken(), response -> ended.set(response.isSuccessful()));
        waitFor(() -> ended.get() != null);

        // The my-items screen's next request meets the ended session. The test expects the
        // repository to log out and that screen to start the authentication activity.
        click(profile, R.id.action_add_charging_station);
        MyItemsActivity myItems = Robolectric.buildActivity(MyItemsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> !repository.isLoggedIn());
        settle(50);
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(myItems).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreachableServerKeepsTheSession() throws Exception {
        StandInServers.etf().stop();
        try {
            openProfile(main());
            assertTrue(repository.isLoggedIn());
        } finally {
            StandInServers.etf().start();
        }
        // After the restart, a fresh main activity shows the logged-in profile again.
        assertTrue(loggedInShown(openProfile(main())));
    }

    @Test
    public void switchingPushOffUnregistersAtThePushServer() {
        // A unique token per run keeps registrations left by other tests from matching.
        String token = "token-" + System.nanoTime();
        Robolectric.buildService(MelvitraMessagingService.class).create().get().onNewToken(token);
        waitFor(() -> StandInServers.push().registration(token) != null);

        MainActivity main = main();
        View profile = openProfile(main);
        SwitchCompat push = profile.findViewById(R.id.switch_notifications);
        assertTrue(push.isChecked());
        // Clicking the checked switch turns push off. The test waits until the server drops the
        // registration and then checks that the stored preference follows.
        push.performClick();
        waitFor(() -> StandInServers.push().registration(token) == null);
        assertFalse(ETFMobilityApplication.get().preferenceStorage().isPushRegistrationEnabled());

        // system notifications off: switching on asks to open the settings; "cancel" keeps it off
        shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // A new main activity is opened after system notifications are turned off, so this profile
        // starts in that state.
        profile = openProfile(main());
        push = profile.findViewById(R.id.switch_notifications);
        push.performClick();
        settle(50);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(50);
        // After cancel the switch stays unchecked and no new registration reaches the server.
        assertFalse(push.isChecked());
        assertTrue(StandInServers.push().registration(token) == null);
    }

    @Test
    public void logoutEndsTheSession() {
        View profile = openProfile(main());
        // The same profile view switches to the logged-out layout, in which the login action is
        // visible.
        click(profile, R.id.action_logout);
        waitFor(() -> !loggedInShown(profile));
        assertFalse(repository.isLoggedIn());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.action_login).getVisibility());
    }

    @Test
    public void myStationsListsWhatTheUserAddedAndOpensItsDetail() {
        MainActivity main = main();
        click(openProfile(main), R.id.action_add_charging_station);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyItemsActivity.class.getName(), next.getComponent().getClassName());
        MyItemsActivity myItems = Robolectric.buildActivity(MyItemsActivity.class, next).setup().get();
        RecyclerView list = myItems.findViewById(R.id.list_users_my_items);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates child views only when laid out. The tall layout leaves room for
        // every row, so the loop below searches all children and not only the first screenful.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        // the seeded station 4 (other tests may have added more for this user)
        View row = null;
        // The station is found by its name; if several rows match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("Ladestation Liebenauer Hauptstraße".equals(text(list.getChildAt(i), R.id.out_users_my_item_name))) row = list.getChildAt(i);
        }
        assertNotNull(row);

        // The row's action opens the editor with the station as a serializable extra, while a tap
        // on the row container opens the detail screen by station id.
        click(row, R.id.action_users_my_item);
        Intent edit = shadowOf(myItems).getNextStartedActivity();
        assertEquals(AddStationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("4", ((ChargingStationItem) edit.getSerializableExtra(AddStationActivity.KEY_CHARGING_STATION)).getId());

        click(row, R.id.container_users_my_item);
        Intent detail = shadowOf(myItems).getNextStartedActivity();
        assertEquals(StationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra(StationDetailActivity.STATION_ID));
        StationDetailActivity station = Robolectric.buildActivity(StationDetailActivity.class, detail).setup().get();
        // settle gives the detail activity time to add its fragment before the container is
        // checked.
        settle(500);
        assertNotNull(station.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void myStationsWithoutLoginOpensTheLogin() {
        // Logging out first makes the profile's my-stations action lead to the authentication
        // screen instead of the list.
        repository.logout();
        MainActivity main = main();
        click(openProfile(main), R.id.action_add_charging_station);
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackMailAndPrivacyTab() {
        MainActivity main = main();
        View profile = openProfile(main);
        click(profile, R.id.action_feedback);
        // Feedback goes through a chooser that wraps a SENDTO intent with a bare mailto: URI. The
        // app's feedback address is the first recipient, and the body carries the app's version
        // string.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertEquals(main.getString(R.string.email_profile_feedback), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("4.0.0 (411)"));

        // Privacy opens the URL from the gdpr_url resource with ACTION_VIEW.
        click(profile, R.id.action_privacy);
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse(main.getString(R.string.gdpr_url)), tab.getData());
    }
}
