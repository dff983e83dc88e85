/*
 * Validates a password-reset email and starts the reset use case, reporting each step to whichever
 * view is attached at the time. The view is held in a single nullable field that takeView sets and
 * dropView clears. resetPassword and both use-case callbacks check that field first, so work
 * requested or finished while detached makes no UI calls.
 */
package at.renrovia.autostrom.feature.authentication.forgot_password;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;

import at.renrovia.autostrom.domain.account.ResetPasswordETF;

import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

class ETFForgotPasswordPresenter implements ETFForgotPasswordContract.Presenter {
    private final Connectivity connectivity;

    private ETFForgotPasswordContract.View view;

    ETFForgotPasswordPresenter(Connectivity connectivity) {
        this.connectivity = connectivity;
    }

    @Override
    public void resetPassword(Editable email) {
        if (view == null) {
            return;
        }

        // Connectivity is checked before the email, so with no connection the user sees only the
        // offline error, even when the field is empty.
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        // TextUtils.isEmpty treats null and zero length alike, so a blank field gives emailEmpty.
        // A value like "abc" is not empty but fails the pattern, so it gives emailInvalid.
        if (TextUtils.isEmpty(email)) {
            view.emailEmpty();

            return;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            view.emailInvalid();

            return;
        }

        view.showProgress(true);

        // Progress is shown before the call and hidden in both callbacks, but only if a view is
        // still attached when the result arrives.
        UseCaseHandler.getInstance()
                .execute(new ResetPasswordETF(),
                        new ResetPasswordETF.RequestValues(email.toString()),
                        new UseCase.UseCaseCallback<ResetPasswordETF.ResponseValues>() {
                            @Override
                            public void onSuccess(ResetPasswordETF.ResponseValues responseValues) {
                                // If the view was dropped in the meantime, the result is discarded
                                // and no progress or outcome call is made.
                                if (view == null) {
                                    return;
                                }

                                view.showProgress(false);
                                view.resetPasswordProcessTriggered();
                            }

                            @Override
                            public void onError(ResetPasswordETF.ResponseValues responseValues) {
                                if (view == null) {
                                    return;
                                }

                                view.showProgress(false);
                                view.resetPasswordProcessTriggeringFailed();
                            }
                        });
    }

    @Override
    public void takeView(ETFForgotPasswordContract.View view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        view = null;
    }
}
