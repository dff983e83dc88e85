/*
 * Loads the full list of plugs from the application repository with no paging parameters. The
 * result goes to the use case callback as a ResponseValues holding either the list or the HTTP
 * status code and error message.
 */
package at.renrovia.autostrom.domain.plugs;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.PlugItem;

import com.melvitra.support.domain.UseCase;

import java.util.List;

public class LoadPlugs extends UseCase<LoadPlugs.RequestValues, LoadPlugs.ResponseValues> {
    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().getListOfPlugs((items, responseInfo) -> {
            ResponseValues responseValues  = new ResponseValues();
            // onSuccess receives the list with errorCode 0 and errorMessage null. onError receives
            // a null list with the status and message copied from responseInfo.
            if(responseInfo.isSuccessful()){
                responseValues.plugs = items;
                getUseCaseCallback().onSuccess(responseValues);
            }else{
                responseValues.errorCode = responseInfo.httpStatusCode();
                responseValues.errorMessage = responseInfo.errorMessage();
                getUseCaseCallback().onError(responseValues);
            }
        });
    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private List<PlugItem> plugs;
        private int errorCode;
        private String errorMessage;

        public List<PlugItem> plugs(){
            return plugs;
        }

        public int errorCode(){
            return errorCode;
        }

        public String errorMessage(){
            return errorMessage;
        }
    }

    /**
     * Empty because getListOfPlugs takes only the callback.
     */
    public static final class RequestValues implements UseCase.RequestValues {}
}
