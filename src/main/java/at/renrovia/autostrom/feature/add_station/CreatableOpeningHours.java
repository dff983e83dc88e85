/*
 * Opening hours for a new station: either a preset type with an empty day list, or type 2 with the
 * days the user entered.
 */
package at.renrovia.autostrom.feature.add_station;

import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;

import java.util.ArrayList;
import java.util.List;

class CreatableOpeningHours implements OpeningHoursItem {

    private final int openingHoursType;
    private final List<OpeningDayItem> openingDays;


    CreatableOpeningHours(final List<OpeningDayItem> openingDays) {
        // Type 2 marks special opening times given as a list of days
        this.openingHoursType = 2;
        this.openingDays = openingDays;
    }

    /**
     * Preset constructor: the type is kept as given, with no days.
     */
    CreatableOpeningHours(final int openingHoursType) {
        this.openingHoursType = openingHoursType;
        this.openingDays = new ArrayList<>();
    }

    @Override
    public String getId() {
        return null;
    }

    /**
     * getType is a fixed 12 for every instance; the chosen preset or the 2 is reported by
     * getOpeningType.
     */
    @Override
    public Integer getType() {
        return 12;
    }

    @Override
    public Integer getOpeningType() {
        return openingHoursType;
    }

    @Override
    public List<OpeningDayItem> getDays() {
        return openingDays;
    }
}
