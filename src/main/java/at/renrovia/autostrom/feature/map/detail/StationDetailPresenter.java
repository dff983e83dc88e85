/*
 * Drives the station detail screen. Most actions check that a view is attached, often check
 * connectivity, show progress and run a use case on the shared UseCaseHandler; the callback then
 * hides progress and updates the view or navigates. loadChargingStation stores the loaded station
 * in a field that planRoute, uploadImage and toggleFavorite read, so those actions depend on an
 * earlier successful load. takeView and dropView set and clear the view, and every callback
 * rechecks it because results can arrive after dropView.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.common.ImageUtil;
import at.renrovia.autostrom.common.LocationProvider;
import at.renrovia.autostrom.common.PermissionsManager;
import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.autostrom.data.Repository;
import at.renrovia.autostrom.domain.charging_station.AddImage;
import at.renrovia.autostrom.domain.charging_station.LoadStationDetail;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.domain.search.FetchSelectedPrediction;
import at.renrovia.autostrom.domain.search.SearchForLocation;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;
import at.renrovia.autostrom.feature.map.detail.plug.SpotDetailActivity;
import at.renrovia.autostrom.feature.navigation.NavigationPlanningActivity;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.melvitra.media.MediaPicker;
import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.ArrayList;

public class StationDetailPresenter implements StationDetailContract.Presenter {

  private static final String TAG = StationDetailPresenter.class.getSimpleName();

  /**
   * Null until takeView and again after dropView; while null, actions return early and results are
   * dropped silently.
   */
  private StationDetailContract.View view;

  /**
   * Set only by a successful load and replaced on each reload, including the reload after an image
   * upload.
   */
  private ChargingStationItem station;
  private final RenroviaUiNavigator navigator;
  private final Repository repository;
  private final Connectivity connectivity;

  StationDetailPresenter(RenroviaUiNavigator navigator, Repository repository,
      Connectivity connectivity) {
    this.navigator = navigator;
    this.repository = repository;
    this.connectivity = connectivity;
  }

  @Override
  public void loadChargingStation(String stationId) {
    // A detached view or null id makes the call a no-op, with no progress or error shown.
    if (view == null || stationId == null) {
      return;
    }

    // Offline is reported before progress starts, so no spinner is left running.
    if (connectivity.isOffline()) {
      view.showOfflineError();
      return;
    }

    view.showProgress(true);
    LoadStationDetail.RequestValues requestValues = new LoadStationDetail.RequestValues(stationId);
    UseCaseHandler.getInstance()
        .execute(new LoadStationDetail(), requestValues,
            new UseCase.UseCaseCallback<LoadStationDetail.ResponseValues>() {

              @Override
              public void onSuccess(LoadStationDetail.ResponseValues values) {
                // If the view was dropped while the request ran, the loaded station is not stored
                // either, because this return comes before the assignment.
                if (view == null) {
                  return;
                }

                view.showProgress(false);
                StationDetailPresenter.this.station = values.chargingStation;
                view.updateChargingStation(station);
                view.updateFavorite(repository.isFavorite(station));
                // Distance is computed only with location permission; otherwise null is passed so
                // the view can show no distance.
                if (PermissionsManager.areLocationPermissionsGranted()) {
                  // The provider string is only a label; this Location carries just the station's
                  // coordinates for the distance call.
                  Location chargingStationLocation = new Location("location");
                  chargingStationLocation.setLatitude(station.getLat().doubleValue());
                  chargingStationLocation.setLongitude(station.getLng().doubleValue());
                  view.updateDistance(LocationProvider.get().getDistanceToMyLocation(
                      chargingStationLocation));
                } else {
                  view.updateDistance(null);
                }
                // A null review list is shown as empty, with the load-more action hidden.
                if (station.getReviews() == null) {
                  view.updateReviewList(new ArrayList<>());
                  view.updateLoadMoreReviewsAction(false);
                } else {
                  view.updateReviewList(station.getReviews());
                  // Load-more is shown only for more than two reviews: 3 reviews gives true, 2
                  // gives false.
                  view.updateLoadMoreReviewsAction(station.getReviews().size() > 2);
                }
              }

              @Override
              public void onError(LoadStationDetail.ResponseValues values) {
                if (view == null) {
                  return;
                }

                view.showProgress(false);
                view.detailLoadingError();
              }
            }
        );
  }

  @Override
  public void planRoute(BaseStationDetailFragment.NavigationPlanningCallback callback) {
    if (view == null) {
      return;
    }

    // The station address is flattened to one line for a text place search. An empty result stops
    // here with a route error, before the connectivity check.
    String plainAddress = StringUtil.getAddressFromLocationSingleLine(station.getAddress());
    if (TextUtils.isEmpty(plainAddress)) {
      view.planRouteError();
      return;
    }

    if (connectivity.isOffline()) {
      view.showOfflineError();
      return;
    }

    view.showProgress(true);
    // One token is shared by the search and the place fetch that follows, so both calls belong to
    // one autocomplete session.
    AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
    UseCaseHandler.getInstance()
        .execute(new SearchForLocation(),
            new SearchForLocation.RequestValues(plainAddress, token),
            new UseCase.UseCaseCallback<SearchForLocation.ResponseValues>() {
              @Override
              public void onSuccess(SearchForLocation.ResponseValues responseValues) {

                // Only the first prediction's place id is fetched, and its details become the
                // route destination.
                UseCaseHandler.getInstance()
                    .execute(new FetchSelectedPrediction(),
                        new FetchSelectedPrediction.RequestValues(
                            responseValues.locations().predictions().get(0).getPlaceId(),
                            token),
                        new UseCase.UseCaseCallback<FetchSelectedPrediction.ResponseValues>() {
                          @Override
                          public void onSuccess(
                              FetchSelectedPrediction.ResponseValues responseValues) {
                            if (view == null) {
                              return;
                            }

                            view.showProgress(false);

                            SearchLocation destination = responseValues.searchLocation();
                            // Without a callback, route planning opens with the destination as a
                            // serializable extra; with one, the caller receives the destination
                            // instead.
                            if (callback == null) {
                              Bundle extras = new Bundle();
                              extras.putSerializable("destination location", destination);
                              navigator.startActivity(NavigationPlanningActivity.class, extras);
                            } else {
                              callback.onStationForPlanningSelected(destination);
                            }
                          }

                          @Override
                          public void onError(
                              FetchSelectedPrediction.ResponseValues responseValues) {
                            if (view == null) {
                              return;
                            }

                            view.showProgress(false);
                            view.planRouteError();
                          }
                        });
              }

              // A failed search does not stop routing: the station's own name, address and
              // coordinates become the destination.
              @Override
              public void onError(SearchForLocation.ResponseValues responseValues) {
                if (view == null){
                  return;
                }

                view.showProgress(false);

                SearchLocation destination = new StationDetailSearchLocation(station);
                if (callback == null) {
                  Bundle extras = new Bundle();
                  extras.putSerializable("destination location", destination);
                  navigator.startActivity(NavigationPlanningActivity.class, extras);
                } else {
                  callback.onStationForPlanningSelected(destination);
                }
              }
            });
  }

  @Override
  public void showSpotDetail(SpotItem spot) {
    // The spot goes in as a serializable extra; unlike the other actions, this one needs no
    // attached view.
    Bundle extras = new Bundle();
    extras.putSerializable("spot", spot);
    navigator.startActivity(SpotDetailActivity.class, extras);
  }

  @Override
  public void uploadImage(MediaPicker.Result result) {
    if (view == null) {
      return;
    }

    // A logged-out user is sent to authentication and no upload is attempted.
    if (repository.isLoggedIn()) {
      if (connectivity.isOffline()) {
        view.showOfflineError();
        return;
      }

      view.showProgress(true);
      UseCaseHandler.getInstance()
          .execute(new AddImage(),
              new AddImage.RequestValues(station.getId(),
                  ImageUtil.getUriAsRequestBody(result.sharableImageUri())),
              new UseCase.UseCaseCallback<AddImage.ResponseValues>() {

                @Override
                public void onSuccess(AddImage.ResponseValues responseValues) {
                  if (view == null) {
                    return;
                  }

                  view.showProgress(false);
                  // Reloads the station so the view picks up the new image. This runs the full
                  // load path again, including its offline check and progress display.
                  loadChargingStation(StationDetailPresenter.this.station.getId());
                }

                @Override
                public void onError(AddImage.ResponseValues responseValues) {
                  if (view == null) {
                    return;
                  }

                  view.showProgress(false);
                  // A 401 means the session is no longer accepted, so the user is logged out and
                  // sent to sign in. Any other error shows the upload failure message.
                  if (responseValues.getErrorCode() == 401) {
                    repository.logout();
                    navigator.startActivity(AuthenticationActivity.class, null);
                  } else {

                    view.showImageUploadFailed();
                  }
                }
              });
    } else {
      navigator.startActivity(AuthenticationActivity.class, null);
    }
  }

  @Override
  public void toggleFavorite() {
    if (view == null) {
      return;
    }

    // Flips the stored state, then reads it back from the repository rather than assuming the flip
    // worked, so the view shows what the repository actually holds.
    if (repository.isFavorite(station)) {
      repository.removeFavorite(station);
    } else {
      repository.saveFavorite(station);
    }
    view.updateFavorite(repository.isFavorite(station));
  }

  @Override
  public void takeView(StationDetailContract.View view) {
    this.view = view;
  }

  @Override
  public void dropView() {
    this.view = null;
  }
}
