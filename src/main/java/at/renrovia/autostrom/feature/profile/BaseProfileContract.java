/*
 * Defines the two-way contract for the profile screen: the presenter takes user actions such as
 * avatar upload, notification toggling, logout and navigation, and answers through the view's
 * display callbacks.
 */
package at.renrovia.autostrom.feature.profile;

import at.renrovia.etfdatasource.domain.UserItem;
import at.renrovia.mobilitydatasource.domain.MobilityUserItem;

import com.melvitra.media.MediaPicker;
import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

interface BaseProfileContract {

    interface View extends BaseView<Presenter> {
        void userLoggedIn(UserItem userItem);

        /**
         * Overload for the mobility user type; the view chooses how to render by which user item
         * the presenter passes.
         */
        void userLoggedIn(MobilityUserItem mobilityUserItem);

        void notificationEnabled(boolean enabled);

        void showNotLoggedIn();

        void showProgress(boolean show);

        void showNotificationAppSettingDisabled();

        void showUploadSuccess();

        void showOfflineError();

        void showUploadFailed();
    }

    interface Presenter extends BasePresenter<View> {
        void uploadAvatar(MediaPicker.Result imageItem);

        void sendFeedback();

        void enableNotifications(boolean enabled);

        void logout();

        void openPrivacy();

        void openLogin();
    }
}
