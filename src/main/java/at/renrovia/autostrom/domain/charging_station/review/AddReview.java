/*
 * Sends a review of a charging station through the application's repository and turns the
 * repository's plain response into a use-case success or error. The request wraps the comment text
 * in a ReviewEntity and carries the station id and an optional positive flag. The response carries
 * an error code and message, filled in only on failure.
 */
package at.renrovia.autostrom.domain.charging_station.review;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ReviewItem;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

public class AddReview extends UseCase<AddReview.RequestValues, AddReview.ResponseValues> {

	@Override
	protected void executeUseCase(RequestValues values) {
		ETFMobilityApplication.get().repository().rateChargingStation(null, null, values.stationId,
				values.positive, values.rating, new PlainLoadedCallback() {
					@Override
					public void onLoaded(PlainResponseInfo payload) {
						final ResponseValues responseValues = new ResponseValues();

						// On success the response goes out with errorCode 0 and errorMessage null,
						// their field defaults.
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

		/**
		 * Always a ReviewEntity built from the comment in the constructor.
		 */
		private ReviewItem rating;
		/**
		 * Boxed Boolean, so a null value is passed on to the repository as is.
		 */
		private Boolean positive;
		private String stationId;

		public RequestValues(String stationId, String comment, Boolean positive) {
			// The text becomes the review's comment. All other review fields read as null.
			this.rating = new ReviewEntity(comment);
			this.stationId = stationId;
			this.positive = positive;
		}
	}
}
