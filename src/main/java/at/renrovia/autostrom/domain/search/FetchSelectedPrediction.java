/*
 * Resolves a chosen place id into a SearchLocation through the repository's fetchSearchedLocation
 * and reports the outcome through the use case callback. The AutocompleteSessionToken comes from
 * the Places SDK, which uses it to group autocomplete requests with the place lookup that ends
 * them. The result wrapper reports success, the value or the error details, and these are copied
 * into a new ResponseValues.
 */
package at.renrovia.autostrom.domain.search;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.melvitra.support.domain.UseCase;

public class FetchSelectedPrediction extends UseCase<FetchSelectedPrediction.RequestValues, FetchSelectedPrediction.ResponseValues> {



    @Override
    protected void executeUseCase(RequestValues requestValues) {
        ETFMobilityApplication.get().repository().fetchSearchedLocation(requestValues.placeId, requestValues.sessionToken, (result) -> {

            ResponseValues responseValues  = new ResponseValues();
            // This wrapper uses success(), result() and httpResponseCode() rather than a separate
            // response-info object. The error fields are set only on failure, and searchLocation
            // only on success.
            if(result.success()){
                responseValues.searchLocation = result.result();
                getUseCaseCallback().onSuccess(responseValues);
            }else{
                responseValues.errorCode = result.httpResponseCode();
                responseValues.errorMessage = result.errorMessage();
                getUseCaseCallback().onError(responseValues);

            }
        });

    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private int errorCode;
        private String errorMessage;
        private SearchLocation searchLocation;

        public SearchLocation searchLocation(){
            return searchLocation;
        }

        public int errorCode(){
            return errorCode;
        }

        public String errorMessage(){
            return errorMessage;
        }
    }

    /**
     * Both values are stored as given; neither placeId nor sessionToken is checked for null here.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private final String placeId;
        private final AutocompleteSessionToken sessionToken;
        public RequestValues(String placeId, AutocompleteSessionToken sessionToken){

            this.placeId = placeId;
            this.sessionToken = sessionToken;

        }
    }

}
