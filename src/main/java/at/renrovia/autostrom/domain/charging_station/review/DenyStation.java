/*
 * Reports to the repository whether a charging station exists, together with a free text, and maps
 * the plain response onto a success or error callback. Request values are fixed at construction.
 * The response holds an error code and message only when the call fails.
 */
package at.renrovia.autostrom.domain.charging_station.review;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

public class DenyStation extends UseCase<DenyStation.RequestValues, DenyStation.ResponseValues> {

	@Override
	protected void executeUseCase(RequestValues values) {
		ETFMobilityApplication.get().repository().denyChargingStation(null, null, values.stationId, values.doesExist,
				values.text, new PlainLoadedCallback() {
					@Override
					public void onLoaded(PlainResponseInfo payload) {
						final ResponseValues responseValues = new ResponseValues();

						// A successful reply carries no data, so the listener receives errorCode 0
						// and a null message.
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
		public int errorCode;
		public String errorMessage;

		public ResponseValues() {
		}
	}

	public static final class RequestValues implements UseCase.RequestValues {

		private String stationId;
		/**
		 * Primitive boolean, so unlike the positive flag in AddReview this one is never null.
		 */
		private boolean doesExist;
		private String text;

		/**
		 * text is stored as given, so a null text reaches the repository unchanged.
		 */
		public RequestValues(String stationId, boolean doesExist, String text) {
			this.stationId = stationId;
			this.doesExist = doesExist;
			this.text = text;
		}
	}
}
