/*
 * Fetches the charging stations the repository reports near a latitude and longitude and returns
 * them through the use-case callback. Deciding whether that list means a station already exists is
 * left to the caller, for example by testing it for emptiness. The HTTP status and error message
 * are copied in both outcomes. The list is attached only when the reply is successful, so
 * getStations() is null after onError.
 */
package at.renrovia.autostrom.domain.charging_station;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.ListLoadedCallback;

import java.util.List;

public class CheckStationExists extends UseCase<CheckStationExists.RequestValues, CheckStationExists.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        ETFMobilityApplication.get().repository().checkChargingStationsNearby(null, null,
                requestValues.latitude, requestValues.longitude, new ListLoadedCallback<ChargingStationItem>() {
                    @Override
                    public void onList(List<ChargingStationItem> list, ListResponseInfo listResponseInfo) {
                        ResponseValues response = new ResponseValues();
                        // Status and message are copied before the branch, so successful responses
                        // carry them too.
                        response.errorCode = listResponseInfo.httpStatusCode();
                        response.errorMessage = listResponseInfo.errorMessage();
                        if (listResponseInfo.isSuccessful()) {
                            // The list is handed on by reference exactly as the repository
                            // delivered it.
                            response.stations = list;
                            getUseCaseCallback().onSuccess(response);
                        } else {
                            getUseCaseCallback().onError(response);
                        }
                    }
                });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * Boxed Doubles let null coordinates reach the repository; nothing here checks them.
         */
        private Double latitude;
        private Double longitude;

        public RequestValues(Double latitude, Double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private Integer errorCode;
        private String errorMessage;
        private List<ChargingStationItem> stations;

        public List<ChargingStationItem> getStations() {
            return this.stations;
        }

        public Integer getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
