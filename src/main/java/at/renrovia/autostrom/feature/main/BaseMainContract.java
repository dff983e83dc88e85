/*
 * Pairs the main screen's view, which can show a mandatory or recommended update dialog, with a
 * presenter that checks the version and opens the store.
 */
package at.renrovia.autostrom.feature.main;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

interface BaseMainContract {

    interface View extends BaseView<Presenter> {
        void showMandatoryUpdateDialog();

        void showRecommendedUpdateDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void checkVersion();

        void goToPlayStore();
    }
}
