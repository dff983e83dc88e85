/*
 * Wires a BaseLoginFragment to the login layout. The constructor resolves each required view by id
 * into the fragment's fields and adds text watchers to the email and password fields. It also adds
 * click listeners to the forgot-password, login and register actions, each forwarding to the
 * matching fragment method. unbind undoes all of this in one pass and nulls each stored reference.
 * The constructor takes the base type, so it accepts an instance of any subclass.
 */
package at.renrovia.autostrom.feature.authentication.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class BaseLoginFragment_ViewBinding implements Unbinder {
    private BaseLoginFragment target;

    /**
     * These are the five views that received listeners, kept so unbind can remove them; views that
     * only fill fragment fields are not stored here.
     */
    private View view7f0a0050;
    private View view7f0a0166;
    private View view7f0a016d;
    private View view7f0a0057;
    private View view7f0a0075;

    public BaseLoginFragment_ViewBinding(final BaseLoginFragment target, View source) {
        this.target = target;

        // If any id is missing or has the wrong type, the lookup fails with an error naming the
        // field, so binding stops at the first such view.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_title, "field 'titleOut'", TextView.class);

        target.loginImage = Utils.findRequiredViewAsType(source, R.id.image_login_app_logo, "field 'loginImage'", ImageView.class);
        target.mobilityInfoGroup = Utils.findRequiredViewAsType(source, R.id.group_mobility, "field 'mobilityInfoGroup'", Group.class);

        target.emailInputContainer = Utils.findRequiredViewAsType(source, R.id.container_email_input, "field 'emailInputContainer'", TextInputLayout.class);
        // The email view is looked up once and used both for the fragment field and for attaching
        // its text watcher.
        View view = Utils.findRequiredView(source, R.id.input_email_input, "field 'emailInput' and method 'onEmailTextChanged'");
        target.emailInput = Utils.castView(view, R.id.input_email_input, "field 'emailInput'", TextInputEditText.class);
        view7f0a0166 = view;
        // Only onTextChanged is forwarded, casting the text to Editable for onEmailTextChanged;
        // the before and after callbacks are empty.
        emailInputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onEmailTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onEmailTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(emailInputTextWatcher);

        target.passwordInputContainer = Utils.findRequiredViewAsType(source, R.id.container_password_input, "field 'passwordInputContainer'", TextInputLayout.class);
        // The local variable view is reused for each lookup, so the stored field, not this
        // variable, is what unbind relies on later.
        view = Utils.findRequiredView(source, R.id.input_password_input, "field 'passwordInput' and method 'onPasswordTextChanged'");
        target.passwordInput = Utils.castView(view, R.id.input_password_input, "field 'passwordInput'", TextInputEditText.class);
        view7f0a016d = view;
        // Follows the same pattern for the password field, with a separate watcher so each field's
        // error clears independently.
        passwordInputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPasswordTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onPasswordTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordInputTextWatcher);

        target.loginProgress = Utils.findRequiredViewAsType(source, R.id.progress_login, "field 'loginProgress'", ProgressBar.class);

        // Each action button gets its own debouncing listener, which filters rapid repeated taps.
        // The buttons are held only here, not in the fragment.
        view = Utils.findRequiredView(source, R.id.action_forgot_password, "method 'onClickedForgotPassword'");
        view7f0a0050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedForgotPassword();
            }
        });

        // The login tap leads to the presenter's loginUser with the current contents of both
        // fields.
        view = Utils.findRequiredView(source, R.id.action_login, "method 'onClickedLogin'");
        view7f0a0057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedLogin();
            }
        });

        // The register tap forwards with no arguments; the presenter decides what register does.
        view = Utils.findRequiredView(source, R.id.action_register, "method 'onClickedRegister'");
        view7f0a0075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedRegister();
            }
        });
    }

    @Override
    public void unbind() {
        final BaseLoginFragment target = this.target;
        // Guards against a second unbind: target is set to null just below, so calling unbind
        // twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Target is cleared before the fields are nulled, so the guard above holds even if a later
        // step fails.
        this.target = null;

        target.toolbar = null;
        target.titleOut = null;

        target.loginImage = null;
        target.mobilityInfoGroup = null;
        target.emailInputContainer = null;
        target.emailInput = null;
        target.passwordInputContainer = null;
        target.passwordInput = null;
        target.loginProgress = null;

        ((TextView) view7f0a0166).removeTextChangedListener(emailInputTextWatcher);
        emailInputTextWatcher = null;

        view7f0a0166 = null;

        ((TextView) view7f0a016d).removeTextChangedListener(passwordInputTextWatcher);
        passwordInputTextWatcher = null;

        view7f0a016d = null;

        // Each click listener is set to null before its view reference is dropped, so the buttons
        // no longer reach the fragment.
        view7f0a0050.setOnClickListener(null);
        view7f0a0050 = null;

        view7f0a0057.setOnClickListener(null);
        view7f0a0057 = null;

        view7f0a0075.setOnClickListener(null);
        view7f0a0075 = null;
    }

    private TextWatcher emailInputTextWatcher;

    private TextWatcher passwordInputTextWatcher;
}
