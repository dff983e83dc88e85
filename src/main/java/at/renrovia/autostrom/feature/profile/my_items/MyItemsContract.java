package at.renrovia.autostrom.feature.profile.my_items;

import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

/**
 * Contract between the my-items screen and its presenter.
 */
interface MyItemsContract {

    interface View extends BaseView<Presenter> {
        void itemsLoaded(List<ChargingStationItem> items);

        void loadingError();

        /**
         * Shown instead of the list when there are no items. The map then drops its markers and
         * frames Austria.
         */
        void showEmptyView(boolean show);

        void showProgress(boolean show);

        /**
         * position is the adapter position passed with clickedItemAction.
         */
        void removeItem(int position);

        void removeFavoriteError();

        /**
         * A null item means a new station is being added; a non-null item is edited.
         */
        void openAddChargingStation(ChargingStationItem item);

        void showOfflineError();
    }

    interface Presenter extends BasePresenter<View> {
        void clickedItem(ChargingStationItem item);

        /**
         * Action for item
         * # ETF: open AddStationActivity to fill missing station data
         * # Driver: remove favorite station for app user
         *
         * @param item     the clicked charging station
         * @param position item position for remove update
         */
        void clickedItemAction(ChargingStationItem item, int position);

        /**
         * # ETF: open AddStationActivity to create charging station
         * # Driver: not possible
         */
        void addItem();
    }
}
