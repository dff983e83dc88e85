/*
 * Checks the splash and consent flow of the startup activity. startAndWaitSplash builds the
 * activity and idles the main looper for 900 ms so the splash ends and the consent dialog shows.
 * answer presses a button of the latest dialog and idles the looper, and assertOpensMain checks
 * that the activity started the main screen and is finishing. The tests cover three cases: consent
 * granted, stored and not asked again; a denial followed by closing the app; and a splash that
 * ends while the activity is paused.
 */
package at.renrovia.autostrom.feature.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.launch.StandInServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J2: the splash asks for consent once; granted opens the main screen, denied closes the app. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Before
    public void setUp() {
        StandInServers.startAll();
    }

    @Test
    public void grantedConsentOpensMainAndIsAskedOnce() {
        StartupActivity first = startAndWaitSplash();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertOpensMain(first);
        // Consent is stored in the default shared preferences under gdpr_accepted as JSON text
        // containing consentGiven true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("gdpr_accepted", "").contains("\"consentGiven\":true"));

        Dialog before = ShadowDialog.getLatestDialog();
        StartupActivity second = startAndWaitSplash();
        // Had the second start shown a dialog, the latest dialog would differ; assertSame proves
        // that no new consent dialog appeared.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertOpensMain(second);
    }

    @Test
    public void deniedConsentClosesTheApp() {
        StartupActivity activity = startAndWaitSplash();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Denying does not close the app at once. It shows a second dialog, whose positive button
        // closes the app without starting another activity.
        assertFalse(activity.isFinishing());
        answer(DialogInterface.BUTTON_POSITIVE); // "close app" in the denied dialog
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashEndingWhilePausedProceedsOnResume() {
        ActivityController<StartupActivity> controller = Robolectric.buildActivity(StartupActivity.class).setup();
        // Pausing before the 900 ms pass makes the splash end while paused. The dialog is answered
        // only after resume and more idling, and the main screen still opens.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertOpensMain(controller.get());
    }

    private static StartupActivity startAndWaitSplash() {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        return activity;
    }

    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // idle() runs what the click posted, such as closing the dialog or starting the next
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpensMain(StartupActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
