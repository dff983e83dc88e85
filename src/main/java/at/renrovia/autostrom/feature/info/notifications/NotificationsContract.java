/*
 * Pairs the notifications screen with its presenter: the presenter loads notifications, and the
 * view receives each batch, progress changes, offline notices and load errors.
 */
package at.renrovia.autostrom.feature.info.notifications;

import androidx.annotation.NonNull;

import at.renrovia.etfdatasource.domain.NotificationItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

interface NotificationsContract {

    interface View extends BaseView<Presenter> {
        /**
         * reload true means the batch replaces the list; false means it is appended after what is
         * shown.
         */
        void notificationsLoaded(@NonNull List<NotificationItem> notifications, boolean reload);

        void showProgress(boolean show);

        /**
         * finishOnError true asks the view to leave the screen after reporting the error.
         */
        void showNotificationsLoadingError(boolean finishOnError);

        void showOfflineError();
    }

    interface Presenter extends BasePresenter<View> {
        void loadNotifications(boolean reload);
    }

}
