/*
 * Holds one checkable option: the id and title are fixed at construction, while the checked flag
 * can change through setChecked. No equals is defined, so two items are equal only when they are
 * the same object.
 */
package at.renrovia.autostrom.feature.add_station.add_spot;

class AddSpotCheckboxAdapterItem implements AddSpotCheckableAdapterItem {

    private final String itemId;
    private final String title;
    private boolean checked;

    AddSpotCheckboxAdapterItem(String itemId, String title, boolean checked) {
        this.itemId = itemId;
        this.title = title;
        this.checked = checked;
    }

    @Override
    public String itemId() {
        return itemId;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

}
