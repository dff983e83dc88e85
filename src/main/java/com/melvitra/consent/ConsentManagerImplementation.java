package com.melvitra.consent;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melvitra.consent.data.Gdpr;
import com.melvitra.consent.data.GdprDataSource;
import com.melvitra.consent.data.GdprNetwork;

import java.util.Collections;

/**
 * Loads the policy with its consent state. Given consent is granted at once; otherwise a
 * non-cancelable dialog in the activity shows the policy page and asks. Accept stores the consent
 * and grants; deny (after the optional "denied" dialog) stores the denial and denies.
 */
final class ConsentManagerImplementation implements ConsentManager {

  // Passed to the data source when loading: null asks for the current policy.
  private static final String CURRENT_VERSION = null;
  private static final int    ERROR_SAVE_FAILED = 1;

  private final GdprDataSource       dataSource;
  private final GdprAccessIdProvider accessIdProvider;
  private final GdprUiConfiguration  uiConfiguration;
  private final Callback             callback;

  ConsentManagerImplementation(GdprDataSource dataSource, GdprAccessIdProvider accessIdProvider,
      GdprUiConfiguration uiConfiguration, Callback callback) {
    this.dataSource = dataSource;
    this.accessIdProvider = accessIdProvider;
    this.uiConfiguration = uiConfiguration;
    this.callback = callback;
  }

  @Override public void start(final AppCompatActivity activity, Callback callback) {
    final Callback target = callback != null ? callback : this.callback;
    dataSource.loadGdprWithConsentState(CURRENT_VERSION, gdpr -> {
      String accessId = accessIdProvider.accessId();
      if( Boolean.TRUE.equals(gdpr.consentGiven()) ) {
        target.notifyConsentGranted(accessId, false);
        return;
      }
      target.notifyPrivacyPoliciesSet(Collections.singletonList(GdprNetwork.from(gdpr)));
      showConsent(activity, gdpr, accessId, target);
    });
  }

  private void showConsent(final AppCompatActivity activity, final Gdpr gdpr, final String accessId, final Callback target) {
    // The policy page stays inside this dialog: leaving the activity would stop and finish it.
    final WebView policy = new WebView(activity);
    policy.setWebViewClient(new WebViewClient());
    policy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        activity.getResources().getDisplayMetrics().heightPixels / 2));
    if( gdpr.url() != null ) {
      policy.loadUrl(gdpr.url());
    }

    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.consent_title)
        .setMessage(R.string.consent_message)
        .setView(policy)
        .setCancelable(false)
        .setPositiveButton(R.string.consent_accept, null)
        .setNegativeButton(R.string.consent_deny, null);
    if( uiConfiguration.enableContactGdprButton() ) {
      builder.setNeutralButton(R.string.consent_contact, null);
    }
    final AlertDialog dialog = builder.create();
    // The buttons get their listeners once shown, so that scrolling and contact keep the dialog open.
    dialog.setOnShowListener(shown -> {
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
        if( uiConfiguration.enableAcceptButtonScrollDown() && policy.canScrollVertically(1) ) {
          policy.pageDown(true);
          return;
        }
        dialog.dismiss();
        accept(gdpr, accessId, target);
      });
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
        dialog.dismiss();
        if( uiConfiguration.enableChangedMyMindButton() || uiConfiguration.enableDeleteUserButton() ) {
          showDenied(activity, gdpr, accessId, target);
        } else {
          deny(gdpr, accessId, target);
        }
      });
      if( uiConfiguration.enableContactGdprButton() ) {
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> target.userRequestsContact(accessId));
      }
    });
    dismissOnDestroy(activity, dialog);
    dialog.show();
  }

  private void showDenied(final AppCompatActivity activity, final Gdpr gdpr, final String accessId, final Callback target) {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity)
        .setTitle(R.string.consent_denied_title)
        .setMessage(R.string.consent_denied_message)
        .setCancelable(false)
        .setPositiveButton(R.string.consent_close_app, (dialog, which) -> deny(gdpr, accessId, target));
    if( uiConfiguration.enableChangedMyMindButton() ) {
      builder.setNegativeButton(R.string.consent_changed_my_mind, (dialog, which) -> showConsent(activity, gdpr, accessId, target));
    }
    if( uiConfiguration.enableDeleteUserButton() ) {
      builder.setNeutralButton(R.string.consent_delete_user, (dialog, which) -> {
        dataSource.saveDeleteUserRequest();
        deny(gdpr, accessId, target);
      });
    }
    AlertDialog dialog = builder.create();
    dismissOnDestroy(activity, dialog);
    dialog.show();
  }

  private void accept(Gdpr gdpr, final String accessId, final Callback target) {
    gdpr.setConsentGiven(true);
    dataSource.saveAcceptedGdpr(gdpr, gdpr.version(), success -> {
      if( success ) {
        target.notifyConsentGranted(accessId, true);
      } else {
        target.notifyOnError(ERROR_SAVE_FAILED);
      }
    });
  }

  private void deny(Gdpr gdpr, String accessId, Callback target) {
    gdpr.setConsentGiven(false);
    dataSource.saveDeniedGdpr(gdpr, gdpr.version());
    target.notifyConsentDenied(accessId, true);
  }

  private static void dismissOnDestroy(AppCompatActivity activity, final AlertDialog dialog) {
    activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
      if( event == Lifecycle.Event.ON_DESTROY ) {
        dialog.dismiss();
      }
    });
  }
}
