/*
 * Configures the shared login screen for the ETF variant. It shows the ETF logo, hides the
 * mobility group, enables the Up arrow, builds the presenter with the ETF flag, and closes the
 * hosting activity once a user is logged in.
 */
package at.renrovia.autostrom.feature.authentication.login;

import android.view.View;

import at.renrovia.autostrom.R;

public class LoginFragment extends BaseLoginFragment {
    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected void setupViews() {
        loginImage.setImageDrawable(getResources().getDrawable(R.drawable.etf_logo));
        mobilityInfoGroup.setVisibility(View.GONE);
    }

    @Override
    public void loggedInUser() {
        // Skipped when the fragment is no longer attached, since there is then no activity to
        // finish.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    protected boolean setHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isEtfLoginFragment() {
        return true;
    }
}
