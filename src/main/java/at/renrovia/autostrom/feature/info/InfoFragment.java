/*
 * Concrete info fragment that fills the bound ad container with an adaptive banner ad while the
 * view is being set up. initAds makes the container visible, creates the AdView, takes its unit id
 * from resources, and registers the listed test devices. It then sizes the banner to the screen
 * width, logs each ad lifecycle callback and starts loading.
 */
package at.renrovia.autostrom.feature.info;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import at.renrovia.autostrom.R;

import butterknife.BindView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.List;

public class InfoFragment extends BaseInfoFragment {

    private static final String TAG = "InfoFragment";

    @BindView(R.id.container_ad_info)
    protected FrameLayout infoAdContainer;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    protected void setupViews() {
        initAds();
    }

    private void initAds() {
        // Without a context no AdView can be built, so the container keeps its layout visibility.
        if (getContext() == null) return;

        // The container is shown before the ad loads and stays visible if loading fails.
        infoAdContainer.setVisibility(View.VISIBLE);
        AdView adView = new AdView(getContext());

        adView.setAdUnitId(getString(R.string.google_admob_unit_id_info));

        infoAdContainer.addView(adView);

        // Test devices are given both on the request and in the global RequestConfiguration; the
        // global setting applies to every later ad request in the process.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("7353C6D5838A06A807DFA4488AEF5F8E")
                .build();

        List<String> testDeviceIds = Collections.singletonList("7353C6D5838A06A807DFA4488AEF5F8E");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The size must be set before loadAd below.
        adView.setAdSize(getAdSize());
        // Each callback only logs and calls super, so ad events don't change the UI.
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
        // The width comes from the activity's default display metrics.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels become density-independent width, e.g. 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the banner height for that width in portrait.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }
}
