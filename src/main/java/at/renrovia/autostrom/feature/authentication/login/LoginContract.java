/*
 * Declares the two sides of the login screen. The presenter receives forgot-password, login and
 * register requests. The view is told about empty or invalid input, a login success or failure,
 * progress and a lack of connection.
 */
package at.renrovia.autostrom.feature.authentication.login;

import android.text.Editable;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

interface LoginContract {
    interface Presenter extends BasePresenter<View> {
        void forgotPassword();
        void loginUser(Editable email, Editable password);

        void register();
    }

    interface View extends BaseView<Presenter> {
        void emailEmpty();
        void emailInvalid(int errorId);

        void passwordEmpty();
        void passwordInvalid();

        void loggedInUser();
        void loginFailed();

        void showProgress(boolean showProgress);
        void showOfflineError();
    }
}
