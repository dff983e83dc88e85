/*
 * Filter-screen presenter, kept as one process-wide instance so the edited FilterEntity and the
 * loaded plug catalog survive when the view detaches and reattaches. takeView stores the view and
 * starts loadFilter and loadPlugs through UseCaseHandler. Their callbacks touch the view only
 * while one is attached. The selection methods create the entity on demand and change one field
 * each. applyFilter puts the entity into the activity result under "filter" and saves it, and
 * resetFilter drops it and issues a reset request.
 */
package at.renrovia.autostrom.feature.filter;

import android.app.Activity;
import android.os.Bundle;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.domain.filter.LoadFilter;
import at.renrovia.autostrom.domain.filter.ResetFilter;
import at.renrovia.autostrom.domain.filter.SaveFilter;
import at.renrovia.autostrom.domain.plugs.LoadPlugs;
import at.renrovia.autostrom.feature.adapter.selectable_image.SelectImageAdapterItem;
import at.renrovia.autostrom.feature.adapter.selectable_image.SelectableImageAdapterItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.ArrayList;
import java.util.List;

public class FilterPresenter implements FilterContract.Presenter {

    /**
     * Created by the first get call; later calls return it and ignore the navigator they pass.
     */
    private static FilterPresenter Instance;
    private static final String TAG = "FilterPresenter";

    private FilterContract.View view = null;

    /**
     * Null after resetFilter until a selection or a loaded filter creates a new one; applyFilter
     * treats null as "no filter".
     */
    private FilterEntity filterEntity = null;
    /**
     * Catalog from the last successful plug load; plugSelected resolves adapter rows to PlugItems
     * by id here.
     */
    private final List<PlugItem> plugList = new ArrayList<>();
    /**
     * Cached adapter rows; while non-empty, loadPlugs reuses them instead of requesting again.
     */
    private final List<SelectableImageAdapterItem> adapterPlugList = new ArrayList<>();

    private final RenroviaUiNavigator navigator;

    private FilterPresenter(RenroviaUiNavigator navigator) {
        this.navigator = navigator;
        filterEntity = new FilterEntity();
    }

    public static FilterPresenter get(RenroviaUiNavigator navigator){
        if(Instance == null){
            Instance = new FilterPresenter(navigator);
        }
        return Instance;
    }

    @Override
    public void loadPlugs() {
        if(adapterPlugList.isEmpty()) {
            final LoadPlugs.RequestValues request = new LoadPlugs.RequestValues();
            UseCaseHandler.getInstance().execute(new LoadPlugs(), request, new UseCase.UseCaseCallback<LoadPlugs.ResponseValues>() {
                @Override
                public void onSuccess(LoadPlugs.ResponseValues response) {
                    // A response that arrives with no view is dropped without filling the cache,
                    // so the next loadPlugs requests the plugs again.
                    if (view == null) return;

                    plugList.clear();
                    plugList.addAll(response.plugs());

                    final List<SelectableImageAdapterItem> adapterItems = new ArrayList<>();
                    for (PlugItem plug : plugList) {
                        // Rows start unselected; the view gets the entity's selected plugs as a
                        // second argument to mark them.
                        adapterItems.add(new SelectImageAdapterItem(plug.getId(), plug.getIconUrl(), plug.getName(), false));
                    }
                    adapterPlugList.clear();
                    adapterPlugList.addAll(adapterItems);
                    view.updatePlugs(adapterItems, filterEntity == null ? new ArrayList<>() : filterEntity.getPlugs());
                }

                @Override
                public void onError(LoadPlugs.ResponseValues response) {
                    if (view == null) return;
                    view.plugLoadingError();
                }
            });
        }else{
            // Reuses the cached rows with the currently selected plugs.
            view.updatePlugs(adapterPlugList, filterEntity == null ? new ArrayList<>() : filterEntity.getPlugs());
        }
    }

    @Override
    public void loadFilter() {
        final LoadFilter.RequestValues request = new LoadFilter.RequestValues();
        UseCaseHandler.getInstance().execute(new LoadFilter(), request, new UseCase.UseCaseCallback<LoadFilter.ResponseValues>() {
            @Override
            public void onSuccess(LoadFilter.ResponseValues response) {
                // The entity is replaced even when no view is attached, so later selections build
                // on the stored filter.
                filterEntity = new FilterEntity(response.getFilter());
                if (view == null) return;
                view.updateFilterValues(filterEntity);
            }

            @Override
            public void onError(LoadFilter.ResponseValues response) {
                if (view == null) return;
                // Only when a view is attached is the entity reset to defaults; otherwise it keeps
                // its previous state.
                filterEntity = new FilterEntity();
                view.setDefaultValues();
            }
        });
    }

    @Override
    public void plugSelected(SelectableImageAdapterItem selectedItem, int selectedPosition) {
        if(filterEntity == null){
            filterEntity = new FilterEntity();
        }
        // The row is toggled first, and its new state decides below whether the plug is added or
        // removed.
        selectedItem.setSelected(!selectedItem.isSelected());

        PlugItem selectedPlug = null;
        for (PlugItem plug : plugList) {
            // Ids compare case-insensitively, so "ccs" matches "CCS"; with no match the method
            // returns after the toggle and the view is not updated.
            if (plug.getId().equalsIgnoreCase(selectedItem.itemId())) {
                selectedPlug = plug;
                break;
            }
        }

        if (selectedPlug == null) return;

        if (!selectedItem.isSelected()) {
            PlugItem existingPlug = null;
            for (PlugItem plug : filterEntity.getPlugs()) {
                if (plug.getId().equalsIgnoreCase(selectedPlug.getId())) {
                    existingPlug = plug;
                    break;
                }
            }
            if (existingPlug != null) {
                filterEntity.removePlug(existingPlug);
            }
        } else {
            // Every entry with the same id is removed before the catalog instance is added. A plug
            // copied from the stored filter can be a different object with that id, and addPlug's
            // equals check alone would keep both.
            List<PlugItem> existingPlugs = new ArrayList<>();
            for (PlugItem plug : filterEntity.getPlugs()) {
                if (plug.getId().equalsIgnoreCase(selectedPlug.getId())) {
                    existingPlugs.add(plug);
                }
            }
            // removeAll works on the entity's own list, because getPlugs returns it directly.
            filterEntity.getPlugs().removeAll(existingPlugs);
            filterEntity.addPlug(selectedPlug);
        }

        if (view == null) return;
        view.updateAdapter(selectedItem, selectedPosition);
    }

    @Override
    public void powerLevelSelected(Integer level) {
        if(filterEntity == null){
            filterEntity = new FilterEntity();
        }
        filterEntity.setPower(level);
    }

    @Override
    public void stateSelected(Integer state) {
        if(filterEntity == null){
            filterEntity = new FilterEntity();
        }
        filterEntity.setStatus(state);
    }

    @Override
    public void freeOfChargeSelected(Boolean freeOfCharge) {
        if(filterEntity == null){
            filterEntity = new FilterEntity();
        }
        filterEntity.setFree(freeOfCharge);
    }

    @Override
    public void distanceSelected(Integer distance) {
        if(filterEntity == null){
            filterEntity = new FilterEntity();
        }
        filterEntity.setDistance(distance);
    }

    @Override
    public void onlyRenroviaStationsSelected(boolean onlyRenrovia) {
        if(filterEntity == null){
            filterEntity = new FilterEntity();
        }
        filterEntity.setOnlyRenrovia(onlyRenrovia);
    }

    @Override
    public void applyFilter(String provider) {
        if(filterEntity == null){
            // With no entity the result carries no extras and nothing is saved.
            navigator.setActivityResult(Activity.RESULT_OK, null);
        }else {
            // The provider is set only here, right before the entity is handed over.
            filterEntity.setProvider(provider);

            Bundle extras = new Bundle();
            extras.putSerializable("filter", filterEntity);
            navigator.setActivityResult(Activity.RESULT_OK, extras);
            // The result is set before saving starts, and both save callbacks ignore the outcome.
            final SaveFilter.RequestValues request = new SaveFilter.RequestValues(filterEntity);
            UseCaseHandler.getInstance().execute(new SaveFilter(), request, new UseCase.UseCaseCallback<SaveFilter.ResponseValues>() {
                @Override
                public void onSuccess(SaveFilter.ResponseValues response) {

                }

                @Override
                public void onError(SaveFilter.ResponseValues response) {

                }
            });
        }
    }

    @Override
    public void resetFilter() {
        // The view shows defaults at once, and the entity stays null until the next selection or
        // load. This method calls the view without a null check, so it needs an attached view.
        filterEntity = null;
        view.setDefaultValues();
        final ResetFilter.RequestValues request = new ResetFilter.RequestValues();
        UseCaseHandler.getInstance().execute(new ResetFilter(), request, new UseCase.UseCaseCallback<ResetFilter.ResponseValues>() {
            @Override
            public void onSuccess(ResetFilter.ResponseValues response) {

            }

            @Override
            public void onError(ResetFilter.ResponseValues response) {

            }
        });
    }

    @Override
    public void takeView(FilterContract.View view) {
        this.view = view;
        // Both loads report through callbacks. updatePlugs receives whichever entity is current
        // when the plug result is handled.
        loadFilter();
        loadPlugs();
    }

    @Override
    public void dropView() {
        // Callbacks that arrive after this see a null view and skip their view updates.
        this.view = null;
    }
}
