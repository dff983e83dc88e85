/*
 * Drives the shared profile screen and switches between two profile sources. On takeView it loads
 * the user either through the GetProfileETF use case, which runs asynchronously over the network,
 * or directly from the repository's mobility user. It then reads the system notification
 * permission into a field that enableNotifications relies on later. The other actions start the
 * feedback email, the privacy tab, an avatar upload or a logout. Because dropView can clear the
 * view while a use case is still running, every entry point and every callback checks the view
 * before touching it.
 */
package at.renrovia.autostrom.feature.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import at.renrovia.autostrom.BuildConfig;
import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.common.ImageUtil;
import at.renrovia.autostrom.common.PreferenceStorage;
import at.renrovia.autostrom.data.Repository;
import at.renrovia.autostrom.domain.account.GetProfileETF;
import at.renrovia.autostrom.domain.account.Logout;
import at.renrovia.autostrom.domain.account.UploadAvatarETF;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;
import at.renrovia.mobilitydatasource.domain.MobilityUserItem;

import com.melvitra.media.MediaPicker;
import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.net.HttpURLConnection;

class BaseProfilePresenter implements BaseProfileContract.Presenter {

    private final RenroviaUiNavigator navigator;
    private final Repository repository;
    private final Connectivity connectivity;
    private final PreferenceStorage.Util preferenceStorage;
    private final Context context;
    /**
     * Chooses the profile loader in takeView: true uses the network use case, false uses the
     * locally held mobility user.
     */
    private final boolean isEtfFlavor;

    /**
     * Null before takeView and after dropView; the code returns early wherever it is null.
     */
    private BaseProfileContract.View view;
    /**
     * Starts true, so before any takeView a toggle writes the preference directly;
     * checkNotificationSetting replaces it with the real system state.
     */
    private boolean notificationApplicationSettingEnabled = true;

    BaseProfilePresenter(RenroviaUiNavigator navigator,
                         Repository repository,
                         Connectivity connectivity,
                         PreferenceStorage.Util preferenceStorage,
                         Context context,
                         boolean isEtfFlavor) {
        this.navigator = navigator;
        this.repository = repository;
        this.connectivity = connectivity;
        this.preferenceStorage = preferenceStorage;
        this.context = context;
        this.isEtfFlavor = isEtfFlavor;
    }

    @Override
    public void sendFeedback() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point screenSize = new Point();
        // getRealSize reports the full display including system bars, for example 1080 by 2340,
        // which becomes the text "1080x2340".
        wm.getDefaultDisplay().getRealSize(screenSize);

        String deviceInfo = screenSize.x + "x" + screenSize.y;
        // ACTION_SENDTO with bare mailto data offers only email apps; the body format receives app
        // name, version, OS release, brand, model, hardware and resolution in that order.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.email_profile_feedback)})
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.profile_feedback_email_subject,
                        context.getString(R.string.app_name)))
                .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.profile_feedback_email_body,
                        context.getString(R.string.app_name),
                        BuildConfig.VERSION_NAME,
                        Build.VERSION.RELEASE,
                        Build.BRAND,
                        Build.MODEL,
                        Build.HARDWARE,
                        deviceInfo));
        // The chooser makes the user pick a mail app every time instead of a remembered default.
        emailIntent = Intent.createChooser(emailIntent,
                context.getString(R.string.profile_feedback_email_chooser_title));
        navigator.startIntent(emailIntent);
    }

    @Override
    public void openPrivacy() {
        navigator.showCustomTab(context.getString(R.string.gdpr_url));
    }

    @Override
    public void enableNotifications(boolean enabled) {
        if (view == null) {
            return;
        }
        // While system notifications are off the stored preference is never changed: switching on
        // only shows a hint, and switching off does nothing.
        if (!notificationApplicationSettingEnabled) {
            if (enabled) {
                view.showNotificationAppSettingDisabled();
            }
        } else {
            preferenceStorage.setPushRegistrationEnabled(enabled);
        }
    }

    @Override
    public void uploadAvatar(final MediaPicker.Result mediaPickerResult) {
        if (view == null) {
            return;
        }
        // The login check comes before the offline check, so a logged-out user is sent to sign in
        // even without a connection.
        if (!repository.isLoggedIn()) {
            navigator.startActivity(AuthenticationActivity.class, null);
            return;
        }
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        // Each callback hides this progress again, unless the view was dropped in the meantime.
        view.showProgress(true);
        final UseCaseHandler handler = UseCaseHandler.getInstance();
        final UploadAvatarETF.RequestValues requestValues = new UploadAvatarETF.RequestValues(
                ImageUtil.getUriAsRequestBody(mediaPickerResult.sharableImageUri()));
        handler.execute(new UploadAvatarETF(), requestValues,
                new UseCase.UseCaseCallback<UploadAvatarETF.ResponseValues>() {
                    @Override
                    public void onSuccess(UploadAvatarETF.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        view.showUploadSuccess();
                        // Reloads the profile so the new avatar appears; this uses the network
                        // loader whatever isEtfFlavor says.
                        loadProfileEtf();
                    }

                    @Override
                    public void onError(UploadAvatarETF.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        // A 401 means the server rejected the session, so it is cleared locally;
                        // any other code shows a generic failure and keeps the session.
                        if (response.getErrorCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            repository.logout();
                            view.showNotLoggedIn();
                        } else {
                            view.showUploadFailed();
                        }
                    }
                });
    }

    @Override
    public void logout() {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        final UseCaseHandler handler = UseCaseHandler.getInstance();
        final Logout.RequestValues requestValues = new Logout.RequestValues();
        handler.execute(new Logout(), requestValues,
                new UseCase.UseCaseCallback<Logout.ResponseValues>() {
                    @Override
                    public void onSuccess(Logout.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        // Both outcomes end in the logged-out display, so the user sees themselves
                        // signed out even when the logout call fails.
                        view.showNotLoggedIn();
                    }

                    @Override
                    public void onError(Logout.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        view.showNotLoggedIn();
                    }
                });

    }

    @Override
    public void openLogin() {
        navigator.startActivity(AuthenticationActivity.class, null);
    }

    @Override
    public void takeView(BaseProfileContract.View view) {
        // Set before loading because both loaders return at once on a null view.
        this.view = view;
        if (isEtfFlavor) {
            loadProfileEtf();
        } else {
            loadProfileMobility();
        }
        // Runs after the load starts, so the switch state reflects the current system setting each
        // time the view is taken.
        checkNotificationSetting();
    }

    private void loadProfileMobility() {
        if (view == null) {
            return;
        }
        view.showProgress(true);
        // Read synchronously, so progress is shown and hidden within this same call.
        final MobilityUserItem mobilityUser = repository.mobilityUser();

        if (mobilityUser.isAnonymous()) {
            view.showNotLoggedIn();
        } else {
            view.userLoggedIn(mobilityUser);
        }
        view.showProgress(false);
    }

    private void loadProfileEtf() {
        if (view == null) {
            return;
        }
        // Returns before showing progress, so an offline open leaves no spinner running.
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }
        view.showProgress(true);
        final UseCaseHandler handler = UseCaseHandler.getInstance();
        final GetProfileETF.RequestValues requestValues = new GetProfileETF.RequestValues();
        handler.execute(new GetProfileETF(), requestValues,
                new UseCase.UseCaseCallback<GetProfileETF.ResponseValues>() {
                    @Override
                    public void onSuccess(GetProfileETF.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        view.userLoggedIn(response.getUserItem());
                    }

                    @Override
                    public void onError(GetProfileETF.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        // As on upload, only a 401 clears an existing session. Other errors,
                        // such as a timeout, keep it and leave the current display as it is.
                        if (response.getErrorCode() == HttpURLConnection.HTTP_UNAUTHORIZED
                                && repository.isLoggedIn()) {
                            repository.logout();
                        }
                        view.showProgress(false);
                        // Reads the session again after the possible logout, so a fresh 401 and a
                        // session that was already absent both end in the logged-out display.
                        if (!repository.isLoggedIn()) {
                            view.showNotLoggedIn();
                        }
                    }
                });
    }

    private void checkNotificationSetting() {
        if (view == null) {
            return;
        }
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Re-read on every takeView, so a change made in the system settings applies once the
        // screen is shown again.
        notificationApplicationSettingEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (!notificationApplicationSettingEnabled) {
            // The system setting overrides the stored preference: the switch shows off while the
            // preference itself is kept.
            view.notificationEnabled(false);
        } else {
            view.notificationEnabled(preferenceStorage.isPushRegistrationEnabled());
        }
    }

    @Override
    public void dropView() {
        // Callbacks still in flight see null here and skip their updates.
        view = null;
    }

}
