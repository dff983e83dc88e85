/*
 * Drives the screen that adds or edits a charging station. It keeps the spots, special opening
 * hours and geocoded device address across view attachments, validates the form and builds a
 * CreatableChargingStation from it. One shared instance lives in a static field until
 * cancelCreatingSpot or onDestroy clears it, so state survives takeView and dropView cycles. The
 * spot and opening-day sub-screens are lazily created fragments that report back through the
 * listener methods. Saving runs chained use cases: a typed address is first turned into
 * coordinates by a place search and a fetch, then edit mode calls EditStation, and otherwise
 * CheckStationExists runs before AddStation.
 */
package at.renrovia.autostrom.feature.add_station;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.data.Repository;
import at.renrovia.autostrom.domain.charging_station.AddStation;
import at.renrovia.autostrom.domain.charging_station.CheckStationExists;
import at.renrovia.autostrom.domain.charging_station.EditStation;
import at.renrovia.autostrom.domain.geocode.GetUserLocationAsAddress;
import at.renrovia.autostrom.domain.interfaces.SearchLocation;
import at.renrovia.autostrom.domain.search.FetchSelectedPrediction;
import at.renrovia.autostrom.domain.search.SearchForLocation;
import at.renrovia.autostrom.feature.add_station.add_opening_days.AddOpeningDaysFragment;
import at.renrovia.autostrom.feature.add_station.add_spot.AddSpotFragment;
import at.renrovia.autostrom.feature.authentication.AuthenticationActivity;
import at.renrovia.autostrom.widget.EtfMobilityBottomSheetDialogFragment;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.ArrayList;
import java.util.List;

class AddStationPresenter implements AddStationContract.Presenter,
        AddSpotFragment.AddSpotCallbackListener, AddOpeningDaysFragment.AddOpeningDaysCallbackListener {

    /**
     * Shared instance returned by get. cancelCreatingSpot and onDestroy clear it, so the next get
     * builds a fresh presenter with no spots, no special hours and edit mode off.
     */
    private static AddStationPresenter instance;

    /**
     * Spots collected for the station, addressed by the same indexes the view uses. The list
     * object itself goes into CreatableChargingStation, which stores it as given.
     */
    private final List<SpotItem> addedSpots = new ArrayList<>();
    /**
     * Set only by a successful device-location lookup. createStationWithUserAddress reads its
     * coordinates, thoroughfare and address fields.
     */
    private Address userAddress;
    /**
     * Special opening hours of type 2 from the opening-days screen; null when none were entered or
     * after they were cleared.
     */
    private OpeningHoursItem specialOpeningHours;
    /**
     * Set once the opening-days screen is cancelled, so that takeView tells the view to reset its
     * opening-time choice when no special hours are stored.
     */
    private boolean clearOpeningTimesSelection = false;
    private AddStationContract.View view;
    private final Repository repository;
    private final Connectivity connectivity;
    private final Geocoder geocoder;
    private final RenroviaUiNavigator navigator;

    /**
     * Set by setEditMode. It decides whether saving goes to EditStation with stationToEditId or to
     * the duplicate check followed by AddStation.
     */
    private boolean isInEditMode = false;
    private String stationToEditId;

    private AddSpotFragment addSpotFragment;
    private AddOpeningDaysFragment addOpeningDaysFragment;

    private AddStationPresenter(final RenroviaUiNavigator navigator, final Repository repository,
                                final Connectivity connectivity, Geocoder geocoder) {
        this.navigator = navigator;
        this.repository = repository;
        this.connectivity = connectivity;
        this.geocoder = geocoder;
    }

    /**
     * The arguments are used only when no instance exists yet; later calls return the existing
     * presenter and ignore the dependencies passed in.
     */
    static AddStationPresenter get(final RenroviaUiNavigator navigator, final Repository repository,
                                   final Connectivity connectivity, Geocoder geocoder) {
        if (instance == null) {
            instance = new AddStationPresenter(navigator, repository, connectivity, geocoder);
        }
        return instance;
    }

    @Override
    public void setSpotsToEdit(List<SpotItem> spots) {
        addedSpots.clear();
        addedSpots.addAll(spots);
    }

    /**
     * When checked, this starts an asynchronous geocode of the device location; on success it
     * stores and shows the address and disables custom address entry. When unchecked, it only
     * re-enables custom entry and leaves any earlier userAddress in place.
     */
    @Override
    public void onUseUserLocation(boolean checked) {
        if (view == null) {
            return;
        }
        // The offline check comes before both branches, so even unchecking while offline only
        // shows the error and leaves custom entry as it was.
        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }
        if (checked) {
            view.showProgress(true);
            GetUserLocationAsAddress.RequestValues requestValues = new GetUserLocationAsAddress.RequestValues(geocoder);
            UseCaseHandler.getInstance().execute(new GetUserLocationAsAddress(), requestValues,
                    new UseCase.UseCaseCallback<GetUserLocationAsAddress.ResponseValues>() {
                        @Override
                        public void onSuccess(GetUserLocationAsAddress.ResponseValues response) {
                            // The view may have been dropped while the lookup ran; the result is
                            // then discarded and userAddress is not updated.
                            if (view == null) {
                                return;
                            }
                            userAddress = response.userAddress();
                            view.showProgress(false);
                            view.setUserAddress(response.userAddress());
                            view.enableCustomLocation(false);
                        }

                        @Override
                        public void onError(GetUserLocationAsAddress.ResponseValues response) {
                            if (view == null) {
                                return;
                            }
                            view.showProgress(false);
                            view.userLocationNotFound();
                        }
                    });
        } else {
            view.enableCustomLocation(true);
        }
    }

    /**
     * Reuses the single AddSpotFragment, calling clearUp on it before showing it in
     * R.id.container. Every sub-screen in this class is shown with the same showFragment flags.
     */
    @Override
    public void createSpot() {
        getAddSpotFragment().clearUp();
        navigator.showFragment(getAddSpotFragment(), R.id.container, true, false);
    }


    /**
     * Example: with spots [A, B, C], index 1 and spot X give [A, X, C] and the view gets
     * spotEdited(X, 1); index -1 gives [A, B, C, X] and a full updateSpots. The list changes even
     * without a view, and takeView later replays it.
     */
    @Override
    public void addSpotToStation(SpotItem newSpot, int editingIndex) {
        // An index of -1 means a new spot, otherwise the spot at that index is replaced
        if (editingIndex == -1) {
            addedSpots.add(newSpot);
            if (view != null) {
                view.updateSpots(addedSpots);
            }
        } else {
            addedSpots.remove(editingIndex);
            addedSpots.add(editingIndex, newSpot);
            if (view != null) {
                view.spotEdited(newSpot, editingIndex);
            }
        }
    }

    /**
     * Only spots with a plug open the bottom sheet titled with the plug name. The positive button
     * edits the spot, the negative one removes it and dismissing does nothing; a spot with a null
     * plug is ignored.
     */
    @Override
    public void selectedSpot(SpotItem spot, int indexOfSpot) {
        if (spot.getPlug() != null) {
            navigator.showDialog(EtfMobilityBottomSheetDialogFragment.createWithTitle(spot.getPlug().getName(),
                    R.string.add_charging_station_selected_plug_negative,
                    R.string.add_charging_station_selected_plug_positive,
                    new EtfMobilityBottomSheetDialogFragment.InteractionListener() {
                        @Override
                        public void onPositiveClicked() {
                            editPlug(spot, indexOfSpot);
                        }

                        @Override
                        public void onNegativeClicked() {
                            removeSpot(indexOfSpot);
                        }

                        @Override
                        public void onDismissed() {

                        }
                    }));
        }
    }

    /**
     * Same order as createSpot: clearUp resets the shared fragment first, then editSpot hands it
     * the spot and its list index.
     */
    private void editPlug(SpotItem spot, int indexOfSpot) {
        getAddSpotFragment().clearUp();
        getAddSpotFragment().editSpot(spot, indexOfSpot);
        navigator.showFragment(getAddSpotFragment(), R.id.container, true, false);
    }

    /**
     * The view removes the row before the list drops the entry. Both use the same index, so they
     * stay aligned only while the view's order matches addedSpots.
     */
    private void removeSpot(final int indexOfSpot) {
        if (view != null) {
            view.removeSpot(indexOfSpot);
        }
        addedSpots.remove(indexOfSpot);
    }


    /**
     * Drops the stored special hours and hides their display; clearOpeningTimesSelection is not
     * touched here.
     */
    @Override
    public void clearSpecialOpeningTimes() {
        specialOpeningHours = null;
        if(view != null){
            view.showSpecialOpeningTimes(false);
        }
    }

    @Override
    public void specialOpeningTimesSelected() {
        if (view == null) {
            return;
        }
        // The days screen opens 200 ms later on a Handler bound to the calling thread's Looper.
        // The view null check happens only before posting, not when the delayed task runs.
        new Handler().
                postDelayed(() -> {
                    getAddOpeningDaysFragment().clearUp();
                    navigator.showFragment(getAddOpeningDaysFragment(), R.id.container, true, false);
                }, 200);
    }


    /**
     * Wraps the days as type 2 hours, the value the create methods choose when openingTimesType is
     * 2, and shows them if a view is attached.
     */
    @Override
    public void addSpecialOpeningTimes(List<OpeningDayItem> openingDays) {
        specialOpeningHours = new CreatableOpeningHours(openingDays);
        if (view != null) {
            view.showSpecialOpeningTimes(true);
            view.setSpecialOpeningTimes(specialOpeningHours.getDays());
        }
    }

    /**
     * Resets the shared days fragment, then loads the stored special hours into it for editing.
     */
    @Override
    public void editSpecialOpeningTimes() {
        if (view == null) {
            return;
        }
        getAddOpeningDaysFragment().clearUp();
        getAddOpeningDaysFragment().editTimes(specialOpeningHours);
        navigator.showFragment(getAddOpeningDaysFragment(), R.id.container, true, false);
    }

    /**
     * Destroys both sub-fragments and clears the static instance before finishing, so reopening
     * the screen starts with no spots and edit mode off.
     */
    @Override
    public void cancelCreatingSpot() {
        getAddSpotFragment().destroy();
        getAddOpeningDaysFragment().destroy();
        instance = null;
        navigator.finish();
    }

    /**
     * Builds the station from the geocoded device address. The name is stationName used as a
     * format pattern with the thoroughfare as its argument, and the coordinates and address item
     * come from userAddress. Login and connectivity are not checked here; updateStation and
     * checkStationExisting check both.
     */
    @Override
    public void createStationWithUserAddress(final String stationName, final int parkingSpace, final int singleLaneSpace,
                                             final boolean isParkingFree, final int openingTimesType, final Editable phone) {
        if (view == null) {
            return;
        }
        // An empty phone is allowed; a non-empty one must fully match Android's PHONE pattern.
        if (!TextUtils.isEmpty(phone)) {
            if (!Patterns.PHONE.matcher(phone).matches()) {
                view.phoneInvalid();
                return;
            }
        }
        // At least one spot is required, for new and edited stations alike.
        if (addedSpots.isEmpty()) {
            view.spotsMissing();
            return;
        }
        // Type 2 uses the special opening times entered by the user
        OpeningHoursItem openingTimes = openingTimesType == 2 ? specialOpeningHours : new CreatableOpeningHours(openingTimesType);
        view.showProgress(true);
        // Example: stationName "%s Station" with thoroughfare "Main Street" gives "Main Street
        // Station". An empty phone field becomes an empty string through toString.
        CreatableChargingStation chargingStationToCreate = new CreatableChargingStation(String.format(stationName,
                userAddress.getThoroughfare()), userAddress.getLatitude(), userAddress.getLongitude(),
                new CreatableAddressItem(userAddress), isParkingFree, parkingSpace, singleLaneSpace, openingTimes, addedSpots,
                phone.toString());

        if (isInEditMode) {
            updateStation(chargingStationToCreate);
        } else {
            checkStationExisting(chargingStationToCreate);
        }
    }

    /**
     * Validates street, number, postal code, city, phone and spots in that order and stops at the
     * first failure with its own view message. A logged-out user goes to authentication before any
     * network call. Otherwise the typed address is resolved to coordinates and then takes the same
     * edit-or-create step as the user-address path.
     */
    @Override
    public void createStationWithAddress(final String stationName, final Editable street, final Editable streetNumber,
                                         final Editable postal, final Editable city, final int parkingSpace,
                                         final int singleLaneSpace, final boolean isParkingFree, int openingTimesType,
                                         final Editable phone) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(street)) {
            view.streetEmpty();
            return;
        }
        if (TextUtils.isEmpty(streetNumber)) {
            view.streetNumberEmpty();
            return;
        }
        if (TextUtils.isEmpty(postal)) {
            view.postalEmpty();
            return;
        }
        if (TextUtils.isEmpty(city)) {
            view.cityEmpty();
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            if (!Patterns.PHONE.matcher(phone).matches()) {
                view.phoneInvalid();
                return;
            }
        }
        if (addedSpots.isEmpty()) {
            view.spotsMissing();
            return;
        }

        final OpeningHoursItem openingTimes = openingTimesType == 2 ? specialOpeningHours :
                new CreatableOpeningHours(openingTimesType);
        if (repository.isLoggedIn()) {
            if (connectivity.isOffline()) {
                view.showOfflineError();
                return;
            }
            // The query joins the fields as street, number, comma, postal code, city. For example
            // Main St, 5, 1010, Vienna gives "Main St 5, 1010 Vienna".
            view.showProgress(true);
            // Geocode the entered address: search for it, then fetch the first prediction's place
            String customAddress = street + " " + streetNumber + ", " + postal + " " + city;
            // One session token is shared by the search and the following fetch, so both requests
            // belong to a single Places autocomplete session.
            AutocompleteSessionToken sessionToken = AutocompleteSessionToken.newInstance();
            UseCaseHandler.getInstance().execute(new SearchForLocation(),
                    new SearchForLocation.RequestValues(customAddress, sessionToken),
                    new UseCase.UseCaseCallback<SearchForLocation.ResponseValues>() {
                        @Override
                        public void onSuccess(SearchForLocation.ResponseValues searchResponse) {
                            // Only the first prediction's place id is fetched.
                            UseCaseHandler.getInstance().execute(new FetchSelectedPrediction(),
                                    new FetchSelectedPrediction.RequestValues(searchResponse.locations().predictions().get(0).getPlaceId(), sessionToken),
                                    new UseCase.UseCaseCallback<FetchSelectedPrediction.ResponseValues>() {
                                        @Override
                                        public void onSuccess(FetchSelectedPrediction.ResponseValues fetchResponse) {
                                            SearchLocation location = fetchResponse.searchLocation();
                                            // Only the coordinates come from the fetched place.
                                            // The name pattern is filled with the typed street,
                                            // and the address item keeps the text exactly as
                                            // typed.
                                            CreatableChargingStation chargingStationToCreate = new CreatableChargingStation(
                                                    String.format(stationName, street.toString()), location.location().getLatitude(), location.location().getLongitude(),
                                                    new CreatableAddressItem(street.toString(), streetNumber.toString(), city.toString(), postal.toString()), isParkingFree, parkingSpace,
                                                    singleLaneSpace, openingTimes, addedSpots, phone.toString());

                                            if (isInEditMode) {
                                                updateStation(chargingStationToCreate);
                                            } else {
                                                checkStationExisting(chargingStationToCreate);
                                            }
                                        }

                                        @Override
                                        public void onError(FetchSelectedPrediction.ResponseValues response) {
                                            if (view == null) {
                                                return;
                                            }
                                            view.showProgress(false);
                                            view.customLocationNotFound();
                                        }
                                    });
                        }

                        // A failed search and a failed fetch both end the progress indicator and
                        // report customLocationNotFound.
                        @Override
                        public void onError(SearchForLocation.ResponseValues response) {
                            if (view == null) {
                                return;
                            }
                            view.showProgress(false);
                            view.customLocationNotFound();
                        }
                    });

        } else {
            // Not logged in: no progress was shown in this branch, and the authentication screen
            // opens with the form left as it is.
            navigator.startActivity(AuthenticationActivity.class, null);
        }
    }

    /**
     * Sends the edit for stationToEditId. When offline it also hides the progress, because the
     * callers already showed it. A 401 response logs out and reopens authentication, other errors
     * show editStationError, and success destroys both sub-fragments and finishes the screen.
     */
    private void updateStation(final ChargingStationItem chargingStation) {
        if (view == null) {
            return;
        }
        if (repository.isLoggedIn()) {
            if (connectivity.isOffline()) {
                view.showOfflineError();
                view.showProgress(false);
                return;
            }
            EditStation.RequestValues requestValues = new EditStation.RequestValues(stationToEditId, chargingStation);
            UseCaseHandler.getInstance().execute(new EditStation(), requestValues,
                    new UseCase.UseCaseCallback<EditStation.ResponseValues>() {
                        @Override
                        public void onSuccess(EditStation.ResponseValues response) {
                            if (view == null) {
                                return;
                            }
                            view.showProgress(false);
                            getAddSpotFragment().destroy();
                            getAddOpeningDaysFragment().destroy();
                            view.stationUpdated();
                            navigator.finish();
                        }

                        @Override
                        public void onError(EditStation.ResponseValues response) {
                            if (view == null) {
                                return;
                            }
                            view.showProgress(false);
                            if (response.errorCode() == 401) {
                                repository.logout();
                                navigator.startActivity(AuthenticationActivity.class, null);
                            } else {
                                view.editStationError();
                            }
                        }
                    });

        } else {
            navigator.startActivity(AuthenticationActivity.class, null);
        }
    }

    /**
     * Asks the backend for stations at the new station's coordinates. With no match it adds at
     * once. Otherwise a sheet lists the matches: its positive button still adds, while the
     * negative button or a dismiss only hides the progress and leaves the form for changes.
     */
    private void checkStationExisting(final ChargingStationItem chargingStationToCreate) {
        if (view == null) {
            return;
        }
        if (repository.isLoggedIn()) {
            if (connectivity.isOffline()) {
                view.showOfflineError();
                view.showProgress(false);
                return;
            }

            // The coordinates arrive as BigDecimal values wrapped by CreatableChargingStation, and
            // doubleValue turns them back into doubles for the request.
            CheckStationExists.RequestValues requestValues = new CheckStationExists.RequestValues(
                    chargingStationToCreate.getLat().doubleValue(), chargingStationToCreate.getLng().doubleValue());
            UseCaseHandler.getInstance().execute(new CheckStationExists(), requestValues,
                    new UseCase.UseCaseCallback<CheckStationExists.ResponseValues>() {
                        @Override
                        public void onSuccess(CheckStationExists.ResponseValues response) {
                            if (view == null) {
                                return;
                            }
                            if (response.getStations().isEmpty()) {
                                addStation(chargingStationToCreate);
                            } else {
                                navigator.showDialog(EtfMobilityBottomSheetDialogFragment.createWithTitleAndExistingStationList(
                                        R.string.add_charging_station_already_existing_title,
                                        R.string.add_charging_station_already_existing_negative,
                                        R.string.add_charging_station_already_existing_positive,
                                        response.getStations(),
                                        new EtfMobilityBottomSheetDialogFragment.InteractionListener() {
                                            @Override
                                            public void onPositiveClicked() {
                                                addStation(chargingStationToCreate);
                                            }

                                            @Override
                                            public void onNegativeClicked() {
                                                if (view == null) {
                                                    return;
                                                }
                                                view.showProgress(false);
                                            }

                                            @Override
                                            public void onDismissed() {
                                                if (view == null) {
                                                    return;
                                                }
                                                view.showProgress(false);
                                            }
                                        }));
                            }
                        }

                        @Override
                        public void onError(CheckStationExists.ResponseValues response) {
                            if (view == null) {
                                return;
                            }
                            view.showProgress(false);
                            // A 401 response logs out and reopens authentication; any other error
                            // code shows createStationError.
                            if (response.getErrorCode() == 401) {
                                repository.logout();
                                navigator.startActivity(AuthenticationActivity.class, null);
                            } else {
                                view.createStationError();
                            }
                        }
                    });

        } else {
            navigator.startActivity(AuthenticationActivity.class, null);
        }
    }

    /**
     * The final create call, reached only through the duplicate check. It repeats the login and
     * offline checks because the duplicate sheet's positive button can call it some time after the
     * check.
     */
    private void addStation(final ChargingStationItem chargingStationToCreate) {
        if (view == null) {
            return;
        }
        if (repository.isLoggedIn()) {
            if (connectivity.isOffline()) {
                view.showOfflineError();
                view.showProgress(false);
                return;
            }

            final AddStation.RequestValues requestValues = new AddStation.RequestValues(chargingStationToCreate);
            UseCaseHandler.getInstance().execute(new AddStation(), requestValues,
                    new UseCase.UseCaseCallback<AddStation.ResponseValues>() {
                        @Override
                        public void onSuccess(AddStation.ResponseValues response) {
                            if (view == null) {
                                return;
                            }
                            // On success it clears the progress, destroys the shared
                            // sub-fragments, notifies the view and finishes the screen.
                            view.showProgress(false);
                            getAddSpotFragment().destroy();
                            getAddOpeningDaysFragment().destroy();
                            view.stationCreated();
                            navigator.finish();
                        }

                        @Override
                        public void onError(AddStation.ResponseValues response) {
                            if (view == null) {
                                return;
                            }
                            view.showProgress(false);
                            if (response.errorCode() == 401) {
                                repository.logout();
                                navigator.startActivity(AuthenticationActivity.class, null);
                            } else {
                                view.createStationError();
                            }
                        }
                    });

        } else {
            navigator.startActivity(AuthenticationActivity.class, null);
        }
    }

    /**
     * Only clears the static reference; the fragments and the spot list stay with this object,
     * which the next get no longer returns.
     */
    @Override
    public void onDestroy() {
        instance = null;
    }

    @Override
    public void setEditMode(String stationId) {
        isInEditMode = true;
        stationToEditId = stationId;
    }

    /**
     * Replays the stored state into a newly attached view: spots if any, then special hours if
     * set, or else the reset flag, then edit mode. clearOpeningTimesSelection is never set back to
     * false, so every later attach without special hours clears the selection again.
     */
    @Override
    public void takeView(AddStationContract.View view) {
        this.view = view;
        if (!addedSpots.isEmpty()) {
            view.updateSpots(addedSpots);
        }
        if (specialOpeningHours != null) {
            view.showSpecialOpeningTimes(true);
            view.setSpecialOpeningTimes(specialOpeningHours.getDays());
        } else if (clearOpeningTimesSelection) {
            view.clearOpeningTimeSelection();
        }

        view.setEditView(isInEditMode);
    }

    @Override
    public void dropView() {
        this.view = null;
    }


    /**
     * Created once per presenter, with this presenter as its callback listener, and reused for
     * every create and edit of a spot.
     */
    private AddSpotFragment getAddSpotFragment() {
        if (addSpotFragment == null) {
            addSpotFragment = AddSpotFragment.newInstance(this);
        }
        return addSpotFragment;
    }

    private AddOpeningDaysFragment getAddOpeningDaysFragment() {
        if (addOpeningDaysFragment == null) {
            addOpeningDaysFragment = AddOpeningDaysFragment.newInstance(this);
        }
        return addOpeningDaysFragment;
    }

    /**
     * Fragment callback; forwards to addSpotToStation with the same index meaning.
     */
    @Override
    public void onSpotCreated(SpotItem spotToAdd, int editingIndex) {
        addSpotToStation(spotToAdd, editingIndex);
    }

    @Override
    public void openingDaysCreated(List<OpeningDayItem> newSpecialOpeningDays) {
        addSpecialOpeningTimes(newSpecialOpeningDays);
    }

    /**
     * Cancelling the days screen clears any stored hours and sets the flag that makes takeView
     * reset the opening-time selection.
     */
    @Override
    public void openingDayAddingCanceled() {
        clearSpecialOpeningTimes();
        clearOpeningTimesSelection = true;
    }
}
