/*
 * Declares the asynchronous maps operations (route loading, place autocomplete and place lookup)
 * and the result handling they share. Each operation reports through an OnResult callback that
 * receives a MapsResult. ResultBuilder creates those results, and MapsCallback turns a Retrofit
 * reply into one. A result counts as success only when its error code is "OK" and its HTTP code is
 * 200.
 */
package at.renrovia.autostrom.data.source;

import at.renrovia.autostrom.data.source.remote.MapsApiResponse;
import at.renrovia.autostrom.data.source.remote.RouteListEntity;
import at.renrovia.autostrom.data.source.remote.SearchLocationEntity;
import at.renrovia.autostrom.data.source.remote.SearchLocationListEntity;
import at.renrovia.autostrom.domain.interfaces.MapsResponse;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface MapsDataSource {

	void loadRoute(String startLocationCoordinates, String destinationCoordinates, String apiKey, OnResult<RouteListEntity> onResult);

	void searchLocation(String searchText, AutocompleteSessionToken sessionToken, OnResult<SearchLocationListEntity> onResult);

	void fetchSearchedLocation(String placeId, AutocompleteSessionToken sessionToken, OnResult<SearchLocationEntity> onResult);

	interface MapsResult<T> {
		boolean success();

		T result();

		String errorCode();

		String errorMessage();

		int httpResponseCode();
	}

	interface OnResult<T> {
		void onResult(MapsResult<T> result);
	}

	/**
	 * Negative codes for local failures, plus 200 for no error; fields of an annotation type are
	 * implicitly public static final constants.
	 */
	@interface LocalErrorCode {
		int ERROR_NO_RESPONSE = -1;
		int ERROR_NO_CONNECTION = -2;
		int ERROR_NO_CACHE = -3;
		int ERROR_INVALID_PARAMETER_INPUT = -4;

		int ERROR_NO_ERROR = 200;
	}

	/**
	 * The defaults are "OK" and 200, so a builder given only an item produces a successful result,
	 * and withError with any other code or status produces a failed one.
	 */
	class ResultBuilder<T> {

		String errorCode = "OK";
		private int httpErrorCode = 200;
		private String errorMessage = "No error message.";
		private T item;

		public ResultBuilder() {
		}

		/**
		 * The returned result reads the builder's fields when its methods are called, not when it
		 * is created, so later with or withError calls on the same builder change it too.
		 */
		public MapsResult<T> mapsResult() {
			return new MapsResult<T>() {
				@Override
				public T result() {
					return item;
				}

				@Override
				public int httpResponseCode() {
					return httpErrorCode;
				}

				@Override
				public String errorCode() {
					return errorCode;
				}

				@Override
				public String errorMessage() {
					return errorMessage;
				}

				@Override
				public boolean success() {
					// check both just in case
					return errorCode.equals("OK") && httpErrorCode == 200;
				}
			};
		}

		public ResultBuilder<T> with(T item) {
			this.item = item;
			return this;
		}


		public ResultBuilder<T> withError(String errorCode, int httpStatus, String errorMessage) {
			this.errorCode = errorCode;
			this.httpErrorCode = httpStatus;
			this.errorMessage = errorMessage;
			return this;
		}
	}

	/**
	 * Retrofit callback that turns each reply into one onResult call. An OK status gives the body
	 * as the item. A successful HTTP reply with another status gives that status and the body's
	 * error message, with code -1. Anything else gives UNKNOWN_ERROR.
	 */
	class MapsCallback<Entity extends MapsApiResponse, Interface extends MapsResponse> implements Callback<MapsApiResponse> {

		private final OnResult<Interface> onResult;

		public MapsCallback(OnResult<Interface> onResult) {
			this.onResult = onResult;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(Call<MapsApiResponse> call, Response<MapsApiResponse> response) {
			if (response.isSuccessful() && response.body() != null && response.body().status().equalsIgnoreCase("OK")) {
				// Because of erasure this cast is not checked here; a body of the wrong class
				// fails only where the caller uses result().
				this.onResult.onResult(new ResultBuilder<Interface>().with((Interface) response.body())
						.mapsResult());
			} else if (response.isSuccessful() && response.body() != null && !response.body().status().equalsIgnoreCase("OK")) {
				// 200 ok mit irgendwelchen error codes
				this.onResult.onResult(new ResultBuilder<Interface>().withError(
						response.body().status(),
						-1,
						response.body().errorMessage())
						.mapsResult());
			} else {
				// Reached for non-2xx replies and for a 2xx reply with a null body; in the latter
				// case errorBody is null and the message is "No error Body".
				String errorMessage;
				try {
					// string() reads and closes the error body, so it can be read only once.
					errorMessage = response.errorBody() == null ? "No error Body" : response.errorBody().string();
				} catch (IOException e) {
					errorMessage = e.getMessage();
				}
				this.onResult.onResult(new ResultBuilder<Interface>().withError(
						"UNKNOWN_ERROR",
						-1,
						errorMessage)
						.mapsResult());
			}
		}

		@Override
		public void onFailure(Call<MapsApiResponse> call, Throwable t) {
			// Retrofit calls this for network errors and for exceptions thrown while converting
			// the reply.
			this.onResult.onResult(new ResultBuilder<Interface>().withError(
					"UNKNOWN_ERROR",
					-1,
					t.getMessage())
					.mapsResult());
		}
	}
}
