/*
 * Builds the review screen from its launching intent: it sets the container layout, registers
 * itself with the application navigator, reads the review type, station id and hub flag, and adds
 * a ReviewFragment built from them to R.id.container through that same navigator.
 */
package at.renrovia.autostrom.feature.review;

import android.os.Bundle;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;

import butterknife.ButterKnife;

import com.melvitra.support.application.CoreActivity;

public class ReviewActivity extends CoreActivity {

    public static final int REQUEST_CODE = 511;
    /**
     * Callers must supply REVIEW_TYPE and STATION_ID; IS_HUBJECT_STATION is optional and read as
     * false when absent.
     */
    public static final String STATION_ID = "stationId";
    public static final String IS_HUBJECT_STATION = "isHubjectStation";
    public static final String REVIEW_TYPE = "ReviewType";
    private static final String TAG = ReviewActivity.class.getSimpleName();

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_review);
        ButterKnife.bind(this);
        ETFMobilityApplication.get().navigator().setActivity(this);


        // When either extra is missing, finish() is requested, and the reads below then yield 0
        // for the type and null for the id.
        if (!getIntent().hasExtra(REVIEW_TYPE) || !getIntent().hasExtra(STATION_ID)) {

            finish();
        }
        final int reviewType = getIntent().getIntExtra(REVIEW_TYPE, 0);

        final String stationId = getIntent().getStringExtra(STATION_ID);

        final boolean isHubjectStation = getIntent().getBooleanExtra(IS_HUBJECT_STATION, false);

        ETFMobilityApplication.get().navigator().addFragment(ReviewFragment.newInstance(reviewType, stationId, isHubjectStation, null), R.id.container, false, false);
    }

}
