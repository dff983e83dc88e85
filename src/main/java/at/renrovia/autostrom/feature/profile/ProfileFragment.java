/*
 * Shows the profile screen variant that carries a banner ad and an entry for adding charging
 * stations. During setup it builds an adaptive banner sized to the screen width in dp and makes
 * the charging station group visible. Its presenter holds the fragment only between onResume and
 * onPause. A tap on the add action goes to the presenter, which routes by login state. The
 * not-logged-in state hides every account control and shows only the login group.
 */
package at.renrovia.autostrom.feature.profile;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;

public class ProfileFragment extends BaseProfileFragment implements ProfileContract.View {

    private static final String TAG = "ProfileFragment";

    @BindView(R.id.container_ad_profile)
    protected FrameLayout profileAdContainer;

    /**
     * Created from application-wide singletons at field initialisation, so it lives exactly as
     * long as this fragment instance.
     */
    private final ProfileContract.Presenter presenter = new ProfilePresenter(
            ETFMobilityApplication.get().navigator(),
            ETFMobilityApplication.get().repository());

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with dropView in onPause, so the presenter only holds the view while the fragment
        // is in the foreground.
        presenter.takeView(this);
    }

    @Override
    public void onPause() {
        presenter.dropView();
        super.onPause();
    }

    @Override
    protected void setupViews() {
        initAds();
        addChargingStationGroup.setVisibility(View.VISIBLE);
    }

    private void initAds() {
        // A detached fragment has no context, and AdView cannot be built without one.
        if (getContext() == null) {
            return;
        }
        profileAdContainer.setVisibility(View.VISIBLE);

        // Google AdMob

        final AdView adView = new AdView(getContext());
        adView.setAdUnitId(getString(R.string.google_admob_unit_id_profile));

        profileAdContainer.addView(adView);

        // Devices added here receive test ads instead of live ones.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("7353C6D5838A06A807DFA4488AEF5F8E")
                .build();

        // Applies process-wide through MobileAds, so every later ad request in the app is
        // affected, not only this one.
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList("7353C6D5838A06A807DFA4488AEF5F8E"))
                .build();
        MobileAds.setRequestConfiguration(configuration);
        // The size is set before loadAd, because AdView needs a size before it can load.
        adView.setAdSize(getAdSize());

        // Set an AdListener.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.v(TAG, "[onAdClosed]");
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.v(TAG, "[onAdFailedToLoad]");
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Log.v(TAG, "[onAdLeftApplication]");
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                Log.v(TAG, "[onAdOpened]");
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                Log.v(TAG, "[onAdLoaded]");
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                Log.v(TAG, "[onAdClicked]");
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                Log.v(TAG, "[onAdImpression]");
                super.onAdImpression();
            }
        });
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        final Display display = getActivity().getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        final float widthPixels = outMetrics.widthPixels;
        final float density = outMetrics.density;
        // Screen width in dp
        final int adWidth = (int) (widthPixels / density);

        // The library picks the banner height for this width in portrait, so taller screens can
        // get taller banners.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    @Override
    protected void userNotLoggedIn() {
        loggedInGroup.setVisibility(View.GONE);
        logoutGroup.setVisibility(View.GONE);
        notLoggedInGroup.setVisibility(View.VISIBLE);
        editProfileImageAction.setVisibility(View.GONE);
    }

    @Override
    protected boolean isEtfFlavor() {
        // Fixed to true for this fragment, whatever the build.
        return true;
    }

    @OnClick(R.id.action_add_charging_station)
    void onClickedAddChargingStations() {
        presenter.openAddChargingPoints();
    }
}
