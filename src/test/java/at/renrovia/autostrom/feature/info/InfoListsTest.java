/*
 * Exercises paging in the news and notification lists. Thirty items are added to the server's
 * arrays before an activity is opened, and the list is scrolled to its end to bring in the next
 * page. tag marks the added items so the assertions can tell them apart from the seed's. Every
 * change to those arrays holds the etf monitor. emptyFirstPageClosesListWithToast empties both
 * arrays and restores copies in finally, so later tests find the seed again.
 */
package at.renrovia.autostrom.feature.info;

import static at.renrovia.autostrom.TestSupport.waitFor;
import static at.renrovia.autostrom.feature.info.InfoTabTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.UUID;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.TestSupport;
import at.renrovia.autostrom.feature.info.news.NewsActivity;
import at.renrovia.autostrom.feature.info.news.NewsAdapterItem;
import at.renrovia.autostrom.feature.info.notifications.NotificationsActivity;
import at.renrovia.autostrom.launch.StandInServers;
import standin.EtfServer;

/** J28 news list and J30 notification list: paging by 30 on scroll, and an empty first page. */
@RunWith(RobolectricTestRunner.class)
public class InfoListsTest {

    /**
     * Eight characters of a random UUID, different for each test instance, so items added by
     * another test never match this test's titles.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);
    private EtfServer etf;

    @Before
    public void startServers() {
        etf = StandInServers.etf();
    }

    /** Adds 30 items older than the seed's, item i published on 2023-01-i. */
    private void addThirty(JsonArray to, boolean news) {
        // Holds the etf monitor while the array changes, as every other edit in this class does.
        synchronized (etf) {
            for (int i = 1; i <= 30; i++) {
                JsonObject o = new JsonObject();
                // Ids and titles end in tag plus i; item 1 has the earliest date, so it ends up
                // last in a newest-first list.
                o.addProperty("id", tag + i);
                o.addProperty("title", "Meldung " + tag + " " + i);
                // The two kinds differ in their fields: news carry description, feed and link,
                // while notifications carry content and a numeric type.
                o.addProperty(news ? "description" : "content", "<p>Text " + i + "</p>");
                // %02d pads the day to two digits, for example i = 5 gives "05", so every date
                // string has the same fixed format.
                o.addProperty("published_at", String.format("2023-01-%02d 10:00:00", i));
                if (news) {
                    o.addProperty("feed", "1");
                    o.addProperty("link", "https://example.org/renrovia/news/" + tag + i);
                } else {
                    o.addProperty("type", 9);
                }
                to.add(o);
            }
        }
    }

    private static RecyclerView scrollToEnd(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolling to the last row brings the list to its end, which is the cue for the next page
        // to be requested.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return list;
    }

    @Test
    public void newsListShowsAdRowAndLoadsSecondPageAtTheEnd() {
        addThirty(etf.news(), true);
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_news);
        // 30 news and the ad row at index 3; the seed's 4 wanted news come first (newest)
        waitFor(() -> list.getAdapter().getItemCount() == 31);
        // The ad sits at index 3; scrolling there lets that row be bound before the offline
        // refresh.
        assertEquals(NewsAdapterItem.Type.AD, list.getAdapter().getItemViewType(3));
        list.scrollToPosition(3);
        TestSupport.settle(100);

        // a pull-to-refresh while offline changes nothing: the next page still follows the loaded one
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the refresh must stop at the offline toast; the saved network
        // info is put back right after.
        shadowOf(cm).setActiveNetworkInfo(null);
        pullToRefresh(activity.findViewById(R.id.refresh_news));
        assertEquals(activity.getString(R.string.offline_error), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);

        scrollToEnd(activity, R.id.list_news);
        // The seed's 4 news plus the 30 added make 34 news, and with the ad row that gives 35, so
        // the second page brings the remaining 4.
        waitFor(() -> list.getAdapter().getItemCount() == 35);
        // A second scroll to the end must not load more once the list is complete; the count stays
        // at 35.
        scrollToEnd(activity, R.id.list_news);
        TestSupport.settle(100);
        assertEquals(35, list.getAdapter().getItemCount());
        // Index 34 is the last row, and it holds the added item 1, the oldest of all.
        assertEquals("Meldung " + tag + " 1", row(list, 34, R.id.out_news_title));

        // scrolled back to it, the recycled ad row shows one banner
        list.scrollToPosition(3);
        TestSupport.settle(100);
        // A single child shows that the recycled ad row holds one banner rather than one more for
        // each bind.
        assertEquals(1, ((ViewGroup) list.getLayoutManager().findViewByPosition(3)).getChildCount());
    }

    /** Runs the list's refresh as a pull on it does. */
    private static void pullToRefresh(SwipeRefreshLayout refresh) {
        try {
            // Reads the listener from the private mListener field and calls it directly, which
            // runs the same refresh without a swipe gesture.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or read, the test fails instead of silently skipping
            // the refresh.
            throw new AssertionError(e);
        }
        TestSupport.settle(100);
    }

    @Test
    public void notificationListLoadsSecondPageAtTheEnd() {
        addThirty(etf.notifications(), false);
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_notifications);
        // The notification list has no ad row, so its first page is exactly 30 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 30);

        scrollToEnd(activity, R.id.list_notifications);
        // the seed's 3 notifications for this client are newer than the added ones
        waitFor(() -> list.getAdapter().getItemCount() == 33);
        scrollToEnd(activity, R.id.list_notifications);
        TestSupport.settle(100);
        // 32 is the last index of 33 rows, and the oldest added item lands there.
        assertEquals("Meldung " + tag + " 1", row(list, 32, R.id.out_notification_title));
        // Only the year of the date row is checked, so the format of day and month may vary.
        assertTrue(((TextView) list.getLayoutManager().findViewByPosition(32).findViewById(R.id.out_notifications_date))
                .getText().toString().contains("2023"));
    }

    @Test
    public void emptyFirstPageClosesListWithToast() {
        // deepCopy keeps the seed apart from the arrays about to be cleared, so finally can
        // restore them even if an assertion fails.
        JsonArray news = etf.news().deepCopy(), notifications = etf.notifications().deepCopy();
        synchronized (etf) {
            // asList is a view backed by the JsonArray, so clear empties the server's own data.
            etf.news().asList().clear();
            etf.notifications().asList().clear();
        }
        try {
            Activity newsList = Robolectric.buildActivity(NewsActivity.class).setup().get();
            waitFor(newsList::isFinishing);
            assertEquals(newsList.getString(R.string.info_news_loading_error), ShadowToast.getTextOfLatestToast());

            Activity notificationList = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
            waitFor(notificationList::isFinishing);
            assertEquals(newsList.getString(R.string.info_notifications_loading_error), ShadowToast.getTextOfLatestToast());
        } finally {
            synchronized (etf) {
                // The arrays are still empty at this point, so appending the copies restores the
                // seed in its former order.
                etf.news().addAll(news);
                etf.notifications().addAll(notifications);
            }
        }
    }
}
