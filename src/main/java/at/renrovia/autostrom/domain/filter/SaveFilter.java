/*
 * Passes the filter carried by the request to the application repository for storage and reports
 * success or failure through the use-case callback. The repository result arrives through an
 * anonymous PlainLoadedCallback rather than a lambda, and both outcomes send an empty response, so
 * callers learn only which callback fired.
 */
package at.renrovia.autostrom.domain.filter;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.FilterItem;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

/**
 * Use case to save a given filter setting to the repository.
 */
public class SaveFilter extends UseCase<SaveFilter.RequestValues, SaveFilter.ResponseValues> {

    @Override
    protected void executeUseCase(SaveFilter.RequestValues values) {
        ETFMobilityApplication.get().repository().saveFilter(values.filter, new PlainLoadedCallback() {
            @Override
            public void onLoaded(PlainResponseInfo info) {
                if (info.isSuccessful()) {
                    getUseCaseCallback().onSuccess(new ResponseValues());
                } else {
                    getUseCaseCallback().onError(new ResponseValues());
                }
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

        /**
         * Set once by the constructor and handed to the repository unchanged; this class does not
         * check it for null.
         */
        private FilterItem filter;

        public RequestValues(FilterItem filter) {
            this.filter = filter;
        }

    }

    public static final class ResponseValues implements UseCase.ResponseValues {

    }
}
