/*
 * Turns the rows of BaseNewsAdapter into views: ad rows get a frame that lazily hosts an AdMob
 * banner, and every other row gets a news item layout. onCreateViewHolder picks the holder by the
 * type from getItemViewType. onBindViewHolder then either fills the news texts or asks the ad
 * holder to set up its banner. The banner width follows the screen width in density-independent
 * pixels.
 */
package at.renrovia.autostrom.feature.info.news;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.List;

public class NewsAdapter extends BaseNewsAdapter {

    public NewsAdapter(final NewsInteractionListener listener) {
        super(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only the AD type gets the ad layout; NEWS and any other value fall back to a news row.
        if (viewType == NewsAdapterItem.Type.AD) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_info_news_ad, parent, false));
        }
        return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_info_news, parent, false), interactionListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // An ad row's newsItem() is null, but it never reaches setData because its holder is an
        // AdViewHolder. The last-row flag is true only at position size - 1, so with five rows
        // only position 4 hides its divider.
        if (holder instanceof BaseNewsAdapter.NewsViewHolder) {
            ((NewsViewHolder)holder).setData(data.get(position).newsItem(), position == data.size() - 1);
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder)holder).setupAd();
        }
    }

    static final class AdViewHolder extends RecyclerView.ViewHolder {

        private final static String TAG = "AdViewHolder";

        @BindView(R.id.container_ad_news) protected FrameLayout newsAdContainer;

        AdViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setupAd() {
            // Without a context no AdView can be built, so the row is left as it is.
            if (newsAdContainer.getContext() == null) {
                return;
            }
            newsAdContainer.setVisibility(View.VISIBLE);
            // A recycled ad row keeps the AdView it already holds.
            if (newsAdContainer.getChildCount() > 0) {
                return;
            }
            final AdView adView = new AdView(newsAdContainer.getContext());
            // The ad unit id is read from string resources.
            adView.setAdUnitId(newsAdContainer.getContext().getString(R.string.google_admob_unit_id_news));
            newsAdContainer.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .addTestDevice("7353C6D5838A06A807DFA4488AEF5F8E")
                    .build();
            final List<String> testDeviceIds = Collections.singletonList("7353C6D5838A06A807DFA4488AEF5F8E");
            final RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            // This sets the request configuration for the whole Mobile Ads SDK, not just this
            // banner, and it runs again for each new AdView.
            MobileAds.setRequestConfiguration(configuration);
            adView.setAdSize(getAdSize());
            // Each callback only logs the event and keeps the default behaviour.
            adView.setAdListener(new AdListener(){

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
            // Loading starts only after the unit id, size and listener are set, because the AdView
            // needs the unit id and size before its first request.
            adView.loadAd(adRequest);
        }

        private AdSize getAdSize() {
            // Measurements come from the display of the activity the navigator reports, not from
            // the container.
            final Display display = ETFMobilityApplication.get().navigator().getActivity().getWindowManager().getDefaultDisplay();
            final DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            float adWidthPixels = outMetrics.widthPixels;

            // Dividing the pixel width by the density gives the width in dp, truncated. Example:
            // 1080 pixels at density 2.625 gives 411.4, so 411 dp.
            int adWidth = (int) (adWidthPixels / density);
            // The adaptive banner then picks a height that fits this width in the current
            // orientation.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(newsAdContainer.getContext(), adWidth);
        }
    }
}
