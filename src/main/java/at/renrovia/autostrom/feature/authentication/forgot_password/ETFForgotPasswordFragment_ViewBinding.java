/*
 * Connects an ETFForgotPasswordFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields. It also attaches a text watcher to
 * the email field and a click listener to the reset button, both of which call back into the
 * fragment. unbind reverses all of this and may be called only once.
 */
package at.renrovia.autostrom.feature.authentication.forgot_password;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ETFForgotPasswordFragment_ViewBinding implements Unbinder {
    private ETFForgotPasswordFragment target;

    /**
     * These hold the views that received listeners so unbind can detach them; the fragment's own
     * view fields are cleared separately.
     */
    private View view7f0a0166;
    private View view7f0a0078;

    public ETFForgotPasswordFragment_ViewBinding(final ETFForgotPasswordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing or has
        // the wrong type, so a layout lacking any of these views cannot bind.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_title, "field 'titleOut'", TextView.class);
        target.emailContainer = Utils.findRequiredViewAsType(source, R.id.container_email_input, "field 'emailContainer'", TextInputLayout.class);
        View view = Utils.findRequiredView(source, R.id.input_email_input, "field 'emailInput' and method 'onEmailInputChanged'");
        target.emailInput = Utils.castView(view, R.id.input_email_input, "field 'emailInput'", TextInputEditText.class);
        view7f0a0166 = view;
        // Only onTextChanged forwards, casting the text to Editable to suit the fragment's method;
        // the other two callbacks do nothing.
        emailInputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onEmailInputChanged(Utils.castParam(p0, "onTextChanged", 0, "onEmailInputChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(emailInputTextWatcher);

        target.forgotPasswordProgress = Utils.findRequiredViewAsType(source, R.id.progress_forgot_password, "field 'forgotPasswordProgress'", ProgressBar.class);

        view = Utils.findRequiredView(source, R.id.action_reset_password, "method 'onClickedForgotPassword'");
        view7f0a0078 = view;
        // A debouncing listener filters rapid repeated taps before calling the fragment's reset
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedForgotPassword();
            }
        });
    }

    @Override
    public void unbind() {
        final ETFForgotPasswordFragment target = this.target;
        // A second call throws here, because the first call sets target to null below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.toolbar = null;
        target.titleOut = null;
        target.emailContainer = null;
        target.emailInput = null;

        target.forgotPasswordProgress = null;

        ((TextView) view7f0a0166).removeTextChangedListener(emailInputTextWatcher);
        emailInputTextWatcher = null;

        view7f0a0166 = null;

        // The click listener is cleared before the view reference is dropped, so the button no
        // longer holds a reference back to the fragment.
        view7f0a0078.setOnClickListener(null);
        view7f0a0078 = null;
    }

    private TextWatcher emailInputTextWatcher;
}
