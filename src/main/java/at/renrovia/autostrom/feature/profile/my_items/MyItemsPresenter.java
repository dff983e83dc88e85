package at.renrovia.autostrom.feature.profile.my_items;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.data.Repository;
import at.renrovia.autostrom.domain.charging_station.GetAddedChargingStations;
import at.renrovia.autostrom.domain.charging_station.LoadFavorites;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;
import at.renrovia.autostrom.feature.map.detail.StationDetailActivity;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's stations each time a view is taken: for ETF the stations the user added (from
 * the server), otherwise the favourites stored on the device.
 */
class MyItemsPresenter implements MyItemsContract.Presenter {

    private final RenroviaUiNavigator navigator;
    private final Connectivity connectivity;
    private final Repository repository;
    private final boolean isEtf;

    private final List<ChargingStationItem> items = new ArrayList<>();
    private MyItemsContract.View view;

    MyItemsPresenter(RenroviaUiNavigator navigator, Connectivity connectivity, Repository repository, boolean isEtf) {
        this.navigator = navigator;
        this.connectivity = connectivity;
        this.repository = repository;
        this.isEtf = isEtf;
    }

    @Override
    public void takeView(MyItemsContract.View view) {
        this.view = view;
        if (isEtf) {
            loadAddedStations();
        } else {
            loadFavorites();
        }
    }

    @Override
    public void dropView() {
        this.view = null;
    }

    private void loadAddedStations() {
        // Without a login there is nothing to list. The screen closes behind the login, so coming
        // back from it without logging in does not open the login again.
        if (!repository.isLoggedIn()) {
            navigator.startActivity(AuthenticationActivity.class, null);
            navigator.finish();
            return;
        }
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);
        UseCaseHandler.getInstance().execute(new GetAddedChargingStations(), new GetAddedChargingStations.RequestValues(),
                new UseCase.UseCaseCallback<GetAddedChargingStations.ResponseValues>() {
                    @Override
                    public void onSuccess(GetAddedChargingStations.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        showItems(response.addedStations());
                    }

                    @Override
                    public void onError(GetAddedChargingStations.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        // 401: the session is no longer valid, so the user logs in again.
                        if (response.errorCode() == 401) {
                            repository.logout();
                            navigator.startActivity(AuthenticationActivity.class, null);
                        } else {
                            view.loadingError();
                        }
                    }
                });
    }

    private void loadFavorites() {
        view.showProgress(true);
        UseCaseHandler.getInstance().execute(new LoadFavorites(), new LoadFavorites.RequestValues(),
                new UseCase.UseCaseCallback<LoadFavorites.ResponseValues>() {
                    @Override
                    public void onSuccess(LoadFavorites.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        showItems(response.favorites());
                    }

                    @Override
                    public void onError(LoadFavorites.ResponseValues response) {
                        if (view == null) {
                            return;
                        }
                        view.showProgress(false);
                        view.loadingError();
                    }
                });
    }

    /**
     * The list is handed to the view only when it has entries; an empty list shows the empty view
     * instead.
     */
    private void showItems(List<ChargingStationItem> loadedItems) {
        items.clear();
        if (loadedItems != null) {
            items.addAll(loadedItems);
        }
        view.showEmptyView(items.isEmpty());
        if (!items.isEmpty()) {
            view.itemsLoaded(items);
        }
    }

    @Override
    public void clickedItem(ChargingStationItem item) {
        Bundle data = new Bundle();
        data.putString(StationDetailActivity.STATION_ID, item.getId());
        navigator.startActivity(StationDetailActivity.class, data);
    }

    @Override
    public void clickedItemAction(ChargingStationItem item, int position) {
        if (view == null) {
            return;
        }
        if (isEtf) {
            // Opens the station in the add form to complete its data.
            view.openAddChargingStation(item);
            return;
        }

        // A row that is no longer laid out cannot be removed.
        if (position == RecyclerView.NO_POSITION || position >= items.size()) {
            view.removeFavoriteError();
            return;
        }
        repository.removeFavorite(item);
        items.remove(position);
        view.removeItem(position);
        // The rest is shown again, so the list and the map markers match the stored favourites.
        showItems(new ArrayList<>(items));
    }

    @Override
    public void addItem() {
        // Only ETF users add stations.
        if (isEtf && view != null) {
            view.openAddChargingStation(null);
        }
    }
}
