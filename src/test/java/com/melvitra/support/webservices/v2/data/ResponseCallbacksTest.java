package com.melvitra.support.webservices.v2.data;

import static at.renrovia.autostrom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.launch.StandInServers;
import at.renrovia.etfdatasource.domain.NewsItem;
import at.renrovia.generated.api.data.ETFDataSource;

import com.melvitra.support.webservices.v2.ListLoadedCallback;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** How the response callbacks of the app's ETF data source report a refused login and an unreachable server. */
@RunWith(RobolectricTestRunner.class)
public class ResponseCallbacksTest {

    @Test
    public void unauthorisedReplyReachesTheCallbackAsAnErrorWithTheServersMessage() {
        StandInServers.startAll();
        String url = RuntimeEnvironment.getApplication().getString(R.string.webservice_url);
        AtomicReference<PlainLoadedCallback.PlainResponseInfo> info = new AtomicReference<>();
        new ETFDataSource(url, "1").logout("u-1", "not-a-token", info::set);
        waitFor(() -> info.get() != null);

        assertTrue(info.get().failed());
        assertEquals(401, info.get().httpStatusCode());
        assertEquals(401, info.get().melvitraStatusCode());
        // The refusal shows up in three places: the failed flag, the HTTP status code and the
        // melvitra status code, each 401, along with the message text the server sent.
        assertEquals("invalid access id or token", info.get().errorMessage());
    }

    @Test
    public void networkFailureGivesAnEmptyListAndAnError() throws Exception {
        int closedPort;
        // Binding to port 0 lets the system pick a free port; closing the socket when the try
        // block ends leaves that port with no listener, so the request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AtomicReference<List<NewsItem>> list = new AtomicReference<>();
        AtomicReference<ListLoadedCallback.ListResponseInfo> info = new AtomicReference<>();
        new ETFDataSource("http://127.0.0.1:" + closedPort + "/", "1").getNews(0, 10, (items, responseInfo) -> {
            info.set(responseInfo);
            list.set(items);
        });
        // The lambda sets info before list, so waiting for list also guarantees that info is set.
        waitFor(() -> list.get() != null);

        assertTrue(list.get().isEmpty());
        assertTrue(info.get().failed());
        // No HTTP reply was received, so the status code is -1, while the list still arrives as an
        // empty list rather than null.
        assertEquals(-1, info.get().httpStatusCode());
    }
}
