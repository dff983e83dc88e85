/*
 * Lists a station's spots in a RecyclerView. Each row shows a plug icon, name, power and price,
 * plus either a status badge or an edit icon. The plugEditable flag is fixed at construction and
 * passed to every holder, and it chooses between the badge and the icon. Row taps reach the
 * SpotListener with the bound item and its position. setData replaces the whole list, while
 * removeItem and updatePlug change a single position and notify only that row.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.etfdatasource.domain.SpotItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpotAdapter extends RecyclerView.Adapter<SpotAdapter.SpotViewHolder> {
    private static final String TAG = SpotAdapter.class.getSimpleName();

    /**
     * The adapter's own copy of the rows; removeItem and updatePlug index into it, so the
     * positions they get must match this list.
     */
    private final List<SpotItem> spots = new ArrayList<>();

    private final SpotListener spotListener;
    private final boolean plugEditable;

    /**
     * Both values stay fixed for the adapter's life. The listener is called on every row tap, so a
     * null one makes the tap throw.
     */
    public SpotAdapter(boolean plugEditable, SpotListener spotListener) {
        this.spotListener = spotListener;
        this.plugEditable = plugEditable;
    }

    @Override
    public SpotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpotViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_spot, parent, false), spotListener, plugEditable);
    }

    @Override
    public void onBindViewHolder(SpotViewHolder holder, int position) {
        holder.setData(spots.get(position));
    }

    @Override
    public int getItemCount() {
        return spots.size();
    }

    /**
     * A null list is ignored and the old rows stay; an empty list clears them.
     */
    public void setData(List<SpotItem> data) {
        if (data == null) {
            return;
        }
        spots.clear();
        spots.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * position must be within 0 to size-1, or remove throws IndexOutOfBoundsException; the narrow
     * notify lets RecyclerView animate just that row away.
     */
    public void removeItem(int position) {
        spots.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Removing and then adding at the same index replaces the item in place: position 2 of 4 stays
     * index 2 and the size stays 4. notifyItemChanged rebinds only that row.
     */
    public void updatePlug(SpotItem spotItem, int position) {
        spots.remove(position);
        spots.add(position, spotItem);
        notifyItemChanged(position);
    }

    static class SpotViewHolder extends RecyclerView.ViewHolder {

        private SpotItem spot;
        private final boolean plugEditable;


        @BindView(R.id.image_plug)
        protected ImageView plugImage;

        @BindView(R.id.out_name)
        protected TextView nameOut;

        @BindView(R.id.out_power)
        protected TextView powerOut;

        @BindView(R.id.out_price)
        protected TextView priceOut;

        @BindView(R.id.out_status)
        protected TextView statusOut;

        @BindView(R.id.image_plug_edit)
        protected ImageView plugEditImage;

        private final SpotListener spotListener;

        public SpotViewHolder(View itemView, SpotListener spotListener, boolean plugEditable) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.spotListener = spotListener;
            this.plugEditable = plugEditable;
        }


        private void setData(SpotItem spot) {
            this.spot = spot;

            // For a null spot the views keep their earlier contents, but this.spot is already
            // null, so a tap reports null.
            if (this.spot == null) return;

            // The icon comes from the plug's URL when it has one; otherwise a bundled fallback
            // drawable goes through the same fit and centerInside steps, so both appear at the
            // same size.
            if (this.spot.getPlug() != null && !TextUtils.isEmpty(this.spot.getPlug().getIconUrl())) {
                Picasso.get()
                        .load(this.spot.getPlug().getIconUrl())
                        .fit()
                        .centerInside()
                        .into(plugImage);
            } else {
                Picasso.get()
                        .load(R.drawable.map_detail_plug_fallback)
                        .fit()
                        .centerInside()
                        .into(plugImage);
            }

            if (this.spot.getPlug() != null && !TextUtils.isEmpty(this.spot.getPlug().getName())) {
                nameOut.setText(this.spot.getPlug().getName());
            } else {
                nameOut.setText(null);
            }
            if (this.spot.getPower() != null) {
                // Power is formatted with one decimal and Locale.US, so the separator is always a
                // dot: 22 becomes "22.0" and 3.68 becomes "3.7". The result fills the
                // plug_info_power string.
                powerOut.setText(itemView.getContext().getString(R.string.plug_info_power, String.format(Locale.US, "%.1f", this.spot.getPower().doubleValue())));
            } else {
                powerOut.setText(null);
            }

            // Free spots show the fixed free-price string; for the rest, StringUtil builds the
            // text from costs, currency and unit.
            if (this.spot.isIsFree()) {
                priceOut.setText(itemView.getContext().getString(R.string.plug_info_price_free));
            } else {
                priceOut.setText(
                        StringUtil.getPriceString(
                                priceOut.getContext(),
                                this.spot.getCosts(),
                                this.spot.getCurrencyName(),
                                this.spot.getUnitName()));
            }

            // In editable mode the status is hidden with INVISIBLE, which keeps its space in the
            // layout, and the edit icon shows; otherwise the edit icon is GONE and takes no space.
            if (plugEditable) {
                statusOut.setVisibility(View.INVISIBLE);
                plugEditImage.setVisibility(View.VISIBLE);
            } else {
                statusOut.setVisibility(View.VISIBLE);
                plugEditImage.setVisibility(View.GONE);

                // These defaults apply when the status id is null, so such a spot shows as free
                // with the free background.
                String plugStatus = itemView.getContext().getString(R.string.plug_status_free);
                int color = R.drawable.bg_plug_status_free;
                if (this.spot.getSpotStatusId() != null) {
                    // Only id 1 gets the free background. Ids 2, 3, 5 and 6 have their own labels
                    // on the occupied background, and any other id, 4 included, shows as unknown,
                    // also on the occupied background.
                    switch (this.spot.getSpotStatusId()) {
                        case 1:
                            plugStatus = itemView.getContext().getString(R.string.plug_status_free);
                            color = R.drawable.bg_plug_status_free;
                            break;
                        case 2:
                            plugStatus = itemView.getContext().getString(R.string.plug_status_occupied);
                            color = R.drawable.bg_plug_status_occupied;
                            break;
                        case 3:
                            plugStatus = itemView.getContext().getString(R.string.plug_status_out_of_service);
                            color = R.drawable.bg_plug_status_occupied;
                            break;
                        case 5:
                            plugStatus = itemView.getContext().getString(R.string.plug_status_reserved);
                            color = R.drawable.bg_plug_status_occupied;
                            break;
                        case 6:
                            plugStatus = itemView.getContext().getString(R.string.plug_status_incompatible);
                            color = R.drawable.bg_plug_status_occupied;
                            break;
                        default:
                            plugStatus = itemView.getContext().getString(R.string.plug_status_unknown);
                            color = R.drawable.bg_plug_status_occupied;
                            break;
                    }

                }
                statusOut.setBackground(ContextCompat.getDrawable(itemView.getContext(), color));
                statusOut.setText(plugStatus);
            }
        }

        @OnClick(R.id.container)
        void onClickedItem() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or has a layout pending; the listener then gets -1, which is not a valid
            // index for removeItem or updatePlug.
            spotListener.onSpotClicked(this.spot, getAdapterPosition());
        }
    }

    /**
     * Callback to the adapter's owner for row taps, with the bound item and the row's current
     * adapter position.
     */
    public interface SpotListener {
        void onSpotClicked(SpotItem spotItem, int position);
    }
}
