package com.melvitra.support.domain;

import static at.renrovia.autostrom.TestSupport.settle;
import static at.renrovia.autostrom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import at.renrovia.autostrom.domain.news.LoadNews;
import at.renrovia.autostrom.launch.StandInServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/** The app's news use case run by the UseCaseHandler against the ETF stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UseCaseHandlerTest {

    @Before
    public void setUp() {
        StandInServers.startAll();
    }

    @Test
    public void resultReachesTheMainThreadAndACancelledRequestStaysSilent() {
        AtomicReference<String> cancelled = new AtomicReference<>();
        AtomicReference<Boolean> onMainThread = new AtomicReference<>();
        AtomicReference<Integer> newsCount = new AtomicReference<>();

        Future<?> future = UseCaseHandler.getInstance().execute(new LoadNews(), new LoadNews.RequestValues(0, 2),
                new UseCase.UseCaseCallback<LoadNews.ResponseValues>() {
                    @Override
                    public void onSuccess(LoadNews.ResponseValues response) {
                        // Either outcome of the cancelled request sets cancelled, so its null
                        // value at the end shows that neither callback ran.
                        cancelled.set("success");
                    }

                    @Override
                    public void onError(LoadNews.ResponseValues errorResponse) {
                        cancelled.set("error");
                    }
                });
        // The request is on its way (the use case has run) when the screen cancels; its answer must not arrive.
        while (!future.isDone()) Thread.yield();
        future.cancel(true);
        UseCaseHandler.getInstance().execute(new LoadNews(), new LoadNews.RequestValues(0, 2),
                new UseCase.UseCaseCallback<LoadNews.ResponseValues>() {
                    @Override
                    public void onSuccess(LoadNews.ResponseValues response) {
                        onMainThread.set(Looper.getMainLooper().isCurrentThread());
                        newsCount.set(response.news().size());
                    }

                    @Override
                    public void onError(LoadNews.ResponseValues errorResponse) {
                        // An error is stored as a negated error code, so the count assertion fails
                        // with a value that tells it apart from a news count.
                        newsCount.set(-errorResponse.errorCode());
                    }
                });

        // Blocks until the second request has answered; cancelled is checked only after that, with
        // settle(300) also having run.
        waitFor(() -> newsCount.get() != null);
        settle(300);
        assertEquals(2, (int) newsCount.get());
        // onMainThread is set inside onSuccess, so this shows where the handler delivered the
        // result.
        assertTrue(onMainThread.get());
        assertNull(cancelled.get());
    }
}
