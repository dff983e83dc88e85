/*
 * Fetches the detail record of one charging station by id from the application repository and
 * passes it to the use-case callback. The repository answers through a DetailLoadedCallback that
 * delivers the item and its response info together. isSuccessful() on the info then chooses
 * between onSuccess with the item and onError with the HTTP status code and message. Unlike the
 * other use cases here, the response exposes public fields instead of getters.
 */
package at.renrovia.autostrom.domain.charging_station;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.DetailLoadedCallback;

public class LoadStationDetail extends UseCase<LoadStationDetail.RequestValues, LoadStationDetail.ResponseValues> {

    @Override
    protected void executeUseCase(LoadStationDetail.RequestValues requestValues) {

        ETFMobilityApplication.get().repository().getDetailOfChargingStation(
                null, null, requestValues.stationId,
                new DetailLoadedCallback<ChargingStationItem>() {
                    @Override
                    public void onItem(ChargingStationItem chargingStationItem, DetailResponseInfo detailResponseInfo) {
                        ResponseValues response = new ResponseValues();
                        if (detailResponseInfo.isSuccessful()) {
                            // The item is set only on success, so chargingStation is null whenever
                            // onError runs.
                            response.chargingStation = chargingStationItem;
                            getUseCaseCallback().onSuccess(response);
                        } else {
                            response.errorCode = detailResponseInfo.httpStatusCode();
                            response.errorMessage = detailResponseInfo.errorMessage();
                            getUseCaseCallback().onError(response);
                        }
                    }
                });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private String stationId;

        public RequestValues(String stationId) {
            this.stationId = stationId;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        /**
         * These fields are public and mutable, so any holder of the response can change them.
         */
        public ChargingStationItem chargingStation;
        public int errorCode;
        public String errorMessage;
    }
}
