/*
 * Creates a new charging station from a ChargingStationItem by passing it to the repository's
 * addChargingStation, then reports the result through the use-case callback. A successful response
 * carries no data, so callers learn only that the request succeeded. On failure the HTTP status
 * code and error message are copied into the response before onError.
 */
package at.renrovia.autostrom.domain.charging_station;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.melvitra.support.domain.UseCase;

public class AddStation extends UseCase<AddStation.RequestValues, AddStation.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        ETFMobilityApplication.get().repository().addChargingStation(
                null, null, requestValues.station,
                plainResponseInfo -> {

                    ResponseValues response = new ResponseValues();
                    if (plainResponseInfo.isSuccessful()) {
                        // Nothing from the reply is copied on success, so errorCode stays 0 and
                        // errorMessage null.
                        getUseCaseCallback().onSuccess(response);
                    } else {
                        response.errorCode = plainResponseInfo.httpStatusCode();
                        response.errorMessage = plainResponseInfo.errorMessage();
                        getUseCaseCallback().onError(response);
                    }
                });
    }

    /**
     * Wraps the station to submit; the item is held by reference and passed on unchanged.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private final ChargingStationItem station;

        public RequestValues(ChargingStationItem station) {

            this.station = station;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private int errorCode;
        private String errorMessage;

        public int errorCode() {
            return errorCode;
        }

        public String errorMessage() {
            return errorMessage;
        }
    }
}
