/*
 * Hosts the sign-in flow: the activity inflates its own layout, then asks the application's
 * navigator to place a new LoginFragment into the container view.
 */
package at.renrovia.autostrom.feature.authentication;

import android.os.Bundle;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.feature.authentication.login.LoginFragment;

import com.melvitra.support.application.CoreActivity;

public class AuthenticationActivity extends CoreActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_authentication);

        // This must run after setContentView, because the container id exists only once the layout
        // is inflated.
        ETFMobilityApplication.get()
                .navigator()
                .showFragment(LoginFragment.newInstance(), R.id.container, false, false);
    }
}
