/*
 * Shows selectable image items in a RecyclerView, limited to the first three unless showAll is
 * set. The adapter keeps its own list of the items. setData replaces that list. deselectAll and
 * selectPlugs change selection flags, and setShowAll changes how many rows show; each then
 * refreshes every row. Each view holder draws one item's image, title and selected styling. Taps
 * go to the shared interaction listener with the item and its adapter position, and the holder
 * itself never changes selection.
 */
package at.renrovia.autostrom.feature.adapter.selectable_image;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.etfdatasource.domain.PlugItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SelectableImageAdapter extends RecyclerView.Adapter<SelectableImageAdapter.SelectableImageViewHolder> {

    private static final String TAG = "SelectableImageAdapter";

    private final int imagePlaceholderRes;
    /**
     * setData copies the caller's list into this one, so later changes to that list do not reach
     * the adapter. The item objects are shared, though, so setSelected on them is seen here.
     */
    private final List<SelectableImageAdapterItem> data = new ArrayList<>();
    private final SelectableImageInteractionListener interactionListener;

    /**
     * False by default, so a new adapter shows at most three rows.
     */
    private boolean showAll = false;

    public SelectableImageAdapter(int imagePlaceholderRes, SelectableImageInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
        this.imagePlaceholderRes = imagePlaceholderRes;
    }

    /**
     * Replaces rather than appends, so an empty list leaves no rows. Passing null makes addAll
     * throw.
     */
    public void setData(List<SelectableImageAdapterItem> items) {
        data.clear();
        data.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public SelectableImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectableImageViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_selectable_image, parent, false),
                interactionListener,
                imagePlaceholderRes
        );
    }

    @Override
    public void onBindViewHolder(SelectableImageViewHolder holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        // Example: with 5 items this returns 3 until setShowAll(true), then 5. With 2 items it
        // returns 2 either way. While collapsed, positions 3 and 4 are never bound.
        if(showAll) {
            return data.size();
        } else {
            return Math.min(data.size(), 3);
        }
    }

    public void deselectAll() {
        for (SelectableImageAdapterItem item : data) {
            item.setSelected(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Only turns selection on. Items that are already selected but not in plugs stay selected, so
     * an exact selection needs deselectAll first. Ids match without regard to case, and every data
     * item is checked against every plug.
     */
    public void selectPlugs(List<PlugItem> plugs) {
        Log.v(TAG, "[selectPlugs] filter] plugs size: " + plugs.size() + ", data size: " + data.size());
        for (PlugItem item : plugs) {

            for (SelectableImageAdapterItem adapterItem : data) {
                if(adapterItem.itemId().equalsIgnoreCase(item.getId())) {
                    adapterItem.setSelected(true);
                    Log.v(TAG, "[selectPlugs] filter] plug selected: "  + item.getId() + ", " + item.getName());
                }
            }
        }

        // One full refresh after both loops, not one per match.
        notifyDataSetChanged();
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    /**
     * Only redraws the row. The item at that position must already hold its new state.
     */
    public void updatePlug(int position) {
        notifyItemChanged(position);
    }

    static final class SelectableImageViewHolder extends RecyclerView.ViewHolder {

        private final SelectableImageInteractionListener interactionListener;
        private final int imagePlaceholderRes;

        /**
         * Set on every bind. Holders are recycled, so a click reports whichever item was bound
         * last.
         */
        private SelectableImageAdapterItem item;

        @BindView(R.id.image_selectable_item)
        protected ImageView selectableImage;
        @BindView(R.id.out_title_selectable_item)
        protected TextView selectableTitleOut;

        SelectableImageViewHolder(View itemView, SelectableImageInteractionListener interactionListener, int imagePlaceholderRes) {
            super(itemView);
            // Must run before any setData call, because setData writes to selectableImage and
            // selectableTitleOut.
            ButterKnife.bind(this, itemView);

            this.interactionListener = interactionListener;
            this.imagePlaceholderRes = imagePlaceholderRes;
        }

        public void setData(SelectableImageAdapterItem item) {
            this.item = item;

            // Remote images get a placeholder while loading and on failure. Local resources load
            // without one, and an item with neither a URL nor a resource shows the placeholder.
            if (!TextUtils.isEmpty(item.imageUrl()))
                Picasso.get()
                        .load(item.imageUrl())
                        .placeholder(imagePlaceholderRes)
                        .error(imagePlaceholderRes)
                        .fit()
                        .centerInside()
                        .into(this.selectableImage);
            else
                Picasso.get()
                        .load(item.imageRes() != 0 ? item.imageRes() : imagePlaceholderRes)
                        .into(this.selectableImage);

            // setting the image title
            this.selectableTitleOut.setText(item.title());
            this.selectableTitleOut.setSelected(item.isSelected());

            // image styling
            if (item.isSelected())
                this.selectableImage.setImageTintList(ColorStateList.valueOf(this.selectableImage.getContext().getResources().getColor(R.color.main)));
            else
                this.selectableImage.setImageTintList(null);

            // Bold when selected and semi-bold otherwise. Like the tint, it is set every time so a
            // recycled row does not keep the old style.
            this.selectableTitleOut.setTextAppearance(
                    this.selectableTitleOut.getContext(),
                    item.isSelected() ?
                            R.style.TextAppearance_Renrovia_OpenSansBold_14 :
                            R.style.TextAppearance_Renrovia_OpenSansSemiBold_14
            );
        }

        @OnClick(R.id.container_selectable_item)
        void onClickedSelectableItem() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before a data change has been laid out. The listener receives that value
            // as it is.
            this.interactionListener.onItemSelected(item, getAdapterPosition());
        }
    }

    /**
     * Implemented by the adapter's owner. It receives the tapped item and its position, and any
     * selection change must be made there.
     */
    public interface SelectableImageInteractionListener {
        void onItemSelected(SelectableImageAdapterItem item, int position);
    }
}
