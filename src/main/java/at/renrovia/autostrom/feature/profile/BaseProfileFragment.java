/*
 * Shows the profile screen as an abstract fragment whose subclasses supply the flavor flag, the
 * logged-out layout and any extra view setup. Views are bound when the layout is inflated, and the
 * presenter is attached only between onResume and onPause, so its callbacks reach the screen only
 * while it is resumed. Taps and the notification switch go straight to the presenter, which
 * answers through the View methods here by toggling the logged-in and logged-out groups, a
 * progress overlay, dialogs and toasts. Avatar changes pass through the permission dispatcher,
 * then the media picker, then the presenter's upload.
 */
package at.renrovia.autostrom.feature.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.common.DateFormat;
import at.renrovia.autostrom.common.RenroviaImageConfig;
import at.renrovia.autostrom.common.Window;
import at.renrovia.etfdatasource.domain.UserItem;
import at.renrovia.mobilitydatasource.domain.MobilityUserItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melvitra.media.Media;
import com.melvitra.media.MediaPicker;
import com.squareup.picasso.Picasso;

import java.util.List;

public abstract class BaseProfileFragment extends Fragment implements BaseProfileContract.View {

    private static final String TAG = BaseProfileFragment.class.getSimpleName();

    @BindView(R.id.status_bar_margin)
    protected View statusBarMargin;
    @BindView(R.id.group_not_logged_in)
    protected Group notLoggedInGroup;

    @BindView(R.id.image_profile)
    protected RoundedImageView profileImage;
    @BindView(R.id.out_user_name)
    protected TextView userNameOut;
    @BindView(R.id.out_user_member_since)
    protected TextView userMemberSinceOut;

    @BindView(R.id.group_logged_in)
    protected Group loggedInGroup;
    @BindView(R.id.group_add_charging_station)
    protected Group addChargingStationGroup;
    @BindView(R.id.group_favorites)
    protected Group favoritesGroup;
    @BindView(R.id.group_help)
    protected Group helpGroup;
    @BindView(R.id.group_report_accident)
    protected Group reportAccidentGroup;
    @BindView(R.id.switch_notifications)
    protected SwitchCompat notificationsSwitch;
    @BindView(R.id.group_logout)
    protected Group logoutGroup;

    @BindView(R.id.container_profile_progress)
    protected View progressContainer;

    @BindView(R.id.action_edit_profile_image)
    protected ImageButton editProfileImageAction;

    /**
     * Built during field initialization, so the subclass's isEtfFlavor runs before the subclass's
     * own fields are assigned, and its result must not depend on them. It is read only once, so
     * the flag is fixed for the fragment's lifetime.
     */
    private final BaseProfileContract.Presenter presenter = new BaseProfilePresenter(
            ETFMobilityApplication.get().navigator(),
            ETFMobilityApplication.get().repository(),
            ETFMobilityApplication.get().connectivity(),
            ETFMobilityApplication.get().preferenceStorage(),
            ETFMobilityApplication.get(),
            isEtfFlavor()
            );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding must come before the setup calls, which read bound fields such as
        // statusBarMargin.
        ButterKnife.bind(this, view);
        setupScreenProperties();
        setupViews();
        return view;
    }

    private void setupScreenProperties() {
        // Without an attached activity there is no window to change, so the status bar adjustment
        // is skipped.
        if (getActivity() == null) {
            return;
        }

        // Draw behind the status bar; the margin view compensates for its height
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        Integer statusBarHeight = new Window().util().getStatusBarHeight();
        if (statusBarHeight != null) {
            statusBarMargin.getLayoutParams().height = statusBarHeight;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached here and detached in onPause, so the presenter only drives the view while it is
        // in the foreground.
        presenter.takeView(this);
    }

    @Override
    public void onPause() {
        // Dropped before super.onPause so no presenter callback touches the view during or after
        // pausing.
        presenter.dropView();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the answer so a camera permission result reopens the picker.
        BaseProfileFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @OnClick(R.id.action_feedback)
    void onClickedFeedback() {
        presenter.sendFeedback();
    }

    @OnClick(R.id.action_privacy)
    void onClickedPrivacy() {
        presenter.openPrivacy();
    }

    @OnClick(R.id.action_logout)
    void onClickedLogout() {
        presenter.logout();
    }

    @OnClick(R.id.action_edit_profile_image)
    void onClickedProfileImage() {
        // Checks the camera permission first; the dispatcher then calls pickImage or
        // pickImageWithoutCamera.
        BaseProfileFragmentPermissionsDispatcher.pickImageWithPermissionCheck(this);
    }

    @OnClick(R.id.action_login)
    void onClickedLogin() {
        presenter.openLogin();
    }

    /**
     * Opens the picker with the camera option; only the dispatcher calls it, after camera
     * permission is granted.
     */
    void pickImage() {
        Media.with(getActivity(), new MediaPicker.Callback() {
            @Override
            public void onPickFinish(List<MediaPicker.Result> result) {
                // An empty result is ignored; with several picks, only the first becomes the
                // avatar.
                if (result.isEmpty()) return;
                MediaPicker.Result first = result.get(0);
                // Re-attaches the view because the result can arrive while onPause has dropped it,
                // so progress and upload messages still reach this fragment.
                presenter.takeView(BaseProfileFragment.this);
                presenter.uploadAvatar(first);
            }

            @Override
            public void onPickCancelled() {

            }
        }).pick(new RenroviaImageConfig(true, getString(R.string.media_chooser_title)));
    }

    /**
     * Same flow as pickImage but with the camera turned off and a gallery-only title, used when
     * camera permission is denied.
     */
    void pickImageWithoutCamera() {
        Media.with(getActivity(), new MediaPicker.Callback() {
            @Override
            public void onPickFinish(List<MediaPicker.Result> result) {
                if (result.isEmpty()) return;
                MediaPicker.Result first = result.get(0);
                presenter.takeView(BaseProfileFragment.this);
                presenter.uploadAvatar(first);
            }

            @Override
            public void onPickCancelled() {

            }
        }).pick(new RenroviaImageConfig(false, getString(R.string.media_chooser_title_galery_only)));
    }

    @OnCheckedChanged(R.id.switch_notifications)
    void onNotificationCheckChanged(boolean checked) {
        presenter.enableNotifications(checked);
    }

    @Override
    public void notificationEnabled(boolean enabled) {
        // setChecked fires the bound check listener when the state changes, so this also passes
        // the new value back to presenter.enableNotifications.
        notificationsSwitch.setChecked(enabled);
    }

    @Override
    public void userLoggedIn(UserItem userItem) {
        loggedInGroup.setVisibility(View.VISIBLE);
        // Only this user type gets the edit avatar button; the mobility overload leaves it as it
        // is.
        editProfileImageAction.setVisibility(View.VISIBLE);
        logoutGroup.setVisibility(View.VISIBLE);
        notLoggedInGroup.setVisibility(View.GONE);

        String imgAvatar = userItem.getAvatar();
        // The placeholder shows until the avatar loads; fit and centerCrop size the image to the
        // view.
        Picasso.get().load(imgAvatar).fit().centerCrop().placeholder(R.drawable.defaultimage).into(profileImage);

        userNameOut.setText(getString(R.string.profile_user_name, userItem.getFirstname(), userItem.getLastname()));
        // The created-at text goes to DateFormat with the input pattern yyyy-MM-dd hh:mm:ss and
        // the display pattern dd.MM.yyyy for the member-since line.
        userMemberSinceOut.setText(getString(R.string.profile_user_member_since, new DateFormat().util("yyyy-MM-dd' 'hh:mm:ss").getDisplayDate(userItem.getCreatedAt(), "dd.MM.yyyy")));
    }

    @Override
    public void userLoggedIn(MobilityUserItem userItem) {
        loggedInGroup.setVisibility(View.VISIBLE);
        logoutGroup.setVisibility(View.VISIBLE);
        notLoggedInGroup.setVisibility(View.GONE);

        // Loading a null path makes Picasso show the placeholder, which replaces any avatar left
        // from an earlier user.
        Picasso.get().load((String) null).fit().centerCrop().placeholder(R.drawable.defaultimage).into(profileImage);

        userNameOut.setText(getString(R.string.profile_user_name, userItem.firstName(), userItem.lastName()));
        // No member-since date is shown for this user type, so the line is cleared.
        userMemberSinceOut.setText(null);
    }

    @Override
    public void showNotLoggedIn() {
        userNotLoggedIn();
    }

    @Override
    public void showProgress(boolean show) {
        progressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNotificationAppSettingDisabled() {
        // Dialogs and toasts need a context, so these methods do nothing once the fragment is
        // detached.
        if (getContext() == null) return;
        // The positive button goes to settings through the navigator; the negative one turns the
        // switch back off, which through the check listener also tells the presenter.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.profile_dialog_title_notification_deactivated))
                .setMessage(getString(R.string.profile_dialog_message_notification_deactivated))
                .setPositiveButton(getString(R.string.profile_dialog_positive_notification_deactivated), ((dialog, which) -> ETFMobilityApplication.get().navigator().gotoSettings()))
                .setNegativeButton(getString(R.string.profile_dialog_negative_notification_deactivated), ((dialog, which) -> notificationsSwitch.setChecked(false)))
                .show();
    }

    @Override
    public void showUploadSuccess() {
        if (getContext() == null) return;
        Toast.makeText(getContext(), getString(R.string.profile_dialog_upload_success), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showUploadFailed() {
        if (getContext() == null) return;
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.profile_dialog_upload_failed_title))
                .setMessage(getString(R.string.profile_dialog_upload_failed_message))
                .setPositiveButton(getString(android.R.string.ok), null)
                .show();
    }

    @Override
    public void showOfflineError() {
        Toast.makeText(getContext(), R.string.offline_error, Toast.LENGTH_SHORT).show();
    }

    protected abstract boolean isEtfFlavor();

    /**
     * Called by showNotLoggedIn; subclasses show the logged-out groups themselves.
     */
    protected abstract void userNotLoggedIn();

    /**
     * Runs after binding and the status bar setup, so all bound fields are ready.
     */
    protected abstract void setupViews();
}
