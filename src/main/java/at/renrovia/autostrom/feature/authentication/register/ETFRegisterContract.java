/*
 * Declares the register screen's presenter and view: the presenter receives all six form fields at
 * once, and the view has one error method per field problem plus progress, outcome and offline
 * feedback.
 */
package at.renrovia.autostrom.feature.authentication.register;

import android.text.Editable;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

interface ETFRegisterContract {
    interface Presenter extends BasePresenter<View> {

        /**
         * The fields arrive as Editable text straight from the inputs, in form order.
         */
        void validateAndRegisterUser(Editable firstName, Editable lastName, Editable email,
                                     Editable phone, Editable password, Editable confirmPassword);

    }

    interface View extends BaseView<Presenter> {

        void firstNameEmpty();

        void lastNameEmpty();

        void emailEmpty();

        void emailInvalid();

        void phoneInvalid();

        void passwordEmpty();

        void passwordInvalid();

        void passwordConfirmEmpty();

        void passwordsNotMatching();

        void registeredUser();

        void registerFailed();

        void showProgress(boolean pShow);

        void loginFailed();

        void showOfflineError();
    }
}
