/*
 * Asks the application repository to delete the plugs. It reports success or failure through the
 * use case callback with an empty ResponseValues.
 */
package at.renrovia.autostrom.domain.plugs;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

public class DeletePlugs extends UseCase<DeletePlugs.RequestValues, DeletePlugs.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().deletePlugs(new PlainLoadedCallback() {
            @Override
            public void onLoaded(PlainResponseInfo responseInfo) {
                // The only signal to the caller is which callback runs. Both branches send an
                // empty ResponseValues, and the details in responseInfo are not forwarded.
                if(responseInfo.isSuccessful()){
                    getUseCaseCallback().onSuccess(new DeletePlugs.ResponseValues());
                }else{
                    getUseCaseCallback().onError(new DeletePlugs.ResponseValues());
                }
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues{

    }

    public static final class ResponseValues implements UseCase.ResponseValues {

    }
}
