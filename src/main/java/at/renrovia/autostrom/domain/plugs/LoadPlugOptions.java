/*
 * Fetches a single PlugInfoItem from the application repository and forwards it through the use
 * case callback. A new ResponseValues is built for each response and carries the item together
 * with the HTTP status code and error message.
 */
package at.renrovia.autostrom.domain.plugs;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.PlugInfoItem;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;

public class LoadPlugOptions extends UseCase<LoadPlugOptions.RequestValues, LoadPlugOptions.ResponseValues> {


    @Override
    protected void executeUseCase(LoadPlugOptions.RequestValues requestValues) {
        ETFMobilityApplication.get().repository().getPlugOptions(new DetailLoadedCallback<PlugInfoItem>() {
            @Override
            public void onItem(PlugInfoItem item, DetailResponseInfo responseInfo) {
                ResponseValues responseValues  = new ResponseValues();

                // Unlike the list loaders, the success branch also copies the status code and
                // error message. A successful response therefore exposes its HTTP status, for
                // example 200, through errorCode.
                if(responseInfo.isSuccessful()){
                    responseValues.plugInfo = item;
                    responseValues.errorCode = responseInfo.httpStatusCode();
                    responseValues.errorMessage = responseInfo.errorMessage();
                    getUseCaseCallback().onSuccess(responseValues);
                }else{
                    // On failure plugInfo stays null.
                    responseValues.errorCode = responseInfo.httpStatusCode();
                    responseValues.errorMessage = responseInfo.errorMessage();
                    getUseCaseCallback().onError(responseValues);
                }
            }
        });

    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private int errorCode;
        private String errorMessage;
        private PlugInfoItem plugInfo;

        public PlugInfoItem plugInfo(){
            return plugInfo;
        }

        public int errorCode(){
            return errorCode;
        }

        public String errorMessage(){
            return errorMessage;
        }

    }

    /**
     * Empty because getPlugOptions takes only the callback.
     */
    public static final class RequestValues implements UseCase.RequestValues {}
}
