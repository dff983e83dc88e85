/*
 * Pairs the forgot-password presenter, which receives the raw email text, with the view callbacks
 * it reports through: validation errors, the outcome of the request, progress and the offline
 * state.
 */
package at.renrovia.autostrom.feature.authentication.forgot_password;

import android.text.Editable;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

interface ETFForgotPasswordContract {
    interface Presenter extends BasePresenter<View> {
        void resetPassword(Editable email);
    }

    interface View extends BaseView<Presenter> {
        void emailEmpty();
        void emailInvalid();

        void resetPasswordProcessTriggered();
        void resetPasswordProcessTriggeringFailed();

        void showProgress(boolean showProgress);
        void showOfflineError();
    }
}
