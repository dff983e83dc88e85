/*
 * Shows the registration form, forwards its six fields to a presenter when the register button is
 * pressed, and turns each view callback into on-screen feedback. Fields are bound with ButterKnife
 * in onCreateView and unbound in onDestroyView. The presenter is attached in onResume and dropped
 * in onPause, so it holds the fragment only while it is resumed. Field errors show on the matching
 * input layout, and typing in a field clears its error again. Outcomes appear as toasts, except a
 * login failure, which opens an alert dialog.
 */
package at.renrovia.autostrom.feature.authentication.register;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.KeyboardUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ETFRegisterFragment extends Fragment implements ETFRegisterContract.View {

    /**
     * Built in a field initializer, so ETFMobilityApplication.get() runs when the fragment object
     * is constructed and each fragment instance gets its own presenter.
     */
    private final ETFRegisterContract.Presenter presenter = new ETFRegisterPresenter(ETFMobilityApplication.get().connectivity());

    public static ETFRegisterFragment newInstance() {
        return new ETFRegisterFragment();
    }

    @BindView(R.id.input_first_name_input)
    protected TextInputEditText firstNameInput;

    @BindView(R.id.input_last_name_input)
    protected TextInputEditText lastNameInput;

    @BindView(R.id.input_email_input)
    protected TextInputEditText emailInput;

    @BindView(R.id.input_phone_input)
    protected TextInputEditText phoneInput;

    @BindView(R.id.input_password_input)
    protected TextInputEditText passwordInput;

    @BindView(R.id.input_confirm_password_input)
    protected TextInputEditText confirmPasswordInput;

    @BindView(R.id.container_first_name_input)
    protected TextInputLayout firstNameContainer;

    @BindView(R.id.container_last_name_input)
    protected TextInputLayout lastNameContainer;

    @BindView(R.id.container_email_input)
    protected TextInputLayout emailContainer;

    @BindView(R.id.container_phone_input)
    protected TextInputLayout phoneContainer;

    @BindView(R.id.container_password_input)
    protected TextInputLayout passwordContainer;

    @BindView(R.id.container_confirm_password_input)
    protected TextInputLayout confirmPasswordContainer;

    @BindView(R.id.progress_register)
    protected ProgressBar registerProgress;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.out_title)
    protected TextView titleOut;

    /**
     * Set in onCreateView and used in onDestroyView to release the bindings made for that view.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding must come before setupToolbar, which reads toolbar and titleOut.
        unbinder = ButterKnife.bind(this, view);

        setupToolbar();
        // Without this the fragment is not asked about menu items, so onOptionsItemSelected would
        // never receive the home button.
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * The toolbar's own title is blanked so only titleOut shows the text; if the host is not an
     * AppCompatActivity, no toolbar is installed and no up arrow appears.
     */
    private void setupToolbar() {
        if (getActivity() instanceof AppCompatActivity) {
            toolbar.setTitle("");
            titleOut.setText(getString(R.string.register_toolbar_title));
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so nothing may touch them until the next
        // onCreateView binds again.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem pItem) {
        // The up arrow enabled in setupToolbar arrives as android.R.id.home and acts like the back
        // button.
        if (pItem.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(pItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Between onPause and the next onResume the presenter has no view attached, so it cannot
        // reach this fragment while it is paused.
        presenter.takeView(this);
        KeyboardUtil.openSoftInput(this);
    }

    @Override
    public void onPause() {
        // The keyboard is hidden and the view dropped before super.onPause, the reverse of the
        // order used in onResume.
        KeyboardUtil.hideSoftInput(this);
        presenter.dropView();
        super.onPause();
    }

    /**
     * Each text listener clears only its own layout's error and removes the error view, so fixing
     * one field leaves the other messages in place.
     */
    @OnTextChanged(R.id.input_first_name_input)
    void onFirstNameInputChanged(final Editable text) {
        firstNameContainer.setError(null);
        firstNameContainer.setErrorEnabled(false);
    }

    @OnTextChanged(R.id.input_last_name_input)
    void onLastNameInputChanged(final Editable text) {
        lastNameContainer.setError(null);
        lastNameContainer.setErrorEnabled(false);
    }

    @OnTextChanged(R.id.input_email_input)
    void onEmailInputChanged(final Editable text) {
        emailContainer.setError(null);
        emailContainer.setErrorEnabled(false);
    }

    @OnTextChanged(R.id.input_phone_input)
    void onPhoneInputChanged(final Editable text) {
        phoneContainer.setError(null);
        phoneContainer.setErrorEnabled(false);
    }

    @OnTextChanged(R.id.input_password_input)
    void onPasswordInputChanged(final Editable text) {
        passwordContainer.setError(null);
        passwordContainer.setErrorEnabled(false);
    }

    @OnTextChanged(R.id.input_confirm_password_input)
    void onConfirmPasswordInputChanged(final Editable text) {
        confirmPasswordContainer.setError(null);
        confirmPasswordContainer.setErrorEnabled(false);
    }

    @OnClick(R.id.action_register)
    void onClickedRegister() {
        // Validation, and which error callback fires, is decided by the presenter; the fragment
        // only passes the current text of all six inputs.
        presenter.validateAndRegisterUser(firstNameInput.getText(), lastNameInput.getText(), emailInput.getText(),
                phoneInput.getText(), passwordInput.getText(), confirmPasswordInput.getEditableText());
    }

    @Override
    public void firstNameEmpty() {
        // Focus and keyboard follow the message so the user lands in the field that failed; when
        // several callbacks run, the last one decides which field has focus.
        firstNameContainer.setErrorEnabled(true);
        firstNameContainer.setError(getString(R.string.register_first_name_empty_error));
        firstNameInput.requestFocus();
        KeyboardUtil.openSoftInput(this);
    }

    @Override
    public void lastNameEmpty() {
        lastNameContainer.setErrorEnabled(true);
        lastNameContainer.setError(getString(R.string.register_last_name_empty_error));
        lastNameInput.requestFocus();
        KeyboardUtil.openSoftInput(this);
    }

    @Override
    public void emailEmpty() {
        emailContainer.setErrorEnabled(true);
        emailContainer.setError(getString(R.string.register_email_empty_error));
        emailInput.requestFocus();
        KeyboardUtil.openSoftInput(this);
    }

    /**
     * Shares the email layout with emailEmpty and differs only in the message, so a later call
     * replaces the earlier text.
     */
    @Override
    public void emailInvalid() {
        emailContainer.setErrorEnabled(true);
        emailContainer.setError(getString(R.string.register_email_invalid_error));
        emailInput.requestFocus();
        KeyboardUtil.openSoftInput(this);
    }

    @Override
    public void phoneInvalid() {
        phoneContainer.setErrorEnabled(true);
        phoneContainer.setError(getString(R.string.register_phone_invalid_error));
        phoneInput.requestFocus();
        KeyboardUtil.openSoftInput(this);
    }

    @Override
    public void passwordEmpty() {
        passwordContainer.setErrorEnabled(true);
        passwordContainer.setError(getString(R.string.register_password_empty_error));
        passwordInput.requestFocus();
        KeyboardUtil.openSoftInput(this);
    }

    /**
     * Shares the password layout with passwordEmpty; only the message differs.
     */
    @Override
    public void passwordInvalid() {
        passwordContainer.setErrorEnabled(true);
        passwordContainer.setError(getString(R.string.register_password_invalid_error));
        passwordInput.requestFocus();
        KeyboardUtil.openSoftInput(this);
    }

    @Override
    public void passwordConfirmEmpty() {
        confirmPasswordContainer.setErrorEnabled(true);
        confirmPasswordContainer.setError(getString(R.string.register_confirm_password_empty_error));
        confirmPasswordInput.requestFocus();
        KeyboardUtil.openSoftInput(this);
    }

    /**
     * Both confirm-password errors appear on the confirmation layout, not on the first password
     * field.
     */
    @Override
    public void passwordsNotMatching() {
        confirmPasswordContainer.setErrorEnabled(true);
        confirmPasswordContainer.setError(getString(R.string.register_passwords_not_match_error));
        confirmPasswordInput.requestFocus();
        KeyboardUtil.openSoftInput(this);
    }

    /**
     * Success only shows a toast; the fragment stays on screen.
     */
    @Override
    public void registeredUser() {
        Toast.makeText(getContext(), R.string.register_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void registerFailed() {
        Toast.makeText(getContext(), R.string.register_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * GONE rather than INVISIBLE, so the bar takes no layout space while hidden.
     */
    @Override
    public void showProgress(final boolean pShow) {
        registerProgress.setVisibility(pShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loginFailed() {
        // The dialog builder needs a context, so nothing is shown once the fragment is detached.
        if(getContext() == null) return;
        // The OK button has no listener; pressing it only closes the dialog.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.register_dialog_login_failed_title))
                .setMessage(getString(R.string.register_dialog_login_failed_message))
                .setPositiveButton(getString(android.R.string.ok), null)
                .show();
    }

    @Override
    public void showOfflineError() {
        // Offline is reported as a short toast rather than a field error, because no input is at
        // fault.
        Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT).show();
    }
}
