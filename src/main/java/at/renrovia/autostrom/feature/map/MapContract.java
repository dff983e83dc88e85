package at.renrovia.autostrom.feature.map;

import com.melvitra.support.architecture.BasePresenter;

/**
 * This specifies the contract between the view and the presenter.
 */
interface MapContract {

    interface View extends BaseMapContract.View {

    }

    /**
     * Does not extend the base map presenter; it only adds the add-station action.
     */
    interface Presenter extends BasePresenter<View> {

        void openAddChargingStation();
    }
}
