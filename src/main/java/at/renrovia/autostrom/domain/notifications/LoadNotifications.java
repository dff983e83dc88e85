/*
 * Loads one page of notification items from the application repository and hands the outcome to
 * the use case callback. The index and page size in RequestValues go unchanged to
 * getNotifications. The repository's callback builds a new ResponseValues: it holds the list when
 * the response is successful, or the HTTP status code and error message otherwise.
 */
package at.renrovia.autostrom.domain.notifications;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.NotificationItem;

import com.melvitra.support.domain.UseCase;

import java.util.List;

public class LoadNotifications extends UseCase<LoadNotifications.RequestValues, LoadNotifications.ResponseValues> {
    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().getNotifications(requestValues.index, requestValues.pageSize, (items, responseInfo) -> {
            ResponseValues responseValues  = new ResponseValues();
            // A failed response leaves notifications null, so an onError handler should read only
            // errorCode and errorMessage. A successful one leaves errorCode at its default 0 and
            // errorMessage null.
            if(responseInfo.isSuccessful()){
                responseValues.notifications = items;
                getUseCaseCallback().onSuccess(responseValues);
            }else{
                responseValues.errorCode = responseInfo.httpStatusCode();
                responseValues.errorMessage = responseInfo.errorMessage();
                getUseCaseCallback().onError(responseValues);
            }
        });
    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private List<NotificationItem> notifications;
        private int errorCode;
        private String errorMessage;

        public List<NotificationItem> notifications(){
            return notifications;
        }

        public int errorCode(){
            return errorCode;
        }

        public String errorMessage(){
            return errorMessage;
        }
    }

    /**
     * The values are stored as given, with no range check on index or pageSize here.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private final int index;
        private final int pageSize;

        public RequestValues(int index, int pageSize){
            this.index = index;
            this.pageSize = pageSize;
        }

    }
}
