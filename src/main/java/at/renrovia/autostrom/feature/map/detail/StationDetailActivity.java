package at.renrovia.autostrom.feature.map.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.ETFMobilityApplication;
import at.renrovia.autostrom.feature.map.StationDetailFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvitra.support.application.CoreActivity;

/**
 * Shows the detail screen of one station outside the map, for example from the list of the user's
 * stations. The station id is passed in the Intent under STATION_ID.
 */
public class StationDetailActivity extends CoreActivity {

    public static final String STATION_ID = "stationId";

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);
        ButterKnife.bind(this);

        // The station name is shown by the fragment, so the toolbar carries no title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Without a station id there is nothing to show.
        final String stationId = getIntent().getStringExtra(STATION_ID);
        if (TextUtils.isEmpty(stationId)) {
            finish();
            return;
        }

        ETFMobilityApplication.get().navigator()
                .showFragment(StationDetailFragment.newInstance(stationId), R.id.container, false, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
