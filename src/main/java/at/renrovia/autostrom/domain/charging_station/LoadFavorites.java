/*
 * Loads the favorite charging stations from the repository and delivers them through the use-case
 * callback. Each reply goes to onSuccess; the response info is not examined, so this use case has
 * no error path.
 */
package at.renrovia.autostrom.domain.charging_station;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.melvitra.support.domain.UseCase;

import java.util.ArrayList;
import java.util.List;

public class LoadFavorites extends UseCase<LoadFavorites.RequestValues, LoadFavorites.ResponseValues> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        ETFMobilityApplication.get().repository().loadFavorites(
                (list, listResponseInfo) -> {

                    ResponseValues response = new ResponseValues();
                    response.favorites.clear();
                    // addAll copies the items into the response's own ArrayList, so the caller
                    // gets a list separate from the one the repository passed in.
                    response.favorites.addAll(list);
                    getUseCaseCallback().onSuccess(response);
                });
    }

    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static final class ResponseValues implements UseCase.ResponseValues {
        /**
         * The list is final and created eagerly, so favorites() never returns null.
         */
        private final List<ChargingStationItem> favorites = new ArrayList<>();

        public List<ChargingStationItem> favorites() {
            return favorites;
        }
    }
}
