/*
 * Drives the login screens through Robolectric. Each test opens the authentication screen from the
 * Profile tab with openLoginFromProfile. It then fills fields on whichever fragment sits in
 * R.id.container at that moment and taps buttons with click, so the main looper runs between taps.
 * Finally it checks the repository's login state, toasts, field errors or the confirmation dialog.
 * The registration and reset tests use freshEmail, so the accounts one test creates never collide
 * with those of another test or an earlier run in the same JVM.
 */
package at.renrovia.autostrom.feature.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.launch.StandInServers;

import static at.renrovia.autostrom.TestSupport.settle;
import static at.renrovia.autostrom.TestSupport.waitFor;

/** J18-J20: the login screen reached from the Profile tab, registering and resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    @Before
    public void setUp() {
        StandInServers.startAll();
    }

    /** Profile tab (not logged in) -> login button -> the authentication screen. */
    static AuthenticationActivity openLoginFromProfile() {
        // setup() takes MainActivity through create, start and resume, so its bottom navigation
        // exists before the tab is switched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_profile);
        // Gives the tab switch time to show the profile screen before its login button is looked
        // up in the decor view.
        settle(300);
        click(main.getWindow().getDecorView(), R.id.action_login);
        // Robolectric only records the start, so the test builds AuthenticationActivity itself
        // from that intent, keeping whatever extras MainActivity put in it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, next).setup().get();
        settle(100);
        return auth;
    }

    private static View screen(AuthenticationActivity auth) {
        // Returns the fragment in the container now, so after moving to another screen (register,
        // forgot password, back to login) callers must call screen again instead of reusing an
        // older View.
        Fragment shown = auth.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown.requireView();
    }

    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static CharSequence error(View screen, int containerId) {
        // Returns null when the layout shows no error, which the tests use to prove that a later
        // field was never judged.
        return ((TextInputLayout) screen.findViewById(containerId)).getError();
    }

    /**
     * First and last name are fixed, so between cases only the email and the two password fields
     * vary; the settle after the tap lets the form show its errors.
     */
    private static void fillRegister(View form, String email, String password, String confirmation) {
        type(form, R.id.input_first_name_input, "Lena");
        type(form, R.id.input_last_name_input, "Berger");
        type(form, R.id.input_email_input, email);
        type(form, R.id.input_password_input, password);
        type(form, R.id.input_confirm_password_input, confirmation);
        click(form, R.id.action_register);
        settle(50);
    }

    /** A tap, then the main looper runs (the bound buttons ignore a second tap until it has). */
    static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        settle(50);
    }

    private static String freshEmail() {
        // nanoTime makes each address distinct within one JVM, so registering twice never meets an
        // email that is already taken.
        return "user" + System.nanoTime() + "@example.org";
    }

    @Test
    public void registerLogsTheNewUserIn() {
        AuthenticationActivity auth = openLoginFromProfile();
        // The register button on the login screen swaps the container to the register form; the
        // confirm-password field is there only on that form, which proves the swap.
        click(screen(auth), R.id.action_register);
        settle(100);
        View form = screen(auth);
        assertNotNull(form.findViewById(R.id.input_confirm_password_input));

        fillRegister(form, freshEmail(), "Ladestrom2024!", "Ladestrom2024!");
        // The activity finishes itself once registration succeeds, so the test waits for that
        // before checking the login state and the success toast.
        waitFor(auth::isFinishing);
        assertTrue(ETFMobilityApplication.get().repository().isLoggedIn());
        assertEquals(auth.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithTheStoredPassword() {
        AuthenticationActivity auth = openLoginFromProfile();
        View login = screen(auth);
        type(login, R.id.input_email_input, "anna.huber@example.org");
        type(login, R.id.input_password_input, "wrong-password");
        click(login, R.id.action_login);
        // A wrong password must give the login-failed toast and leave nobody logged in; the same
        // login view is then reused for the second try.
        waitFor(() -> auth.getString(R.string.login_login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ETFMobilityApplication.get().repository().isLoggedIn());

        type(login, R.id.input_password_input, "Ladestrom2024!");
        click(login, R.id.action_login);
        waitFor(auth::isFinishing);
        // The user id the repository now holds shows which account the correct password logged in.
        assertEquals("u-1", ETFMobilityApplication.get().repository().etfUser().userId());
    }

    @Test
    public void resetPasswordSendsAMailAndGoesBack() {
        // a user of its own: the reset replaces the password
        AuthenticationActivity auth = openLoginFromProfile();
        click(screen(auth), R.id.action_register);
        settle(100);
        String email = freshEmail();
        fillRegister(screen(auth), email, "Ladestrom2024!", "Ladestrom2024!");
        waitFor(auth::isFinishing);
        // Logging out makes the Profile tab offer its login button again for the second trip to
        // the authentication screen.
        ETFMobilityApplication.get().repository().logout();

        auth = openLoginFromProfile();
        click(screen(auth), R.id.action_forgot_password);
        settle(100);
        View forgot = screen(auth);
        type(forgot, R.id.input_email_input, "me@");
        // An address with nothing after the @ is rejected on the form, so its error is read right
        // after the tap without any waiting.
        click(forgot, R.id.action_reset_password);
        assertEquals(auth.getString(R.string.forgot_password_email_invalid_error), error(forgot, R.id.container_email_input));

        type(forgot, R.id.input_email_input, email);
        click(forgot, R.id.action_reset_password);
        // The reset answer comes back asynchronously, and its confirmation dialog is the sign that
        // the request has finished.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Matching the address followed by a newline at the start of a mail picks only this test's
        // mail, even if another address begins with the same characters.
        assertTrue(StandInServers.etf().outbox().stream().anyMatch(mail -> mail.startsWith(email + "\n")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // Confirming the dialog must lead back to the login screen, recognised by its login
        // button.
        assertNotNull(screen(auth).findViewById(R.id.action_login));
    }

    @Test
    public void inputChecksStopAtTheFirstFault() {
        AuthenticationActivity auth = openLoginFromProfile();
        View login = screen(auth);
        type(login, R.id.input_email_input, "abc");
        type(login, R.id.input_password_input, "x");
        click(login, R.id.action_login);
        // Only the email error is asserted: the invalid address is the first fault and must be the
        // one reported.
        assertEquals(auth.getString(R.string.login_error_email_invalid), error(login, R.id.container_email_input));

        click(login, R.id.action_register);
        settle(100);
        View form = screen(auth);
        // With an invalid email, the password layout must still have no error, which shows that
        // the checks stop at the email.
        fillRegister(form, "abc", "abcdefgh", "abcdefgh");
        assertEquals(auth.getString(R.string.register_email_invalid_error), error(form, R.id.container_email_input));
        assertNull(error(form, R.id.container_password_input));

        fillRegister(form, freshEmail(), "abcdefgh", "abcdefgh");
        // All-lowercase "abcdefgh" is rejected, while "Abcdefg1" below passes, so the password
        // rule asks for more than eight lowercase letters.
        assertEquals(auth.getString(R.string.register_password_invalid_error), error(form, R.id.container_password_input));

        fillRegister(form, freshEmail(), "Abcdefg1", "Abcdefg2");
        assertNull(error(form, R.id.container_password_input));
        // The two passwords differ only in their last digit, so the mismatch is the first fault
        // and the password field's error is gone.
        assertEquals(auth.getString(R.string.register_passwords_not_match_error), error(form, R.id.container_confirm_password_input));
        settle(200);
        // After a further wait the activity is still open and nobody is logged in, so none of the
        // faulty forms logged anyone in.
        assertFalse(auth.isFinishing());
        assertFalse(ETFMobilityApplication.get().repository().isLoggedIn());
    }
}
