// Stand-in for the Places SDK's AutocompletePrediction: one suggested place (id and text) for the typed query.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {

    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The whole description; a given style is spread over all of it.
     */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        SpannableString text = new SpannableString(fullText);
        if (matchStyle != null) {
            text.setSpan(CharacterStyle.wrap(matchStyle), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public String toString() {
        return "AutocompletePrediction{placeId=" + placeId + ", fullText=" + fullText + "}";
    }
}
