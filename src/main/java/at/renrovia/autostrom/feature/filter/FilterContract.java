/*
 * Pairs the filter screen's view and presenter. The presenter reports plugs, stored filter values,
 * defaults, a changed plug index or a load error back to the view. The view forwards each user
 * choice, plus apply and reset.
 */
package at.renrovia.autostrom.feature.filter;

import at.renrovia.autostrom.feature.adapter.selectable_image.SelectableImageAdapterItem;
import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

public interface FilterContract {
    interface View extends BaseView<FilterContract.Presenter> {

        void updatePlugs(List<SelectableImageAdapterItem> items, List<PlugItem> selectedPlugs);

        void updateFilterValues(FilterItem filter);

        void setDefaultValues();

        void updateAdapter(SelectableImageAdapterItem selectedPlug, int index);

        void plugLoadingError();
    }

    interface Presenter extends BasePresenter<FilterContract.View> {

        void loadPlugs();

        void loadFilter();

        void plugSelected(SelectableImageAdapterItem item, int index);

        /**
         * FilterActivity sends 0, 11 or 50 here.
         */
        void powerLevelSelected(Integer selectedPowerLevel);

        /**
         * FilterActivity sends 0 for all and 1 for available.
         */
        void stateSelected(Integer stateId);

        /**
         * FilterActivity sends null when its distance switch is on.
         */
        void distanceSelected(Integer maxDistance);

        void freeOfChargeSelected(Boolean freeOfCharge);

        void onlyRenroviaStationsSelected(boolean isOnlyRenroviaStations);

        /**
         * null when only-Renrovia is on or no operator was entered.
         */
        void applyFilter(String operatorName);

        void resetFilter();
    }
}
