/*
 * Adds one presenter action, adding charging points, to the shared profile view contract and its
 * take/drop view lifecycle.
 */
package at.renrovia.autostrom.feature.profile;

import com.melvitra.support.architecture.BasePresenter;

interface ProfileContract {

    interface View extends BaseProfileContract.View {
    }

    interface Presenter extends BasePresenter<View> {

        void openAddChargingPoints();
    }

}
