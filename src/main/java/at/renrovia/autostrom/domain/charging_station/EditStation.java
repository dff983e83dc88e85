/*
 * Sends changed data for an existing charging station, identified by its id, to the repository's
 * updateChargingStation and reports the result to the use-case callback. The station id travels
 * separately from the ChargingStationItem, so here the id argument, not the item's contents,
 * selects which station is updated. On success the response is empty; on failure it carries the
 * HTTP status code and error message.
 */
package at.renrovia.autostrom.domain.charging_station;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.melvitra.support.domain.UseCase;

public class EditStation extends UseCase<EditStation.RequestValues, EditStation.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // Two null leading arguments as in the other station use cases; only the id and the item
        // come from the request.
        ETFMobilityApplication.get().repository().updateChargingStation(
                null, null, requestValues.stationId, requestValues.station,
                plainResponseInfo -> {
                    ResponseValues response = new ResponseValues();
                    if (plainResponseInfo.isSuccessful()) {
                        getUseCaseCallback().onSuccess(response);
                    } else {
                        response.errorCode = plainResponseInfo.httpStatusCode();
                        response.errorMessage = plainResponseInfo.errorMessage();
                        getUseCaseCallback().onError(response);
                    }
                });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private final String stationId;
        private final ChargingStationItem station;

        /**
         * Both values are kept as given; a null id or item is passed straight to the repository.
         */
        public RequestValues(String stationId, ChargingStationItem station) {
            this.stationId = stationId;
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
