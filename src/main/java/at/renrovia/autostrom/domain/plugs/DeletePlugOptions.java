/*
 * Asks the application repository to delete the plug item. It reports only whether the request
 * succeeded, by calling onSuccess or onError with an empty ResponseValues.
 */
package at.renrovia.autostrom.domain.plugs;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

public class DeletePlugOptions extends UseCase<DeletePlugOptions.RequestValues, DeletePlugOptions.ResponseValues> {
    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().deletePlugItem(new PlainLoadedCallback() {
            @Override
            public void onLoaded(PlainResponseInfo responseInfo) {
                if(responseInfo.isSuccessful()){
                    getUseCaseCallback().onSuccess(new ResponseValues());
                }else{
                    getUseCaseCallback().onError(new ResponseValues());
                }

            }
        });
    }

    /**
     * Carries no data, so callers can tell the outcome only by which callback method is invoked.
     * The HTTP status and error message in responseInfo are not passed on.
     */
    public static final class ResponseValues implements UseCase.ResponseValues {

    }

    public static final class RequestValues implements UseCase.RequestValues{

    }
}
