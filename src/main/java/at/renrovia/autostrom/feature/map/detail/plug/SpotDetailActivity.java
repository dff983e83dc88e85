/*
 * Shows one charging spot's details: a header with plug icon, name, power and a status badge
 * filled straight from the spot in the launching Intent, plus a list of detail rows supplied by
 * the presenter. onCreate reads the spot, builds the list and header, attaches itself as the
 * presenter's view and then hands the spot over together with localized free and price texts. The
 * presenter answers through updateSpotInfos, which feeds the adapter. The order matters: the
 * adapter must exist before the presenter calls back, and the view must be attached before the
 * spot is passed, or no rows appear.
 */
package at.renrovia.autostrom.feature.map.detail.plug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.etfdatasource.domain.SpotItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvitra.support.application.CoreActivity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class SpotDetailActivity extends CoreActivity implements SpotDetailContract.View {
    /**
     * Extra key under which newInstance stores the spot and onCreate reads it back.
     */
    private static final String TAG = "SpotDetailActivity";

    public static final String SPOT = "spot";

    @BindView(R.id.list_plug_items)
    protected RecyclerView plugInfoList;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.out_title)
    protected TextView titleOut;
    @BindView(R.id.image_plug)
    protected ImageView plugImage;
    @BindView(R.id.out_name)
    protected TextView nameOut;
    @BindView(R.id.out_power)
    protected TextView powerOut;
    @BindView(R.id.out_price)
    protected TextView priceOut;
    @BindView(R.id.out_status)
    protected TextView statusOut;
    /**
     * Built with the activity; it only talks back once takeView has been called.
     */
    private final SpotDetailContract.Presenter presenter = new SpotDetailPresenter();
    private SpotDetailInfoAdapter adapter;
    private SpotItem spot;

    /**
     * The Intent that opens this screen for the given spot, which onCreate reads from SPOT.
     */
    public static Intent newInstance(Context context, SpotItem spotItem) {
        return new Intent(context, SpotDetailActivity.class).putExtra(SPOT, spotItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plug_detail);
        ButterKnife.bind(this);

        // The toolbar's own title is blanked so that only the titleOut text view shows the screen
        // title.
        toolbar.setTitle("");
        titleOut.setText(getString(R.string.plug_detail_toolbar_title));
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar above; enables the up arrow handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without a spot there is nothing to show, so the screen closes, and the return keeps the
        // rest of setup from running.
        if (!getIntent().hasExtra(SPOT)) {
            this.finish();
            return;
        }
        spot = (SpotItem)getIntent().getSerializableExtra(SPOT);
        // Creates the adapter before the presenter is attached, because the presenter calls
        // updateSpotInfos synchronously from setSpotDetail.
        setupViews();
        presenter.takeView(this);
        // The free label and the formatted price are resolved here because they need a Context;
        // the presenter picks which one to show as the cost row.
        presenter.setSpotDetail(spot,
                getString(R.string.plug_info_price_free),
                StringUtil.getPriceString(this, spot.getCosts(), spot.getCurrencyName(),
                        spot.getUnitName()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only delegates, so no menu items of its own are added.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow acts the same as the back button and closes this screen.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the header from the spot field, so it must run after spot is set; the list adapter is
     * created even when spot is null.
     */
    private void setupViews() {
        adapter = new SpotDetailInfoAdapter();
        plugInfoList.setLayoutManager(new LinearLayoutManager(this));
        plugInfoList.setAdapter(adapter);

        if (spot == null) {
            return;
        }

        // The icon loads only when the plug exists and has a non-empty URL; otherwise the image
        // view keeps its layout default.
        if (spot.getPlug() != null && !TextUtils.isEmpty(spot.getPlug().getIconUrl())) {
            Picasso.get()
                    .load(spot.getPlug().getIconUrl())
                    .fit()
                    .centerInside()
                    .into(plugImage);
        }

        if (spot.getPlug() != null && !TextUtils.isEmpty(spot.getPlug().getName())) {
            nameOut.setText(spot.getPlug().getName());
        }

        // Locale.US keeps a dot as decimal separator whatever the device language; a power of 22
        // becomes "22.0".
        powerOut.setText(getString(R.string.plug_info_power,
                String.format(Locale.US, "%.1f", spot.getPower().doubleValue())));
        // INVISIBLE keeps the price view's space in the layout; the cost appears as a list row
        // from the presenter instead.
        priceOut.setVisibility(android.view.View.INVISIBLE);
        // Defaults used when the spot has no status id: free text on the free background.
        String plugStatus = getString(R.string.plug_status_free);
        int plugStatusColor = R.drawable.bg_plug_status_free;

        // The null check is needed because switching on an Integer unboxes it and would throw on
        // null.
        if (spot.getSpotStatusId() != null) {
            switch (spot.getSpotStatusId()) {
                case 1:
                    plugStatus = getString(R.string.plug_status_free);
                    plugStatusColor = R.drawable.bg_plug_status_free;
                    break;
                case 2:
                    plugStatus = getString(R.string.plug_status_occupied);
                    plugStatusColor = R.drawable.bg_plug_status_occupied;
                    break;
                case 3:
                    plugStatus = getString(R.string.plug_status_out_of_service);
                    plugStatusColor = R.drawable.bg_plug_status_occupied;
                    break;
                case 5:
                    plugStatus = getString(R.string.plug_status_reserved);
                    plugStatusColor = R.drawable.bg_plug_status_occupied;
                    break;
                case 6:
                    plugStatus = getString(R.string.plug_status_incompatible);
                    plugStatusColor = R.drawable.bg_plug_status_occupied;
                    break;
                // Any other id, such as 4, shows the unknown text on the occupied background.
                default:
                    plugStatus = getString(R.string.plug_status_unknown);
                    plugStatusColor = R.drawable.bg_plug_status_occupied;
                    break;
            }
        }

        statusOut.setBackground(ContextCompat.getDrawable(this, plugStatusColor));
        statusOut.setText(plugStatus);
    }

    @Override
    public void updateSpotInfos(List<PlugDetailInfo> plugDetailInfoList) {
        // Replaces every row in the list with the presenter's result.
        adapter.setData(plugDetailInfoList);
    }
}
