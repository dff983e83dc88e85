/*
 * Contract for one adapter row: identity, one image source, a title and a mutable selection.
 */
package at.renrovia.autostrom.feature.adapter.selectable_image;

public interface SelectableImageAdapterItem {
    String itemId();
    String imageUrl();
    int imageRes();
    String title();

    boolean isSelected();
    void setSelected(boolean selected);
}
