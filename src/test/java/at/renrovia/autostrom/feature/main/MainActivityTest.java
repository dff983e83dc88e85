/*
 * Starts MainActivity through start with a given intent and checks which fragment fills
 * R.id.container, which bottom tab is selected and which update dialog appears. The update test
 * sets the version the store server reports for this package, and tearDown clears it after every
 * test. storeVersionDecidesUpdateDialog runs several starts in a row and compares against the
 * latest dialog, so a start that shows no dialog leaves the latest one unchanged.
 */
package at.renrovia.autostrom.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.TestSupport;
import at.renrovia.autostrom.feature.info.InfoFragment;
import at.renrovia.autostrom.feature.map.MapFragment;
import at.renrovia.autostrom.feature.profile.ProfileFragment;
import at.renrovia.autostrom.launch.StandInServers;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J3 main shell (tabs, notifications deep link) and J4 update check against the store. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Used as the key for the store's version and in the expected store link.
     */
    private final String packageName = RuntimeEnvironment.getApplication().getPackageName();

    @Before
    public void setUp() {
        StandInServers.startAll();
        // Registers Picasso's provider, so Picasso has an instance when MainActivity loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void tearDown() {
        StandInServers.store().setVersion(packageName, null);
    }

    @Test
    public void tabsSwitchAndBackReturnsToMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = start(new Intent());
        assertTrue(shown(activity) instanceof MapFragment);

        activity.findViewById(R.id.action_profile).performClick();
        TestSupport.settle(200);
        assertTrue(shown(activity) instanceof ProfileFragment);

        // Back from a tab other than the map selects the map again instead of finishing the
        // activity.
        activity.onBackPressed();
        TestSupport.settle(200);
        assertEquals(R.id.action_map, activity.bottomNavigationView.getSelectedItemId());
        assertTrue(shown(activity) instanceof MapFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notificationsDeepLinkOpensInfoTab() {
        // The extra alone, with no tap on a tab, must select the Info tab.
        MainActivity activity = start(new Intent().putExtra(BaseMainActivity.KEY_OPEN_NOTIFICATIONS, true));
        assertEquals(R.id.action_info, activity.bottomNavigationView.getSelectedItemId());
        assertTrue(shown(activity) instanceof InfoFragment);
    }

    @Test
    public void storeVersionDecidesUpdateDialog() {
        // With 4.0.0 counting as the same version below, 5.0.0 raises the first number and must
        // give the mandatory dialog, while 4.1.0 raises only the second and gives the recommended
        // one.
        StandInServers.store().setVersion(packageName, "5.0.0");
        MainActivity activity = start(new Intent());
        AlertDialog mandatory = waitForDialog(R.string.update_dialog_title_mandatory);
        mandatory.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle(100);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Each call takes one recorded start off the queue; the loop drops the others until it
        // reaches the store's VIEW intent.
        while (!Intent.ACTION_VIEW.equals(store.getAction())) {
            store = shadowOf(activity).getNextStartedActivity(); // skips the location permission request
        }
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + packageName, store.getDataString());

        StandInServers.store().setVersion(packageName, "4.1.0");
        start(new Intent());
        waitForDialog(R.string.update_dialog_title_recommended);

        // Kept so the loop can check that no later start shows a new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        for (String noUpdate : new String[] {"4.0.0", "4", "4.x"}) { // same version, then names it cannot read
            StandInServers.store().setVersion(packageName, noUpdate);
            start(new Intent());
            // With no dialog expected there is nothing to wait for, so a fixed settle gives the
            // check time to finish.
            TestSupport.settle(1500);
            assertTrue(ShadowDialog.getLatestDialog() == before);
        }
    }

    private static MainActivity start(Intent intent) {
        // setClass points the caller's intent at MainActivity and keeps its extras.
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.settle(200);
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static AlertDialog waitForDialog(int title) {
        String text = RuntimeEnvironment.getApplication().getString(title);
        // The dialog is matched by its title text, so a dialog left from an earlier start is not
        // taken for the one expected.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null
                && text.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
