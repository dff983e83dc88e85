/*
 * Holds one selectable image entry made from an id, a title, a selection flag and exactly one
 * image source, either a remote URL or a local drawable resource. Each constructor sets one source
 * and leaves the other null. imageRes() turns the missing resource into 0, so callers test for 0
 * rather than null.
 */
package at.renrovia.autostrom.feature.adapter.selectable_image;

public class SelectImageAdapterItem implements SelectableImageAdapterItem {

    private final String itemId;
    private final String imageUrl;
    /**
     * Boxed so that null can mark an item built from a URL. The getter reports that case as 0.
     */
    private final Integer imageRes;
    private final String title;

    /**
     * The only mutable field. The adapter changes it through setSelected and then refreshes its
     * rows.
     */
    private boolean selected;

    public SelectImageAdapterItem(String itemId, String imageUrl, String title, boolean selected) {
        this.itemId = itemId;
        this.imageUrl = imageUrl;
        this.imageRes = null;
        this.title = title;
        this.selected = selected;
    }

    public SelectImageAdapterItem(String itemId, int imageRes, String title, boolean selected) {
        this.itemId = itemId;
        this.imageUrl = null;
        this.imageRes = imageRes;
        this.title = title;
        this.selected = selected;
    }

    @Override
    public String itemId() {
        return itemId;
    }

    @Override
    public String imageUrl() {
        return imageUrl;
    }

    /**
     * 0 for an item made with the URL constructor.
     */
    @Override
    public int imageRes() {
        return imageRes != null ? imageRes : 0;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
