/*
 * Asks the application repository to reset the stored filter and reports the outcome through the
 * use-case callback. The repository reports only success or failure, so both paths send an empty
 * response, and callers learn only which callback fired.
 */
package at.renrovia.autostrom.domain.filter;

import at.renrovia.autostrom.application.ETFMobilityApplication;

import com.melvitra.support.domain.UseCase;

/**
 * Use case to reset the current filter stored in the repository.
 */
public class ResetFilter extends UseCase<ResetFilter.RequestValues, ResetFilter.ResponseValues> {

    @Override
    protected void executeUseCase(ResetFilter.RequestValues values) {
        ETFMobilityApplication.get().repository().resetFilter(info -> {
            if (info.isSuccessful()) {
                getUseCaseCallback().onSuccess(new ResponseValues());
            } else {
                getUseCaseCallback().onError(new ResponseValues());
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static final class ResponseValues implements UseCase.ResponseValues {

    }
}
