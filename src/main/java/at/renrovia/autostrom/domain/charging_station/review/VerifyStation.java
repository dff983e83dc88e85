/*
 * Asks the repository to verify a charging station by its id and turns the plain response into a
 * success or error callback. Only the station id is sent. The response carries nothing on success,
 * and the HTTP status code and error message on failure.
 */
package at.renrovia.autostrom.domain.charging_station.review;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

public class VerifyStation extends UseCase<VerifyStation.RequestValues, VerifyStation.ResponseValues> {

	@Override
	protected void executeUseCase(RequestValues values) {
		ETFMobilityApplication.get().repository().verifyChargingStation(null, null, values.stationId,
				new PlainLoadedCallback() {
					@Override
					public void onLoaded(PlainResponseInfo payload) {
						final ResponseValues responseValues = new ResponseValues();

						if (payload.isSuccessful()) {
							getUseCaseCallback().onSuccess(responseValues);
						} else {
							responseValues.errorCode = payload.httpStatusCode();
							responseValues.errorMessage = payload.errorMessage();
							getUseCaseCallback().onError(responseValues);
						}
					}
				});
	}

	public static final class ResponseValues implements UseCase.ResponseValues {
		/**
		 * Stays 0 on success; on failure it holds the HTTP status code of the reply.
		 */
		public int errorCode;
		public String errorMessage;

		public ResponseValues() {
		}
	}

	public static final class RequestValues implements UseCase.RequestValues {

		private String stationId;

		public RequestValues(String stationId) {
			this.stationId = stationId;
		}
	}
}
