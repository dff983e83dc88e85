/*
 * Binds BaseMapFragment's views from an inflated layout, wires five clickable views to its
 * handlers, and undoes all of it on unbind. The constructor looks up each required view, fails if
 * a view is missing or has the wrong type, and assigns it to the fragment's field. For each
 * clickable view it also keeps its own reference so the listener can be removed later. unbind may
 * run once per instance; a second call throws.
 */
package at.renrovia.autostrom.feature.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import at.renrovia.autostrom.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BaseMapFragment_ViewBinding implements Unbinder {
    private BaseMapFragment target;

    /**
     * The five view fields are kept only so unbind can detach listeners; in declaration order they
     * hold the search, clear-search, filter, navigate and user-location views.
     */
    private View view7f0a005e;

    private View view7f0a005b;

    private View view7f0a005c;

    private View view7f0a005d;

    private View view7f0a005f;

    @UiThread
    public BaseMapFragment_ViewBinding(final BaseMapFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message when the view is absent or not of
        // the requested type, naming the field that failed.
        target.sheetContainer = Utils.findRequiredViewAsType(source, R.id.container_sheet, "field 'sheetContainer'", LinearLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.statusBarMargin = Utils.findRequiredView(source, R.id.status_bar_margin, "field 'statusBarMargin'");
        // One lookup serves both the searchAction field and the search click handler; the view is
        // found once, then cast for the field.
        view = Utils.findRequiredView(source, R.id.action_map_search, "field 'searchAction' and method 'onClickedSearch'");
        target.searchAction = Utils.castView(view, R.id.action_map_search, "field 'searchAction'", Button.class);
        view7f0a005e = view;
        // The debouncing listener drops a click that arrives right after one was handled, so a
        // fast double tap runs onClickedSearch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickedSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_map_delete_search_input, "field 'clearSearchAction' and method 'onClickedDeleteSearchInput'");
        target.clearSearchAction = Utils.castView(view, R.id.action_map_delete_search_input, "field 'clearSearchAction'", ImageButton.class);
        view7f0a005b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickedDeleteSearchInput();
            }
        });
        target.addChargingStationAction = Utils.findRequiredViewAsType(source, R.id.action_map_add_charging_station, "field 'addChargingStationAction'", FloatingActionButton.class);
        view = Utils.findRequiredView(source, R.id.action_map_filter, "field 'filterAction' and method 'onClickedFilter'");
        target.filterAction = Utils.castView(view, R.id.action_map_filter, "field 'filterAction'", ImageView.class);
        view7f0a005c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickedFilter();
            }
        });
        target.filterActiveOut = Utils.findRequiredViewAsType(source, R.id.out_map_filter_active, "field 'filterActiveOut'", TextView.class);
        target.mapProgress = Utils.findRequiredViewAsType(source, R.id.progress_map, "field 'mapProgress'", ProgressBar.class);
        // Navigate and user-location get listeners only; the fragment has no field for them, so
        // these bindings hold the only references here.
        view = Utils.findRequiredView(source, R.id.action_map_navigate, "method 'onClickedNavigate'");
        view7f0a005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickedNavigate();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_map_user_location, "method 'onClickedUserLocation'");
        view7f0a005f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickedUserLocation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseMapFragment target = this.target;
        // Nulling target first makes a repeated unbind fail at this check, before it reaches the
        // already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the destroyed view hierarchy be released; the
        // fragment must not use these fields after unbind.
        target.sheetContainer = null;
        target.mapView = null;
        target.statusBarMargin = null;
        target.searchAction = null;
        target.clearSearchAction = null;
        target.addChargingStationAction = null;
        target.filterAction = null;
        target.filterActiveOut = null;
        target.mapProgress = null;

        // Removing each listener drops the anonymous class that captures the fragment, so the
        // views stop referencing it.
        view7f0a005e.setOnClickListener(null);
        view7f0a005e = null;
        view7f0a005b.setOnClickListener(null);
        view7f0a005b = null;
        view7f0a005c.setOnClickListener(null);
        view7f0a005c = null;
        view7f0a005d.setOnClickListener(null);
        view7f0a005d = null;
        view7f0a005f.setOnClickListener(null);
        view7f0a005f = null;
    }
}
