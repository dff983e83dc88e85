package at.renrovia.autostrom.feature.add_station.add_opening_days;

import at.renrovia.etfdatasource.domain.OpeningDayItem;

/**
 * One entered opening day sent with a station. A closed day has no from and to.
 */
class CreatableOpeningDay implements OpeningDayItem {

    private final int weekday;
    private final String from;
    private final String to;

    CreatableOpeningDay(final int weekday, final String from, final String to) {
        this.weekday = weekday;
        this.from = from;
        this.to = to;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Integer getType() {
        return 13;
    }

    @Override
    public Integer getName() {
        return weekday;
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public String getTo() {
        return to;
    }
}
