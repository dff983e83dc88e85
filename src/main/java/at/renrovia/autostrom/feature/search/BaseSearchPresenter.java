/*
 * Turns the search screen's events into asynchronous use cases and an activity result.
 * loadProposals and clickedProposal first check for an attached view and for connectivity. They
 * then show progress and run SearchForLocation or FetchSelectedPrediction on UseCaseHandler with
 * the current session token. The callbacks return early once the view has been dropped. A chosen
 * prediction or the user-location choice ends as a RESULT_OK bundle set through the navigator.
 */
package at.renrovia.autostrom.feature.search;

import android.app.Activity;
import android.os.Bundle;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.autostrom.domain.search.FetchSelectedPrediction;
import at.renrovia.autostrom.domain.search.SearchForLocation;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.melvitra.support.connectivity.Connectivity;
import com.melvitra.support.domain.UseCase;
import com.melvitra.support.domain.UseCaseHandler;

import java.util.concurrent.Future;

class BaseSearchPresenter implements BaseSearchContract.Presenter {

    private final RenroviaUiNavigator navigator;
    private final Connectivity connectivity;

    private BaseSearchContract.View view;
    /**
     * Holds the future of the latest search so that a newer search can cancel it.
     */
    private Future loadProposalUseCase;
    /**
     * Set and cleared together with view. Because both use cases return early when no view is
     * attached, they always run with a token created by takeView.
     */
    private AutocompleteSessionToken sessionToken;

    BaseSearchPresenter(final RenroviaUiNavigator navigator, final Connectivity connectivity) {
        this.navigator = navigator;
        this.connectivity = connectivity;
    }

    @Override
    public void loadProposals(final String searchInput) {

        if (view == null) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        // The location button stays hidden after the search finishes. Only clearing the input in
        // the activity brings it back.
        view.showLocationButton(false);
        view.showProgress(true);

        if (loadProposalUseCase != null) {
            // Cancels with interruption permitted, so a search that has already started may be
            // interrupted.
            loadProposalUseCase.cancel(true);
        }

        loadProposalUseCase = UseCaseHandler.getInstance().execute(
                new SearchForLocation(),
                new SearchForLocation.RequestValues(
                        searchInput,
                        sessionToken
                ),

                new UseCase.UseCaseCallback<SearchForLocation.ResponseValues>() {

                    @Override
                    public void onSuccess(final SearchForLocation.ResponseValues response) {

                        if (view == null) {
                            return;
                        }

                        view.showProgress(false);
                        // The list is made visible before it is filled.
                        view.showProposals(true);
                        view.displayProposals(response.locations().predictions());
                    }

                    @Override
                    public void onError(final SearchForLocation.ResponseValues response) {

                        if (view == null) {
                            return;
                        }

                        // Only the spinner is cleared, so the previous proposals stay on screen.
                        view.showProgress(false);
                    }
                }
        );
    }
    @Override
    public void clickedProposal(final AutocompletePrediction prediction) {

        if (view == null) {
            return;
        }

        if (connectivity.isOffline()) {
            view.showOfflineError();
            return;
        }

        view.showProgress(true);

        // This future is not stored, so later searches do not cancel a place fetch.
        UseCaseHandler.getInstance().execute(
                new FetchSelectedPrediction(),
                new FetchSelectedPrediction.RequestValues(
                        prediction.getPlaceId(),
                        sessionToken
                ),
                new UseCase.UseCaseCallback<FetchSelectedPrediction.ResponseValues>() {

                    @Override
                    public void onSuccess(final FetchSelectedPrediction.ResponseValues response) {

                        if (view == null) {
                            return;
                        }

                        view.showProgress(false);

                        final Bundle extras = new Bundle();
                        // The key is inherited from BaseSearchActivity through SearchActivity. The
                        // fetched SearchLocation travels as a Serializable.
                        extras.putSerializable(SearchActivity.KEY_SEARCH_LOCATION_RESULT, response.searchLocation());
                        navigator.setActivityResult(Activity.RESULT_OK, extras);
                    }

                    @Override
                    public void onError(final FetchSelectedPrediction.ResponseValues response) {

                        if (view == null) {
                            return;
                        }

                        view.showProgress(false);
                        view.fetchProposalError();
                    }
                }
        );
    }

    @Override
    public void clickedUserLocation() {
        final Bundle extras = new Bundle();
        extras.putBoolean(SearchActivity.KEY_USER_LOCATION_RESULT, true);
        navigator.setActivityResult(Activity.RESULT_OK, extras);
    }

    @Override
    public void takeView(final BaseSearchContract.View view) {
        this.view = view;
        // A new token is created on every attach, so the searches and the fetch made between one
        // resume and the next pause share a single session.
        this.sessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override
    public void dropView() {
        this.view = null;
        this.sessionToken = null;
    }
}
