package at.renrovia.autostrom.domain.interfaces;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

import java.io.Serializable;
import java.util.List;

// Wrapper that holds list of predictions and session token
public interface SearchLocationList extends Serializable {
    List<AutocompletePrediction> predictions();
    /**
     * Kept with the predictions so that a later place lookup can stay in the same autocomplete
     * session.
     */
    AutocompleteSessionToken sessionToken();
}
