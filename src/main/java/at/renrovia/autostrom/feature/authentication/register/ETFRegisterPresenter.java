/*
 * Validates the registration form and, when it passes, registers the account and then logs in with
 * the same email and password. The fragment attaches itself with takeView and detaches with
 * dropView. Every entry point and every asynchronous callback checks for a null view first, so
 * results that arrive after detaching are dropped. Validation stops at the first failing field and
 * reports only that error to the view.
 */
package at.renrovia.autostrom.feature.authentication.register;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;

import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.domain.account.LoginETF;
import at.renrovia.autostrom.domain.account.RegisterETF;

import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.regex.Pattern;

class ETFRegisterPresenter implements ETFRegisterContract.Presenter {

    /**
     * Checked before any validation, so an offline device gets the offline error even when the
     * form is otherwise incomplete.
     */
    private final Connectivity connectivity;

    /**
     * Null while no view is attached.
     */
    private ETFRegisterContract.View view;

    /**
     * Each pattern is searched for anywhere in the password, so a single matching character is
     * enough to count its group.
     */
    private final String CAPITAL_LETTERS_REGEX  = "[A-Z]+";
    private final String LOWER_CASE_LETTERS_REGEX = "[a-z]+";
    private final String DIGIT_REGEX  = "\\d+";
    /**
     * \W matches any non-word character. Underscore counts as a word character, so an underscore
     * does not count toward the special group.
     */
    private final String SPECIAL_CHARACTER_REGEX  = "\\W+";

    ETFRegisterPresenter(Connectivity connectivity) {
        this.connectivity = connectivity;
    }

    @Override
    public void takeView(ETFRegisterContract.View view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        this.view = null;
    }

    @Override
    public void validateAndRegisterUser(Editable firstName, Editable lastName, Editable email, Editable phone, Editable password, Editable passwordConfirm) {
        // With no view there is nowhere to report errors, so the call does nothing.
        if (view == null) return;

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        // The checks run in form order: names, email, phone, password, confirmation.
        if (TextUtils.isEmpty(firstName)) {
            view.firstNameEmpty();
            return;
        }

        if (TextUtils.isEmpty(lastName)) {
            view.lastNameEmpty();
            return;
        }

        if (TextUtils.isEmpty(email)) {
            view.emailEmpty();
            return;
        }

        // EMAIL_ADDRESS has to match the whole input, not just part of it.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.emailInvalid();
            return;
        }

        // Phone is optional. An empty value skips the pattern check, and only non-empty text must
        // match Patterns.PHONE.
        if (!TextUtils.isEmpty(phone) && !Patterns.PHONE.matcher(phone).matches()) {
            view.phoneInvalid();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            view.passwordEmpty();
            return;
        }

        // Strength is checked only once the password is known to be non-empty.
        if (passwordInvalid(password.toString())) {
            view.passwordInvalid();
            return;
        }

        if (TextUtils.isEmpty(passwordConfirm)) {
            view.passwordConfirmEmpty();
            return;
        }

        // Passwords are compared as exact, case-sensitive strings.
        if (!password.toString().equals(passwordConfirm.toString())) {
            view.passwordsNotMatching();
            return;
        }

        // All inputs are converted to String here so the asynchronous request does not depend on
        // Editables that the user may keep editing.
        registerUser(firstName.toString(), lastName.toString(), email.toString(), phone.toString(), password.toString());
    }

    // A valid password has at least 8 characters and contains at least 3 of the 4 character groups.
    private boolean passwordInvalid(String password) {
        int counter = 0;
        int MIN_LENGTH = 8;
        int MIN_CHAR_GROUPS = 3;
        // Length is checked first, so a short password is rejected without running any pattern.
        if (password.length() < MIN_LENGTH) {
            return true;
        }
        Pattern pattern;
        pattern = Pattern.compile(CAPITAL_LETTERS_REGEX);
        if (pattern.matcher(password).find()) {
            ++counter;
        }
        pattern = Pattern.compile(LOWER_CASE_LETTERS_REGEX);
        if (pattern.matcher(password).find()) {
            ++counter;
        }
        pattern = Pattern.compile(DIGIT_REGEX);
        if (pattern.matcher(password).find()) {
            ++counter;
        }
        pattern = Pattern.compile(SPECIAL_CHARACTER_REGEX);
        if (pattern.matcher(password).find()) {
            ++counter;
        }
        // Example: "abcdefg1" has lower case and a digit, so counter is 2 and the password is
        // invalid. "Abcdefg1" adds a capital, so counter is 3 and it is valid.
        return counter < MIN_CHAR_GROUPS;
    }

    /**
     * Chains two use cases: register, and on success log in. The progress indicator is shown at
     * the start and hidden by whichever callback ends the chain.
     */
    private void registerUser(String firstName, String lastName, String email, String phone, String password) {
        if (view == null) return;
        view.showProgress(true);
        UseCaseHandler.getInstance().execute(new RegisterETF(), new RegisterETF.RequestValues(firstName, lastName, email, phone, password), new UseCase.UseCaseCallback<RegisterETF.ResponseValues>() {
            @Override
            public void onSuccess(RegisterETF.ResponseValues response) {
                // The view may have been dropped while the request was running, so each callback
                // rechecks it.
                if (view == null) return;
                view.registeredUser();
                // Progress stays visible while the login runs. The email and password captured at
                // registration are reused for it.
                UseCaseHandler.getInstance().execute(new LoginETF(), new LoginETF.RequestValues(email, password), new UseCase.UseCaseCallback<LoginETF.ResponseValues>() {
                    @Override
                    public void onSuccess(LoginETF.ResponseValues response) {
                        if (view == null) return;
                        view.showProgress(false);
                        // On successful login the progress is hidden and the navigator is told to
                        // finish, which closes this screen.
                        ETFMobilityApplication.get().navigator()
                                .finish();
                    }

                    @Override
                    public void onError(LoginETF.ResponseValues responseValue) {
                        if (view == null) return;
                        view.showProgress(false);
                        view.loginFailed();
                    }
                });
            }

            @Override
            public void onError(RegisterETF.ResponseValues responseValue) {
                // A failed registration ends the chain, so no login is attempted.
                if (view == null) return;
                view.showProgress(false);
                view.registerFailed();
            }
        });
    }
}
