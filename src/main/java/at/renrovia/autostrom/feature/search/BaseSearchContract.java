/*
 * Pairs the search screen's presenter and view. The presenter receives typed text, a chosen
 * prediction or the my-location request, and it drives the view by toggling progress, the location
 * button and the proposal list, supplying predictions and raising offline or fetch errors.
 */
package at.renrovia.autostrom.feature.search;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

interface BaseSearchContract {

    interface Presenter extends BasePresenter<View> {
        void loadProposals(final String searchInput);

        void clickedProposal(final AutocompletePrediction prediction);

        void clickedUserLocation();
    }

    interface View extends BaseView<Presenter> {
        void displayProposals(final List<AutocompletePrediction> predictions);

        void showLocationButton(final boolean show);

        void showProgress(final boolean show);

        void fetchProposalError();

        void showOfflineError();

        void showProposals(final boolean show);
    }

}
