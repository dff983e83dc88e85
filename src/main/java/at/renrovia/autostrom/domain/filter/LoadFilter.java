/*
 * Fetches the stored filter from the application repository asynchronously and passes it to the
 * use-case callback. The repository's result info decides the outcome: on success the loaded
 * filter is put into a fresh response, and on failure an empty response goes to onError.
 */
package at.renrovia.autostrom.domain.filter;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.FilterItem;

import com.melvitra.support.domain.UseCase;

/**
 * Use case to retrieve the current filter from the repository.
 */
public class LoadFilter extends UseCase<LoadFilter.RequestValues, LoadFilter.ResponseValues> {

    @Override
    protected void executeUseCase(LoadFilter.RequestValues values) {
        ETFMobilityApplication.get().repository().loadFilter((result, info) -> {
            ResponseValues response = new ResponseValues();
            // On failure the response is still delivered, but its filter stays null, so callers
            // should read getFilter() only after onSuccess.
            if (info.isSuccessful()) {
                response.filter = result;
                getUseCaseCallback().onSuccess(response);
            } else {
                getUseCaseCallback().onError(response);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static final class ResponseValues implements UseCase.ResponseValues {

        private FilterItem filter;

        public FilterItem getFilter() {
            return filter;
        }
    }
}
