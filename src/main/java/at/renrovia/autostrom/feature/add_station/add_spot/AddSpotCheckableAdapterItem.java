/*
 * A list row with an id, a title and a mutable checked flag.
 */
package at.renrovia.autostrom.feature.add_station.add_spot;

interface AddSpotCheckableAdapterItem {
    String itemId();

    String title();

    boolean isChecked();

    void setChecked(boolean isChecked);
}
