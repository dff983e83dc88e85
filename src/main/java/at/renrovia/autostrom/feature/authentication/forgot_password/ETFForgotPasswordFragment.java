/*
 * Shows the forgot-password screen, forwards the entered email to a presenter, and renders
 * whatever outcome the presenter reports. The presenter is built once in the constructor. It is
 * attached in onResume and detached in onPause, so results that arrive while the fragment is
 * paused are dropped by the presenter and never touch views. View fields are filled by ButterKnife
 * in onCreateView and released in onDestroyView. A successful request shows a dialog whose button
 * navigates back; a failure or missing connection appears as a short toast.
 */
package at.renrovia.autostrom.feature.authentication.forgot_password;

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

public class ETFForgotPasswordFragment extends Fragment implements ETFForgotPasswordContract.View {
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.out_title)
    protected TextView titleOut;
    @BindView(R.id.container_email_input)
    protected TextInputLayout emailContainer;
    @BindView(R.id.input_email_input)
    protected TextInputEditText emailInput;

    @BindView(R.id.progress_forgot_password)
    protected ProgressBar forgotPasswordProgress;

    /**
     * Created once per fragment instance and kept when the view is re-created; only the view
     * attachment follows the lifecycle.
     */
    private final ETFForgotPasswordContract.Presenter presenter;
    private Unbinder unbinder;

    public static ETFForgotPasswordFragment newInstance() {
        return new ETFForgotPasswordFragment();
    }

    public ETFForgotPasswordFragment() {
        super();
        // Relies on the application singleton being available at construction time, including when
        // the framework re-creates the fragment through this no-argument constructor.
        presenter = new ETFForgotPasswordPresenter(ETFMobilityApplication.get().connectivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup ancestor, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password, ancestor, false);

        // Binding fills the annotated fields and wires the click and text listeners. The returned
        // Unbinder is kept so that onDestroyView can release all of them.
        unbinder = ButterKnife.bind(this, rootView);

        setupToolbar();
        setHasOptionsMenu(true);

        return rootView;
    }

    private void setupToolbar() {
        if (getActivity() instanceof AppCompatActivity) {
            // The toolbar's own title is blanked so the text appears only in the separate title
            // view.
            toolbar.setTitle("");
            titleOut.setText(getString(R.string.forgot_password_toolbar_title));

            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
            if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view hierarchy is gone; onCreateView must have run
        // before this, because it is what sets unbinder.
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in setupToolbar behaves exactly like the back button.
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

        // Attaching here and detaching in onPause means presenter callbacks reach this fragment
        // only while it is resumed.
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

    @OnClick(R.id.action_reset_password)
    void onClickedForgotPassword() {
        // Passes the Editable as it is; the empty and format checks happen in the presenter.
        presenter.resetPassword(emailInput.getText());
    }

    /**
     * Any edit clears an earlier email error, so an error message stays visible only until the
     * user changes the text.
     */
    @OnTextChanged(R.id.input_email_input)
    void onEmailInputChanged(Editable editable) {
        emailContainer.setError(null);
        emailContainer.setErrorEnabled(false);
    }

    @Override
    public void emailEmpty() {
        emailContainer.setErrorEnabled(true);
        emailContainer.setError(getString(R.string.forgot_password_email_empty_error));
    }

    @Override
    public void emailInvalid() {
        emailContainer.setErrorEnabled(true);
        emailContainer.setError(getString(R.string.forgot_password_email_invalid_error));
    }

    @Override
    public void resetPasswordProcessTriggered() {
        // Without a context the fragment is detached and the dialog cannot be built, so the
        // success notice is skipped.
        if (getContext() == null) {
            return;
        }

        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.forgot_password_dialog_title_reset_password))
                .setMessage(getString(R.string.forgot_password_dialog_message_reset_password))
                .setPositiveButton(getString(R.string.forgot_password_dialog_positive_reset_password), (dialog, which) -> {
                    // Confirming the dialog leaves the screen by the same path as the back button.
                    getActivity().onBackPressed();
                })
                .show();
    }

    @Override
    public void resetPasswordProcessTriggeringFailed() {
        Toast.makeText(getContext(), R.string.forgot_password_failed_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(boolean showProgress) {
        // Uses GONE rather than INVISIBLE, so the hidden progress bar takes up no layout space.
        forgotPasswordProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT).show();
    }
}
