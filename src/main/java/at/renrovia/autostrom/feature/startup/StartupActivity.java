/*
 * Shows the startup screen, leaves the timed proceed to the shared presenter, and only opens
 * MainActivity once privacy consent is given. Each onResume attaches this activity to the
 * presenter, sets up the consent library with this activity as access-id provider and callback,
 * then starts the delay; onPause, onStop and back cancel it. When the presenter calls proceed, API
 * 23 and later run the consent manager, while older versions show a local dialog backed by the
 * shared-preference data source. Granted consent opens MainActivity and finishes this screen;
 * denial or an error closes this activity and those below it in the task.
 */
package at.renrovia.autostrom.feature.startup;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.data.source.gdpr.RenroviaSharedPreferenceGdprDataSource;
import at.renrovia.autostrom.feature.main.MainActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melvitra.consent.ConsentManager;
import com.melvitra.consent.ConsentManagerFactory;
import com.melvitra.consent.GdprAccessIdProvider;
import com.melvitra.consent.GdprUiConfiguration;
import com.melvitra.consent.data.GdprNetwork;

import java.util.List;

public final class StartupActivity extends AppCompatActivity
		implements StartupContract.View, GdprAccessIdProvider, ConsentManager.Callback {

	private static final String                      TAG       = "StartupActivity";
	/**
	 * Comes from StartupPresenter.get(), so its view and handler outlive any single instance of
	 * this activity.
	 */
	private              StartupContract.Presenter presenter = StartupPresenter.get();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		Log.v(TAG, "[onCreate]");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The view is attached before the delay starts because the delayed runnable calls proceed
		// on it.
		presenter.takeView(this);

		// Runs before the delay so that proceed can later use ConsentManagerFactory.get(); it is
		// repeated on every resume.
		initGdprLibrary();
		presenter.startDelayedStartup();
	}

	private void initGdprLibrary() {
		ConsentManagerFactory.with(this, getGdprDataSourceSetup(), this, getGdprUiConfiguration(), this);
	}

	private RenroviaSharedPreferenceGdprDataSource getGdprDataSourceSetup() {
		// Builds a new data source on each call, so proceed and the accept button each work on
		// their own instance.
		return new RenroviaSharedPreferenceGdprDataSource(this, R.string.gdpr_url);
	}

	private GdprUiConfiguration getGdprUiConfiguration() {
		return new GdprUiConfiguration() {
			@Override
			public boolean enableContactGdprButton() {
				return false;
			}

			@Override
			public boolean enableChangedMyMindButton() {
				return true;
			}

			@Override
			public boolean enableDeleteUserButton() {
				return false;
			}

			@Override
			public boolean enableAcceptButtonScrollDown() {
				return true;
			}
		};
	}

	@Override
	public void notifyPrivacyPoliciesSet(final List<GdprNetwork> privacyPolicies) {
	}

	@Override
	public boolean userRequestsContact(final String accessId) {
		return false;
	}

	@Override
	public void notifyConsentGranted(final String accessId, final boolean changed) {
		// If the activity is already finishing, for example after back or stop, MainActivity is
		// not started.
		if(isFinishing()) {
			return;
		}

		final Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

		finish();
	}

	@Override
	public void notifyConsentDenied(final String accessId, final boolean changed) {
		finishAffinity();
	}

	@Override
	public void notifyOnError(final int errorCode) {
		finishAffinity();
	}

	@Override
	protected void onPause() {

		// The presenter is a static singleton, so it must not keep a reference to a paused
		// activity. The pending proceed is cancelled with it; onResume starts the delay again.
		presenter.dropView();
		presenter.cancelDelayedStartup();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		presenter.cancelDelayedStartup();
		finish();
		overridePendingTransition(android.R.anim.fade_out, android.R.anim.fade_in);

	}

	@Override
	protected void onStop() {
		super.onStop();

		presenter.cancelDelayedStartup();
		// Stopping ends the startup screen instead of keeping it for a later return.
		finish();
	}

	@Override
	public void proceed() {
		// Granting and denying end in the notify methods: on API 23 and later the consent manager
		// calls them itself, the dialog buttons call them below, and a stored acceptance goes
		// straight to notifyConsentGranted.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ConsentManagerFactory.get().start(this, this);
		}
		else if(!getGdprDataSourceSetup().isGdprAcceptedSdk21()) {
			final int dialogTitle = R.string.gdpr_dialog_title_sdk21;
			final String dialogMessage = getString(R.string.gdpr_dialog_message_sdk21, getString(R.string.app_name));
			final int positiveButton = R.string.gdpr_dialog_positive_sdk21;
			final int neutralButton = R.string.gdpr_dialog_neutral_sdk21;
			final int negativeButton = R.string.gdpr_dialog_negative_sdk21;

			new MaterialAlertDialogBuilder(this)
					.setTitle(dialogTitle)
					.setMessage(dialogMessage)
					.setPositiveButton(positiveButton, (dialog, which) -> {
						// Stored before granting so later starts on these versions take the else
						// branch and skip the dialog.
						getGdprDataSourceSetup().setGdprAcceptedSdk21();
						notifyConsentGranted("", false);
					})
					.setNeutralButton(neutralButton, (dialog, which) -> {
						// Only opens the privacy page in another app; no consent is recorded and
						// the startup flow does not continue from this button.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(getString(R.string.url_profile_privacy)));

						startActivity(intent);
					})
					.setNegativeButton(negativeButton, (dialog1, which) -> notifyConsentDenied("", false))
					.show();
		}
		else {
			notifyConsentGranted("", true);
		}
	}

	@Override
	public String accessId() {
		return "";
	}
}
