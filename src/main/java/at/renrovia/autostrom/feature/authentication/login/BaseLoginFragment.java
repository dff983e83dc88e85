/*
 * Holds the login screen logic shared by its subclasses. It binds the login layout, forwards the
 * email, password and button taps to a LoginPresenter, and renders the validation errors, progress
 * and failures the presenter reports. Subclasses decide the logo and visible groups in setupViews,
 * whether the Up arrow appears, which flag the presenter is built with, and what happens once a
 * user is logged in. The presenter is attached in onResume and detached in onPause.
 */
package at.renrovia.autostrom.feature.authentication.login;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.KeyboardUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class BaseLoginFragment extends Fragment implements LoginContract.View {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.out_title)
    protected TextView titleOut;

    @BindView(R.id.image_login_app_logo)
    protected ImageView loginImage;
    @BindView(R.id.group_mobility)
    protected Group mobilityInfoGroup;

    @BindView(R.id.container_email_input)
    protected TextInputLayout emailInputContainer;
    @BindView(R.id.input_email_input)
    protected TextInputEditText emailInput;

    @BindView(R.id.container_password_input)
    protected TextInputLayout passwordInputContainer;
    @BindView(R.id.input_password_input)
    protected TextInputEditText passwordInput;

    @BindView(R.id.progress_login)
    protected ProgressBar loginProgress;

    /**
     * Built once in the constructor from isEtfLoginFragment(), so that flag stays fixed for the
     * fragment's lifetime.
     */
    private final LoginContract.Presenter presenter;
    private Unbinder unbinder;

    /**
     * Called right after binding, so bound fields such as loginImage and mobilityInfoGroup are
     * already set.
     */
    protected abstract void setupViews();
    /**
     * Its result is read in setupToolbar to decide whether the Up arrow is shown.
     */
    protected abstract boolean setHomeAsUpEnabled();
    /**
     * Called from the base constructor, so an override runs before the subclass's own fields are
     * initialised and must not depend on them.
     */
    protected abstract boolean isEtfLoginFragment();

    public BaseLoginFragment() {
        super();

        presenter = new LoginPresenter(ETFMobilityApplication.get().navigator(),
                ETFMobilityApplication.get().connectivity(), isEtfLoginFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup ancestor, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, ancestor, false);

        unbinder = ButterKnife.bind(this, rootView);
        // Runs between binding and toolbar setup, so a subclass can adjust bound views before the
        // screen is configured.
        setupViews();

        setupToolbar();
        setHasOptionsMenu(true);

        return rootView;
    }

    private void setupToolbar() {
        if (getActivity() instanceof AppCompatActivity) {
            toolbar.setTitle("");
            // Both the toolbar title and the title view are blanked, so the login screen shows no
            // title text.
            titleOut.setText(null);

            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
            if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(setHomeAsUpEnabled());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Attached only while resumed, which matches the detach in onPause.
        presenter.takeView(this);

        KeyboardUtil.openSoftInput(this);
    }

    @Override
    public void onPause() {
        KeyboardUtil.hideSoftInput(this);

        presenter.dropView();

        super.onPause();
    }

    /**
     * Editing either field clears only that field's error; the other field keeps any error it
     * shows.
     */
    @OnTextChanged(R.id.input_email_input)
    void onEmailTextChanged(Editable editable) {
        emailInputContainer.setError(null);
        emailInputContainer.setErrorEnabled(false);
    }

    @OnTextChanged(R.id.input_password_input)
    void onPasswordTextChanged(Editable editable) {
        passwordInputContainer.setError(null);
        passwordInputContainer.setErrorEnabled(false);
    }

    @OnClick(R.id.action_forgot_password)
    void onClickedForgotPassword() {
        presenter.forgotPassword();
    }

    @OnClick(R.id.action_login)
    void onClickedLogin() {
        // Passes both Editables unchanged; validation and the login request happen in the
        // presenter.
        presenter.loginUser(emailInput.getText(), passwordInput.getText());
    }

    @OnClick(R.id.action_register)
    void onClickedRegister() {
        presenter.register();
    }

    @Override
    public void emailEmpty() {
        emailInputContainer.setErrorEnabled(true);
        emailInputContainer.setError(getString(R.string.login_email_empty_error));

        // Focus moves to the failing field so the user can correct it right away.
        emailInput.requestFocus();
    }

    /**
     * Unlike emailEmpty, the message arrives from the presenter as a string resource id, so the
     * presenter chooses which text is shown.
     */
    @Override
    public void emailInvalid(int errorStringResId) {
        emailInputContainer.setErrorEnabled(true);
        emailInputContainer.setError(getString(errorStringResId));

        emailInput.requestFocus();
    }

    @Override
    public void passwordEmpty() {
        passwordInputContainer.setErrorEnabled(true);
        passwordInputContainer.setError(getString(R.string.login_password_empty_error));

        passwordInput.requestFocus();
    }

    @Override
    public void passwordInvalid() {

    }

    @Override
    public void loginFailed() {
        // Shown only as a short toast; no field error is set and neither input is cleared.
        Toast.makeText(getContext(), getString(R.string.login_login_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean showProgress) {
        loginProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT).show();
    }
}
