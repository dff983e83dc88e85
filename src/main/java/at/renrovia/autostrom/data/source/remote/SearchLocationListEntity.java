/*
 * Keeps a list of place autocomplete predictions together with the session token they were
 * requested under, so a caller can hand that same token to a later Places request. The constructor
 * is package-private, so only code in this package creates instances.
 */
package at.renrovia.autostrom.data.source.remote;

import at.renrovia.autostrom.domain.interfaces.SearchLocationList;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.util.List;

public class SearchLocationListEntity implements SearchLocationList {

    private final List<AutocompletePrediction> predictions;
    private final AutocompleteSessionToken sessionToken;

    SearchLocationListEntity(List<AutocompletePrediction> predictions, AutocompleteSessionToken sessionToken) {
        this.predictions = predictions;
        this.sessionToken = sessionToken;
    }

    @Override
    public List<AutocompletePrediction> predictions() {
        // Returns the list passed to the constructor itself, not a copy; changes made through it
        // are seen by every holder.
        return predictions;
    }

    @Override
    public AutocompleteSessionToken sessionToken() {
        return sessionToken;
    }
}
