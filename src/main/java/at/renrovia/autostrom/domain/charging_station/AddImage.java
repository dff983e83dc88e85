/*
 * Uploads an image for an existing charging station through the application repository and reports
 * the HTTP outcome to the use-case callback. The image arrives as a ready-built OkHttp
 * RequestBody, so its encoding and content type are set by whoever builds the request. The reply's
 * HTTP status code and error message are copied into the response in both outcomes, and
 * isSuccessful() alone picks onSuccess or onError.
 */
package at.renrovia.autostrom.domain.charging_station;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

import okhttp3.RequestBody;

public class AddImage extends UseCase<AddImage.RequestValues, AddImage.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // The first two arguments are passed as null; the station id and image body are the only
        // request data forwarded.
        ETFMobilityApplication.get().repository().addImageToChargingStation(null, null,
                requestValues.stationId, requestValues.image, new PlainLoadedCallback() {
                    @Override
                    public void onLoaded(PlainResponseInfo plainResponseInfo) {
                        ResponseValues response = new ResponseValues();
                        // A successful upload still carries its status code here, so a non-null
                        // errorCode does not by itself mean failure.
                        response.errorCode = plainResponseInfo.httpStatusCode();
                        response.errorMessage = plainResponseInfo.errorMessage();
                        if (plainResponseInfo.isSuccessful()) {
                            getUseCaseCallback().onSuccess(response);
                        } else {
                            getUseCaseCallback().onError(response);
                        }
                    }
                });

    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        /**
         * The field is boxed, yet the callback sets it before either onSuccess or onError runs.
         */
        private Integer errorCode;
        private String errorMessage;

        public Integer getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private String stationId;
        private RequestBody image;

        /**
         * The fields are not final but have no setters, so they keep the values given here.
         */
        public RequestValues(String stationId, RequestBody image) {
            this.stationId = stationId;
            this.image = image;
        }
    }
}
