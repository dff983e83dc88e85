/*
 * Fetches the charging stations returned by the repository's getAddedChargingStations and hands
 * them to the use-case callback. The request type is empty because the call takes no input beyond
 * the two null arguments. A successful reply sets addedStations and leaves the error fields at 0
 * and null. A failed reply sets only the HTTP status and error message, so addedStations() is null
 * after onError.
 */
package at.renrovia.autostrom.domain.charging_station;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.melvitra.support.domain.UseCase;

import java.util.List;

public class GetAddedChargingStations extends UseCase<GetAddedChargingStations.RequestValues, GetAddedChargingStations.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        ETFMobilityApplication.get()
                .repository()
                .getAddedChargingStations(null, null, (list, listResponseInfo) -> {

                    ResponseValues response = new ResponseValues();

                    if (listResponseInfo.isSuccessful()) {
                        response.addedStations = list;
                        getUseCaseCallback().onSuccess(response);

                    } else {
                        response.errorCode = listResponseInfo.httpStatusCode();
                        response.errorMessage = listResponseInfo.errorMessage();
                        getUseCaseCallback().onError(response);
                    }

                });
    }

    /**
     * Empty marker type: running the use case needs an instance, but the instance carries no data.
     */
    public static final class RequestValues implements UseCase.RequestValues {
    }

    public static final class ResponseValues implements UseCase.ResponseValues {
        private List<ChargingStationItem> addedStations;
        private int errorCode;
        private String errorMessage;

        public List<ChargingStationItem> addedStations() {
            return addedStations;
        }

        public int errorCode() {
            return errorCode;
        }

        public String errorMessage() {
            return errorMessage;
        }
    }
}
