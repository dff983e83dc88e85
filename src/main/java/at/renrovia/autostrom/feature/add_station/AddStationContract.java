/*
 * Declares the two sides of the add-station screen, joined through BaseView and BasePresenter. The
 * View receives progress, address, per-field error, spot-list, opening-time and result callbacks.
 * The Presenter receives the user's actions: choosing the user's or a custom location, editing
 * spots and special opening times, and creating or editing a station. Both station-creation
 * methods take the same station details, and only the custom-address variant also takes street,
 * number, postal code and city.
 */
package at.renrovia.autostrom.feature.add_station;

import android.location.Address;
import android.text.Editable;

import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

interface AddStationContract {
    /**
     * Interface constant, implicitly public static final, so both implementations share the same
     * value.
     */
    int MAX_PARKING_PLACES = 10;

    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        void setUserAddress(Address address);

        void spotsMissing();

        void streetEmpty();

        void postalEmpty();

        void cityEmpty();

        void streetNumberEmpty();

        void stationCreated();

        void stationUpdated();

        void showOfflineError();

        void userLocationNotFound();

        void customLocationNotFound();

        void updateSpots(List<SpotItem> spots);

        void phoneInvalid();

        void enableCustomLocation(boolean enable);

        void setEditView(boolean isEdit);

        void editStationError();

        void createStationError();

        void spotEdited(SpotItem spot, int position);

        void removeSpot(int position);

        void showSpecialOpeningTimes(boolean show);

        void clearOpeningTimeSelection();

        void setSpecialOpeningTimes(List<OpeningDayItem> dates);
    }

    interface Presenter extends BasePresenter<View> {
        void onDestroy();

        void setEditMode(String savedStationId);

        void onUseUserLocation(boolean useUserLocation);

        void createSpot();

        /**
         * Fields arrive as Editable objects rather than strings, so an implementation reads their
         * current text when it handles the call.
         */
        void createStationWithAddress(String stationName, Editable street, Editable streetNumber, Editable postal, Editable city, int parkingSpace, int singleLaneSpace, boolean isParkingFree, int openingTimesType, Editable phone);

        /**
         * Counterpart of createStationWithAddress for the user's own address, so no address
         * fields are passed.
         */
        void createStationWithUserAddress(String stationName, int parkingSpace, int singleLaneSpace, boolean isParkingFree, int openingTimesType, Editable phone);

        void addSpotToStation(SpotItem spot, int position);

        void setSpotsToEdit(List<SpotItem> spots);

        void cancelCreatingSpot();

        void selectedSpot(SpotItem spot, int position);

        void specialOpeningTimesSelected();

        void clearSpecialOpeningTimes();

        void addSpecialOpeningTimes(List<OpeningDayItem> openingDays);

        void editSpecialOpeningTimes();
    }
}
