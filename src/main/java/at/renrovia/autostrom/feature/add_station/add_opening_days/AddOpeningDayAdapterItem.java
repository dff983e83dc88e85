package at.renrovia.autostrom.feature.add_station.add_opening_days;

/**
 * Mutable row model for one weekday (1 = Monday … 7 = Sunday). Times are "HH:mm" strings or null.
 * A closed day keeps no times.
 */
class AddOpeningDayAdapterItem {

    private final int weekday;
    private boolean open;
    private String from;
    private String to;

    AddOpeningDayAdapterItem(int weekday) {
        this.weekday = weekday;
    }

    int weekday() {
        return weekday;
    }

    boolean isOpen() {
        return open;
    }

    void setOpen(boolean open) {
        this.open = open;
        if (!open) {
            from = null;
            to = null;
        }
    }

    String from() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    String to() {
        return to;
    }

    void setTo(String to) {
        this.to = to;
    }
}
