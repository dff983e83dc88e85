/*
 * Runs one use case through UseCaseHandler's shared instance and blocks the test until either
 * callback has fired, reporting which one in success alongside the response. Both callbacks store
 * the response, so an error outcome's codes and messages can still be read; success stays false on
 * error. The one-element array is the completion flag because the anonymous callback can only
 * write through effectively final locals, and TestSupport.waitFor runs the main looper so the
 * callback can be delivered.
 */
package at.renrovia.autostrom.domain;

import at.renrovia.autostrom.TestSupport;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

/** Runs one use case through the app's UseCaseHandler and waits for its callback on the main looper. */
public final class Run<P extends UseCase.ResponseValues> {
    public boolean success;
    public P response;

    private Run() {
    }

    public static <Q extends UseCase.RequestValues, P extends UseCase.ResponseValues> Run<P> of(UseCase<Q, P> useCase, Q values) {
        Run<P> run = new Run<>();
        boolean[] done = new boolean[1];
        UseCaseHandler.getInstance().execute(useCase, values, new UseCase.UseCaseCallback<P>() {
            @Override
            public void onSuccess(P response) {
                run.success = true;
                run.response = response;
                done[0] = true;
            }

            @Override
            public void onError(P response) {
                run.response = response;
                done[0] = true;
            }
        });
        TestSupport.waitFor(() -> done[0]);
        return run;
    }
}
