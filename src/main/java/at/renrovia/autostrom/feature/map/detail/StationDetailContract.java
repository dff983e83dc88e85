/*
 * Defines the two sides of the station detail screen. The view only renders station data, reviews,
 * favourite state, distance, progress and errors. The presenter takes user actions such as loading
 * a station, opening a spot, planning a route, uploading an image and toggling the favourite, and
 * reports back through the view.
 */
package at.renrovia.autostrom.feature.map.detail;

import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.ReviewItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.melvitra.media.MediaPicker;
import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

public interface StationDetailContract {

  interface View extends BaseView<Presenter> {

    void updateChargingStation(ChargingStationItem station);

    void updateReviewList(List<ReviewItem> reviews);

    void updateLoadMoreReviewsAction(boolean visible);

    void updateFavorite(boolean favorite);

    /**
     * Boxed so that null can mean no known distance; the presenter passes null when location
     * permission is missing.
     */
    void updateDistance(Double distance);

    void showProgress(boolean show);

    void detailLoadingError();

    void planRouteError();

    void showOfflineError();

    void showImageUploadFailed();
  }

  interface Presenter extends BasePresenter<View> {

    void loadChargingStation(String stationId);

    void showSpotDetail(SpotItem spot);

    /**
     * The callback may be null, in which case the presenter opens route planning itself.
     */
    void planRoute(BaseStationDetailFragment.NavigationPlanningCallback callback);

    void uploadImage(MediaPicker.Result result);

    void toggleFavorite();
  }
}
