/*
 * Connects the registration screen's views to an ETFRegisterFragment and routes their events into
 * it. The constructor looks up each view in the source layout and assigns it to a field on the
 * fragment. For the six text inputs it also installs a listener that forwards every text change to
 * a matching fragment method, and it sends clicks on the register action to onClickedRegister.
 * unbind reverses all of this, and can run at most once per instance.
 */
package at.renrovia.autostrom.feature.authentication.register;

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

public class ETFRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and callbacks; it is set to null by unbind, and that null is
   * how a second unbind call is detected.
   */
  private ETFRegisterFragment target;

  /**
   * Each input view is kept together with its watcher so that unbind can remove that exact watcher
   * instance, since removal only works with the same object that was added.
   */
  private View view7f0a0167;

  private TextWatcher view7f0a0167TextWatcher;

  private View view7f0a0168;

  private TextWatcher view7f0a0168TextWatcher;

  private View view7f0a0166;

  private TextWatcher view7f0a0166TextWatcher;

  private View view7f0a016e;

  private TextWatcher view7f0a016eTextWatcher;

  private View view7f0a016d;

  private TextWatcher view7f0a016dTextWatcher;

  private View view7f0a0165;

  private TextWatcher view7f0a0165TextWatcher;

  /**
   * Register button; kept only so that unbind can clear its click listener, because the fragment
   * has no field for it.
   */
  private View view7f0a0075;

  /**
   * All lookups happen eagerly here. ButterKnife's required lookups throw when an id is absent
   * from source or has the wrong type, so a layout missing any of these ids fails at bind time
   * rather than later.
   */
  public ETFRegisterFragment_ViewBinding(final ETFRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleOut = Utils.findRequiredViewAsType(source, R.id.out_title, "field 'titleOut'", TextView.class);
    target.firstNameContainer = Utils.findRequiredViewAsType(source, R.id.container_first_name_input, "field 'firstNameContainer'", TextInputLayout.class);
    // The view is looked up once and then cast, because the same instance serves both the fragment
    // field and the listener registration below.
    view = Utils.findRequiredView(source, R.id.input_first_name_input, "field 'firstNameInput' and method 'onFirstNameInputChanged'");
    target.firstNameInput = Utils.castView(view, R.id.input_first_name_input, "field 'firstNameInput'", TextInputEditText.class);
    view7f0a0167 = view;
    // Only onTextChanged forwards to the fragment, so the fragment sees the new text on every
    // edit. The before and after callbacks are intentionally left empty.
    view7f0a0167TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The changed text arrives as a CharSequence and is cast to Editable for the fragment's
        // method; castParam fails loudly if the runtime object is not an Editable.
        target.onFirstNameInputChanged(Utils.castParam(p0, "onTextChanged", 0, "onFirstNameInputChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0167TextWatcher);
    // The last name, email, phone, password and confirm password inputs follow the same pattern:
    // bind the container, bind the input, then attach a forwarding watcher.
    target.lastNameContainer = Utils.findRequiredViewAsType(source, R.id.container_last_name_input, "field 'lastNameContainer'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.input_last_name_input, "field 'lastNameInput' and method 'onLastNameInputChanged'");
    target.lastNameInput = Utils.castView(view, R.id.input_last_name_input, "field 'lastNameInput'", TextInputEditText.class);
    view7f0a0168 = view;
    view7f0a0168TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLastNameInputChanged(Utils.castParam(p0, "onTextChanged", 0, "onLastNameInputChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0168TextWatcher);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.container_email_input, "field 'emailContainer'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.input_email_input, "field 'emailInput' and method 'onEmailInputChanged'");
    target.emailInput = Utils.castView(view, R.id.input_email_input, "field 'emailInput'", TextInputEditText.class);
    view7f0a0166 = view;
    view7f0a0166TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view7f0a0166TextWatcher);
    target.phoneContainer = Utils.findRequiredViewAsType(source, R.id.container_phone_input, "field 'phoneContainer'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.input_phone_input, "field 'phoneInput' and method 'onPhoneInputChanged'");
    target.phoneInput = Utils.castView(view, R.id.input_phone_input, "field 'phoneInput'", TextInputEditText.class);
    view7f0a016e = view;
    view7f0a016eTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPhoneInputChanged(Utils.castParam(p0, "onTextChanged", 0, "onPhoneInputChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a016eTextWatcher);
    target.passwordContainer = Utils.findRequiredViewAsType(source, R.id.container_password_input, "field 'passwordContainer'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.input_password_input, "field 'passwordInput' and method 'onPasswordInputChanged'");
    target.passwordInput = Utils.castView(view, R.id.input_password_input, "field 'passwordInput'", TextInputEditText.class);
    view7f0a016d = view;
    view7f0a016dTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordInputChanged(Utils.castParam(p0, "onTextChanged", 0, "onPasswordInputChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a016dTextWatcher);
    target.confirmPasswordContainer = Utils.findRequiredViewAsType(source, R.id.container_confirm_password_input, "field 'confirmPasswordContainer'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.input_confirm_password_input, "field 'confirmPasswordInput' and method 'onConfirmPasswordInputChanged'");
    target.confirmPasswordInput = Utils.castView(view, R.id.input_confirm_password_input, "field 'confirmPasswordInput'", TextInputEditText.class);
    view7f0a0165 = view;
    view7f0a0165TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onConfirmPasswordInputChanged(Utils.castParam(p0, "onTextChanged", 0, "onConfirmPasswordInputChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0165TextWatcher);
    // The progress bar only gets a field and no listener.
    target.registerProgress = Utils.findRequiredViewAsType(source, R.id.progress_register, "field 'registerProgress'", ProgressBar.class);
    // The register action is looked up only for its click handler and is not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.action_register, "method 'onClickedRegister'");
    view7f0a0075 = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished posting, so a double tap does not trigger registration twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedRegister();
      }
    });
  }

  /**
   * Should run when the fragment's view is destroyed, so that the fragment stops holding views and
   * the views stop calling back into the fragment.
   */
  @Override
  public void unbind() {
    ETFRegisterFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the work starts, so even if a later step throws, a repeated
    // unbind is still rejected.
    this.target = null;

    // Every view field that the constructor set on the fragment is cleared, including the
    // containers and the progress bar, which have no listeners.
    target.toolbar = null;
    target.titleOut = null;
    target.firstNameContainer = null;
    target.firstNameInput = null;
    target.lastNameContainer = null;
    target.lastNameInput = null;
    target.emailContainer = null;
    target.emailInput = null;
    target.phoneContainer = null;
    target.phoneInput = null;
    target.passwordContainer = null;
    target.passwordInput = null;
    target.confirmPasswordContainer = null;
    target.confirmPasswordInput = null;
    target.registerProgress = null;

    ((TextView) view7f0a0167).removeTextChangedListener(view7f0a0167TextWatcher);
    // After its watcher is removed, each stored view and watcher reference is dropped so this
    // binding no longer keeps them alive.
    view7f0a0167TextWatcher = null;
    view7f0a0167 = null;
    ((TextView) view7f0a0168).removeTextChangedListener(view7f0a0168TextWatcher);
    view7f0a0168TextWatcher = null;
    view7f0a0168 = null;
    ((TextView) view7f0a0166).removeTextChangedListener(view7f0a0166TextWatcher);
    view7f0a0166TextWatcher = null;
    view7f0a0166 = null;
    ((TextView) view7f0a016e).removeTextChangedListener(view7f0a016eTextWatcher);
    view7f0a016eTextWatcher = null;
    view7f0a016e = null;
    ((TextView) view7f0a016d).removeTextChangedListener(view7f0a016dTextWatcher);
    view7f0a016dTextWatcher = null;
    view7f0a016d = null;
    ((TextView) view7f0a0165).removeTextChangedListener(view7f0a0165TextWatcher);
    view7f0a0165TextWatcher = null;
    view7f0a0165 = null;

    // Clearing the click listener stops taps on a stale view from reaching the unbound fragment.
    view7f0a0075.setOnClickListener(null);
    view7f0a0075 = null;
  }
}
