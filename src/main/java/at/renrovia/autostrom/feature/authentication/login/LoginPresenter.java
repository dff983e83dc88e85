/*
 * Validates a login form and runs one of two login use cases, chosen by a flag fixed at
 * construction. In ETF mode the email must also match the platform email pattern and
 * forgot-password opens a fragment; otherwise only emptiness is checked and register offers an
 * external contract page. The view is attached with takeView and cleared with dropView, and every
 * path that touches it first checks for null, so calls made while no view is attached do nothing.
 * The use case callbacks repeat that check because the view can be dropped between starting a
 * request and receiving its result.
 */
package at.renrovia.autostrom.feature.authentication.login;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.domain.account.LoginETF;
import at.renrovia.autostrom.domain.account.LoginMobility;
import at.renrovia.autostrom.feature.authentication.forgot_password.ETFForgotPasswordFragment;
import at.renrovia.autostrom.feature.authentication.register.ETFRegisterFragment;
import at.renrovia.autostrom.widget.EtfMobilityBottomSheetDialogFragment;

import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

class LoginPresenter implements LoginContract.Presenter {

    private final RenroviaUiNavigator navigator;
    private final Connectivity connectivity;
    /**
     * Selects the ETF or Mobility variant for validation, the login use case and registration; it
     * cannot change after construction.
     */
    private final boolean isEtfLoginPresenter;
    /**
     * Null until takeView and again after dropView.
     */
    private LoginContract.View view;

    LoginPresenter(RenroviaUiNavigator navigator, Connectivity connectivity, boolean isEtfLoginPresenter) {
        this.navigator = navigator;
        this.connectivity = connectivity;
        this.isEtfLoginPresenter = isEtfLoginPresenter;
    }

    @Override
    public void forgotPassword() {
        if (view == null) {
            return;
        }

        // In Mobility mode forgotPassword has no effect.
        if (isEtfLoginPresenter) {
            navigator.showFragment(ETFForgotPasswordFragment.newInstance(),
                    R.id.container, true, false);
        }
    }

    @Override
    public void loginUser(Editable email, Editable password) {
        // Only the first failing field is reported, and the login request starts only when all
        // checks pass.
        if (isEtfLoginPresenter) {
            validateEtfInput(email, password);
        } else {
            validateMobilityInput(email, password);
        }
    }

    @Override
    public void register() {
        if (view == null) {
            return;
        }

        if (isEtfLoginPresenter) {
            navigator.showFragment(ETFRegisterFragment.newInstance(), R.id.container, true, false);
        } else {
            // Mobility users register outside the app: the bottom sheet asks first, and only the
            // positive button opens the contract URL from resources in a custom tab, while
            // negative and dismiss do nothing.
            EtfMobilityBottomSheetDialogFragment dialog = EtfMobilityBottomSheetDialogFragment.createWithMessageAndTitle(
                    R.string.login_register_title,
                    R.string.login_register_message,
                    R.string.login_register_negative,
                    R.string.login_register_positive,
                    new EtfMobilityBottomSheetDialogFragment.InteractionListener() {
                        @Override
                        public void onPositiveClicked() {
                            // The activity is looked up when the button is clicked, not when the
                            // dialog is built.
                            navigator.showCustomTab(navigator.getActivity().getString(R.string.url_sign_car_electrricity_contract));
                        }

                        @Override
                        public void onNegativeClicked() {
                        }

                        @Override
                        public void onDismissed() {
                        }
                    }
            );
            navigator.showDialog(dialog);

        }
    }

    @Override
    public void takeView(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        view = null;
    }

    /**
     * Checks run in the order email empty, email format, password empty, and each stops at its
     * failure, so an empty email with an empty password reports only emailEmpty.
     */
    private void validateEtfInput(Editable email, Editable password) {
        if (view == null) {
            return;
        }

        // TextUtils.isEmpty is true only for null or zero length, so an email of three spaces
        // passes here and is then rejected by the pattern.
        if (TextUtils.isEmpty(email)) {
            view.emailEmpty();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.emailInvalid(R.string.login_error_email_invalid);
            return;
        }
        // Spaces count as a password; only null or zero length is rejected.
        if (TextUtils.isEmpty(password)) {
            view.passwordEmpty();
            return;
        }

        loginEtfUser(email.toString(), password.toString());
    }

    private void loginEtfUser(String email, String password) {
        if (view == null) return;
        // Offline is checked before the spinner is shown, so no progress appears for a request
        // that is never sent.
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        // The callbacks read the view field at result time rather than a captured copy, so a
        // dropView before the result skips both hiding the spinner and reporting the outcome.
        UseCaseHandler.getInstance().execute(new LoginETF(),
                new LoginETF.RequestValues(email, password),
                new UseCase.UseCaseCallback<LoginETF.ResponseValues>() {
                    @Override
                    public void onSuccess(LoginETF.ResponseValues response) {
                        if (view == null) return;
                        view.showProgress(false);
                        view.loggedInUser();
                    }

                    @Override
                    public void onError(LoginETF.ResponseValues error) {
                        if (view == null) return;
                        view.showProgress(false);
                        view.loginFailed();
                    }
                }
        );
    }

    /**
     * Unlike the ETF path there is no format check, so any non-empty email such as "abc" is sent
     * to LoginMobility.
     */
    private void validateMobilityInput(Editable email, Editable password) {
        if (view == null) {
            return;
        }

        if (TextUtils.isEmpty(email)) {
            view.emailEmpty();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.passwordEmpty();
            return;
        }

        loginMobilityUser(email.toString(), password.toString());
    }

    private void loginMobilityUser(String email, String password) {
        if (view == null) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        // Same flow as the ETF login but with LoginMobility; success and failure reach the view
        // through the same two methods.
        UseCaseHandler.getInstance().execute(new LoginMobility(),
                new LoginMobility.RequestValues(email, password),
                new UseCase.UseCaseCallback<LoginMobility.ResponseValues>() {
                    @Override
                    public void onSuccess(LoginMobility.ResponseValues response) {
                        if (view == null) return;
                        view.showProgress(false);
                        view.loggedInUser();
                    }

                    @Override
                    public void onError(LoginMobility.ResponseValues error) {
                        if (view == null) return;
                        view.showProgress(false);
                        view.loginFailed();
                    }
                }
        );

    }
}
