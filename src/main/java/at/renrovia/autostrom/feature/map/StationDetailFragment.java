/*
 * Shows a station's details with an anchored banner ad and a creator or verification section added
 * to the shared detail screen. Instances come from one of two factories. One sets a station id, so
 * the base class loads that station on resume. The other sets a route-planning callback. After the
 * base setup runs, the favourite icon is hidden and an AdView is built, sized to the screen width
 * and loaded, and onDestroyView destroys it again.
 */
package at.renrovia.autostrom.feature.map;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.feature.map.detail.BaseStationDetailFragment;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class StationDetailFragment extends BaseStationDetailFragment {
    private static final String TAG = "StationDetailFragment";

    @BindView(R.id.container_ad_station_detail)
    protected FrameLayout stationDetailAdContainer;

    /**
     * Created in initAds and destroyed in onDestroyView. It stays null when initAds returned early
     * without a context, which is why onDestroyView checks for null.
     */
    private AdView adView;

    /**
     * Sets stationId directly on the new instance, so onResume in the base class sees a non-empty
     * id and loads that station.
     */
    public static StationDetailFragment newInstance(String stationId) {
        StationDetailFragment fragment = new StationDetailFragment();
        fragment.stationId = stationId;
        return fragment;
    }

    /**
     * Leaves stationId unset, so nothing is loaded on resume until setStationId is called. The
     * callback is passed to the presenter when the route button is clicked.
     */
    public static StationDetailFragment newInstance(NavigationPlanningCallback callback) {
        StationDetailFragment fragment = new StationDetailFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected void setupViews() {
        // Runs the base setup first, which prepares the plug, image, review and opening-time
        // lists. Only then does it hide the favourite icon and add the ad.
        super.setupViews();
        favoriteAction.setVisibility(View.GONE);
        initAds();
    }

    private void initAds() {
        // Without an attached context neither the AdView nor the unit id string can be created, so
        // the ad is skipped and adView stays null.
        if (getContext() == null) {
            return;
        }
        stationDetailAdContainer.setVisibility(View.VISIBLE);
        adView = new AdView(getContext());
        adView.setAdUnitId(getString(R.string.google_admob_unit_id_station_detail));
        // The AdView goes into the bound container before its size and listener are set. Loading
        // only starts with loadAd at the end.
        stationDetailAdContainer.addView(adView);
        // Builds the request with two device ids marked as test devices.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("7353C6D5838A06A807DFA4488AEF5F8E")
                .build();

        // Also registers one of those ids through MobileAds.setRequestConfiguration, which applies
        // to every later ad request in the process, not just this one.
        List<String> testDeviceIds = Collections.singletonList("7353C6D5838A06A807DFA4488AEF5F8E");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The size must be set before loadAd is called.
        adView.setAdSize(getAdSize());
        // Each callback only logs the event at verbose level and then defers to the default
        // AdListener behaviour.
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

    @Override
    public void onDestroyView() {
        // Releases the AdView before the base teardown. The null check covers the case where
        // initAds returned without a context.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroyView();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels, truncating the result. For example, 1080
        // px at density 2.625 gives 411 dp, which becomes the banner width.
        int adWidth = (int) (widthPixels / density);
        // Asks for a portrait anchored adaptive banner, so the ad height is derived from this
        // width.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    @Override
    protected void setStationCreator(Integer stationCreator, boolean isVerified) {
        // The switch unboxes stationCreator, so a null value throws NullPointerException. Code 1
        // shows only creatorHubjectOut and code 2 shows only creatorOwnerOut. Any other value
        // hides both labels and shows the verification group instead.
        switch (stationCreator) {
            case 1:
                // hubject station
                creatorHubjectOut.setVisibility(View.VISIBLE);
                creatorOwnerOut.setVisibility(View.GONE);
                verifiedGroup.setVisibility(View.GONE);
                break;
            case 2:
                // from the owner
                creatorHubjectOut.setVisibility(View.GONE);
                creatorOwnerOut.setVisibility(View.VISIBLE);
                verifiedGroup.setVisibility(View.GONE);
                break;
            default:
                creatorHubjectOut.setVisibility(View.GONE);
                creatorOwnerOut.setVisibility(View.GONE);
                verifiedGroup.setVisibility(View.VISIBLE);
                // isVerified only matters in this default branch. It picks the verified or
                // not-verified text, the text colour and the drawable that Picasso loads into
                // verifiedImage.
                if (isVerified) {
                    verifiedOut.setText(getString(R.string.station_detail_verified));
                    verifiedOut.setTextColor(ContextCompat.getColor(getContext(), R.color.main));
                    Picasso.get().load(R.drawable.map_detail_verfied).into(verifiedImage);
                } else {
                    verifiedOut.setText(getString(R.string.station_detail_not_verified));
                    verifiedOut.setTextColor(ContextCompat.getColor(getContext(), R.color.textLight));
                    Picasso.get().load(R.drawable.map_detail_not_verfied).into(verifiedImage);
                }
                break;
        }
    }
}
