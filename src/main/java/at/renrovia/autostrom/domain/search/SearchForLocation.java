/*
 * Runs a text search for locations through the repository's searchLocation and reports the outcome
 * through the use case callback. The query and the Places SDK session token travel together in
 * RequestValues. On success the returned SearchLocationList goes into ResponseValues; on failure
 * the HTTP response code and error message go there instead.
 */
package at.renrovia.autostrom.domain.search;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.interfaces.SearchLocationList;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.melvitra.support.domain.UseCase;

public class SearchForLocation extends UseCase<SearchForLocation.RequestValues, SearchForLocation.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().searchLocation(requestValues.searchQuery, requestValues.sessionToken, (resultData) -> {
            ResponseValues responseValues  = new ResponseValues();
            // Only one callback method runs for each result. locations stays null on error, and
            // errorCode stays 0 on success.
            if(resultData.success()){
                responseValues.locations = resultData.result();
                getUseCaseCallback().onSuccess(responseValues);
            }else{
                responseValues.errorCode = resultData.httpResponseCode();
                responseValues.errorMessage = resultData.errorMessage();
                getUseCaseCallback().onError(responseValues);

            }
        });
    }

    /**
     * The query string and token are kept unchanged. Neither an empty query nor a null token is
     * rejected here.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private final String searchQuery;
        private final AutocompleteSessionToken sessionToken;
        public RequestValues(String searchQuery, AutocompleteSessionToken sessionToken){

            this.searchQuery = searchQuery;
            this.sessionToken = sessionToken;

        }
    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private int errorCode;
        private String errorMessage;
        private SearchLocationList locations;

        public SearchLocationList locations(){
            return locations;
        }

        public String errorMessage(){
            return errorMessage;
        }

        public int errorCode(){
            return errorCode;
        }

    }

}
