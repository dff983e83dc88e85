/*
 * Checks the Info tab in MainActivity and the news detail opened from it, against the seed the
 * servers are started with. openApp starts the servers and MainActivity before each test.
 * openInfoTab clears the recorded toasts and started activities, so that started() and the toast
 * checks see only what the Info tab caused. click, started and row are static and package-visible;
 * InfoListsTest reads list rows through row.
 */
package at.renrovia.autostrom.feature.info;

import static at.renrovia.autostrom.TestSupport.settle;
import static at.renrovia.autostrom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.feature.info.news.NewsActivity;
import at.renrovia.autostrom.feature.info.news.detail.NewsDetailActivity;
import at.renrovia.autostrom.feature.info.notifications.NotificationsActivity;
import at.renrovia.autostrom.feature.main.MainActivity;
import at.renrovia.autostrom.launch.StandInServers;

/** J27 (Info tab) and J29 (news detail opened from it), against the ETF stand-in's seed. */
@RunWith(RobolectricTestRunner.class)
public class InfoTabTest {

    private MainActivity main;

    @Before
    public void openApp() {
        StandInServers.startAll();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
    }

    private void openInfoTab() {
        // Without these resets, a toast or an activity start from MainActivity's own start-up
        // could satisfy the later checks.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(main.findViewById(R.id.action_info));
        settle(100);
    }

    /** Clicks as a user does: one tap, then the frame runs (ButterKnife takes one click per frame). */
    static void click(View view) {
        view.performClick();
        settle(50);
    }

    static Intent started() {
        // Each call takes the oldest recorded start off the queue, so a test reads it once for
        // each start it expects.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of view id in row i of the list. */
    static String row(RecyclerView list, int i, int id) {
        // findViewByPosition returns null for a row that is not laid out, so callers settle or
        // scroll to it first.
        return ((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(id)).getText().toString();
    }

    @Test
    public void showsLatestTwoNotificationsAndNewsAndLinksToLists() {
        openInfoTab();
        RecyclerView notifications = main.findViewById(R.id.list_info_notifications);
        RecyclerView news = main.findViewById(R.id.list_info_news);
        // Both lists holding two items and the progress container being gone together mean both
        // loads have finished.
        waitFor(() -> notifications.getAdapter().getItemCount() == 2 && news.getAdapter().getItemCount() == 2
                && main.findViewById(R.id.container_info_progress).getVisibility() == View.GONE);
        settle(100);
        // the seed's newest: news 2 fails its feed's blacklist, notification 4 is for another client
        assertEquals("Wartung am Hauptplatz Linz", row(notifications, 0, R.id.out_notification_title));
        assertEquals("Neue Funktion: Stationen bewerten", row(notifications, 1, R.id.out_notification_title));
        assertEquals("Neue Schnellladestation am Handelskai", row(news, 0, R.id.out_news_title));
        assertEquals("E-Auto Zulassungen in Österreich steigen weiter", row(news, 1, R.id.out_news_title));

        click(main.findViewById(R.id.action_info_news_more));
        // started() is read right after each click, so each assertion sees the start caused by
        // that click alone.
        assertEquals(NewsActivity.class.getName(), started().getComponent().getClassName());
        click(main.findViewById(R.id.action_info_notification_more));
        assertEquals(NotificationsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void newsDetailShowsTextAndOpensArticleInCustomTab() {
        openInfoTab();
        RecyclerView news = main.findViewById(R.id.list_info_news);
        waitFor(() -> news.getAdapter().getItemCount() == 2);
        settle(100);
        // Tapping the first news row's container opens its detail screen.
        click(news.getLayoutManager().findViewByPosition(0).findViewById(R.id.container_news));
        Intent open = started();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());

        // Building the detail from the recorded intent keeps whatever extras the row put in it.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        assertEquals("Neue Schnellladestation am Handelskai", ((TextView) detail.findViewById(R.id.out_news_title)).getText().toString());
        String text = ((TextView) detail.findViewById(R.id.out_news_message)).getText().toString();
        // Passing the text as the message prints the whole text if the phrase is missing.
        assertTrue(text, text.contains("zwei 50-kW-Ladepunkte"));
        assertEquals("Quelle: Renrovia Aktuell", ((TextView) detail.findViewById(R.id.out_source)).getText().toString());

        click(detail.findViewById(R.id.action_read_article));
        Intent tab = started();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(Uri.parse("https://example.org/renrovia/news/1"), tab.getData());
        // The Custom Tabs library adds this session extra, which tells a custom tab apart from a
        // plain browser intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void offlineShowsToastAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cut before the tab opens, so the tab's load meets the offline case.
        shadowOf(cm).setActiveNetworkInfo(null);
        openInfoTab();
        // The longer wait gives any load time to run, so the empty lists show that nothing was
        // loaded.
        settle(500);
        assertEquals(main.getString(R.string.offline_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.list_info_news)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.list_info_notifications)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.container_info_progress).getVisibility());
    }
}
