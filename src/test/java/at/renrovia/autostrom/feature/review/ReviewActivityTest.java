package at.renrovia.autostrom.feature.review;

import static at.renrovia.autostrom.TestSupport.settle;
import static at.renrovia.autostrom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.Run;
import at.renrovia.autostrom.domain.account.LoginETF;
import at.renrovia.autostrom.domain.account.RegisterETF;
import at.renrovia.autostrom.launch.StandInServers;

/** J17: the review wizard from the station detail's "add review", against the ETF stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    private String email;
    /**
     * Eight characters of a random UUID, used in the e-mail and in the comment texts so each test
     * finds its own entries in the shared station state.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @Before
    public void signUp() {
        StandInServers.startAll();
        email = "review-" + tag + "@example.org";
        // The account is registered with an empty fourth value and then logged in with the same
        // password; the wait holds until the repository reports the session.
        Run.of(new RegisterETF(), new RegisterETF.RequestValues("Rita", "Rater", email, "", "Geheim123!"));
        Run.of(new LoginETF(), new LoginETF.RequestValues(email, "Geheim123!"));
        waitFor(() -> ETFMobilityApplication.get().repository().isLoggedIn());
    }

    /** Opens the wizard as the station detail does (extras of BaseStationDetailFragment.onAddReviewClicked). */
    private ReviewActivity open(String stationId) {
        // With these three extras the first step is the charging question, as the first test
        // checks. missingExtrasCloseTheScreen shows that without the last two the activity
        // finishes at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class)
                .putExtra("stationId", stationId).putExtra("ReviewType", 0).putExtra("isHubjectStation", false);
        return Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
    }

    private static BaseReviewFragment step(ReviewActivity activity) {
        return (BaseReviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks a button of the current step and waits until the wizard shows the step titled nextTitle. */
    private static BaseReviewFragment click(ReviewActivity activity, View button, int nextTitle) {
        BaseReviewFragment before = step(activity);
        button.performClick();
        String title = activity.getString(nextTitle);
        // Comparing against the previous fragment instance keeps the wait from passing on the old
        // step. The title check tells which step arrived, since different buttons lead to
        // different steps.
        waitFor(() -> step(activity) != before && step(activity).titleOut != null
                && title.contentEquals(step(activity).titleOut.getText()));
        return step(activity);
    }

    @Test
    public void positiveRatingThenVerifyReachesServerAndCloses() {
        ReviewActivity activity = open("3");
        BaseReviewFragment charging = step(activity);
        assertEquals(activity.getString(R.string.review_charging_worked_title), charging.titleOut.getText().toString());
        // The comment typed in the first step is carried along; the tests find it in the server
        // state or in a later step's input.
        charging.commentInput.setText("Lädt flott " + tag);

        BaseReviewFragment data = click(activity, charging.positiveAction, R.string.review_data_correct_title);
        BaseReviewFragment last = click(activity, data.positiveAction, R.string.review_final_title);
        assertEquals(View.VISIBLE, last.addImageAction.getVisibility());

        // reviewState returns a text dump of the station's review entries. The assertions search
        // it and pass the whole dump as the failure message.
        String state = StandInServers.etf().reviewState("3");
        assertTrue(state, state.contains("vote " + email + "=true"));
        assertTrue(state, state.contains("verify " + email));
        assertTrue(state, state.contains("Lädt flott " + tag));

        last.cancelAction.performClick();
        settle(50);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataNotCorrectThenDenyWithText() {
        ReviewActivity activity = open("5");
        BaseReviewFragment charging = step(activity);
        charging.commentInput.setText("Kein Strom " + tag);

        BaseReviewFragment data = click(activity, charging.negativeAction, R.string.review_data_correct_title);
        // Answering no twice leads to the what-is-wrong step, whose input is pre-filled with the
        // first step's comment.
        BaseReviewFragment wrong = click(activity, data.negativeAction, R.string.review_what_is_wrong_title);
        assertEquals("Kein Strom " + tag, wrong.commentInput.getText().toString());
        wrong.commentInput.setText("Nur ein Stecker " + tag);
        click(activity, wrong.positiveAction, R.string.review_final_title);

        String state = StandInServers.etf().reviewState("5");
        assertTrue(state, state.contains("vote " + email + "=false"));
        assertTrue(state, state.contains("deny " + email));
        // The report entry carries the what-is-wrong text after a colon.
        assertTrue(state, state.contains("report ") && state.contains(": Nur ein Stecker " + tag));
    }

    @Test
    public void stationNotExistingDeniesWithoutVote() {
        ReviewActivity activity = open("5");
        BaseReviewFragment charging = step(activity);
        charging.commentInput.setText("Nicht gefunden " + tag);

        // The neutral action on both steps reaches the final step with a deny entry and no vote at
        // all.
        BaseReviewFragment data = click(activity, charging.neutralAction, R.string.review_data_correct_title);
        click(activity, data.neutralAction, R.string.review_final_title);

        String state = StandInServers.etf().reviewState("5");
        assertTrue(state, state.contains("deny " + email));
        assertFalse(state, state.contains("vote " + email));
        assertTrue(state, state.contains("Nicht gefunden " + tag));
    }

    @Test
    public void missingExtrasCloseTheScreen() {
        // Only the station id is given, with ReviewType and isHubjectStation missing; the activity
        // is already finishing right after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class).putExtra("stationId", "3");
        assertTrue(Robolectric.buildActivity(ReviewActivity.class, intent).setup().get().isFinishing());
    }
}
