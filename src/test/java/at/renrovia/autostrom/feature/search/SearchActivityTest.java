package at.renrovia.autostrom.feature.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.launch.StandInServers;

import static at.renrovia.autostrom.TestSupport.settle;
import static at.renrovia.autostrom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: search a place from the map; typed text gives proposals, the tapped one goes back to the map. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        StandInServers.startAll();
    }

    @Test
    public void typedTextGivesProposalsAndTheChosenPlaceGoesBackToTheMap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The clear button is hidden before any place is chosen; the end of the test checks that
        // it becomes visible.
        settle(300);
        assertEquals("nothing to clear yet", View.GONE, main.findViewById(R.id.action_map_delete_search_input).getVisibility());
        main.findViewById(R.id.action_map_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView proposals = activity.findViewById(R.id.list_search_proposals);
        ((EditText) activity.findViewById(R.id.input_search_input)).setText("Leob");
        // Idling the main looper for 400 ms runs messages delayed by up to that time before the
        // proposals are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> proposals.getChildCount() > 0);
        TextView first = proposals.getChildAt(0).findViewById(R.id.action_proposal);
        assertTrue(first.getText().toString(), first.getText().toString().startsWith("Leoben"));

        first.performClick();
        // Tapping a proposal finishes the activity with RESULT_OK and the chosen place as a
        // serializable extra; its latitude is checked with a tolerance of 0.01.
        waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        SearchLocation place = (SearchLocation) shadow.getResultIntent().getSerializableExtra(BaseSearchActivity.KEY_SEARCH_LOCATION_RESULT);
        assertEquals(47.3765, place.location().getLatitude(), 0.01);

        // Robolectric does not pass results between activities by itself, so the result intent is
        // handed to the main activity together with the original request intent.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, shadow.getResultIntent());
        settle(300);
        assertTrue(((TextView) main.findViewById(R.id.action_map_search)).getText().toString().contains("Leoben"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.action_map_delete_search_input).getVisibility());
    }

    @Test
    public void anEmptiedInputHidesTheProposals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(BaseSearchActivity.KEY_SEARCH_DESTINATION_LOCATION, true);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.input_search_input);
        input.setText("Graz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.list_search_proposals)).getChildCount() > 0);
        // While proposals are shown, the my-location action is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.action_search_my_location).getVisibility());

        input.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The extra settle lets the work for the emptied input finish before visibilities are
        // read.
        settle(300);
        assertEquals(View.GONE, activity.findViewById(R.id.list_search_proposals).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_search_my_location).getVisibility());
    }
}
