/*
 * Shows charging stations as rows and reports taps back through MyItemsInteractionListener.
 * setData replaces the adapter's own list and redraws every row. Each MyItemsViewHolder fills its
 * row from one item and keeps that item so its click handlers can pass it on; the action click
 * also passes the row's adapter position. The flavor flag fixed at construction decides whether
 * the verified block and the action icon are updated.
 */
package at.renrovia.autostrom.feature.profile.my_items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

class MyItemsAdapter extends RecyclerView.Adapter<MyItemsAdapter.MyItemsViewHolder> {

    /**
     * The adapter's own list, filled only by setData, so later structural changes to the caller's
     * list do not reach the rows.
     */
    private final List<ChargingStationItem> data = new ArrayList<>();

    private final MyItemsInteractionListener interactionListener;
    private final boolean isEtfFlavor;

    /**
     * Implemented by BaseMyItemsActivity, which forwards both calls to its presenter.
     */
    interface MyItemsInteractionListener {
        void clickedItem(ChargingStationItem item);

        void clickedItemAction(ChargingStationItem item, int position);
    }

    public MyItemsAdapter(
            MyItemsInteractionListener interactionListener,
            boolean isEtfFlavor) {
        this.interactionListener = interactionListener;
        this.isEtfFlavor = isEtfFlavor;
    }

    /**
     * Replaces the whole list; notifyDataSetChanged rebinds every visible row, because no per-item
     * diff is done.
     */
    void setData(List<ChargingStationItem> items) {
        data.clear();
        data.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public MyItemsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new MyItemsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_user_my_item, parent, false),
                interactionListener,
                isEtfFlavor);
    }

    @Override
    public void onBindViewHolder(MyItemsViewHolder holder, int position) {
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class MyItemsViewHolder extends RecyclerView.ViewHolder {
        protected @BindView(R.id.out_users_my_item_name) TextView itemNameOut;
        protected @BindView(R.id.out_users_my_item_address) TextView itemAddressOut;
        protected @BindView(R.id.group_my_item_verified) Group verifiedGroup;
        protected @BindView(R.id.image_my_item_verified) ImageView verifiedImage;
        protected @BindView(R.id.out_my_item_verified_title) TextView verifiedTitleOut;
        protected @BindView(R.id.out_my_item_verified_is_verified) TextView isVerifiedOut;
        protected @BindView(R.id.action_users_my_item) ImageView myItemAction;

        private final MyItemsInteractionListener interactionListener;

        /**
         * The item bound last, read by the click handlers; it changes whenever the holder is
         * recycled for another position.
         */
        private ChargingStationItem item;
        private final boolean isEtfFlavor;

        MyItemsViewHolder(View itemView,
                          MyItemsInteractionListener interactionListener,
                          boolean isEtfFlavor) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.interactionListener = interactionListener;
            this.isEtfFlavor = isEtfFlavor;
        }

        void setData(ChargingStationItem item) {
            this.item = item;

            itemNameOut.setText(item.getName());
            itemAddressOut.setText(StringUtil.getAddressFromLocation(item.getAddress()));
            // The verified block appears only when the flag is set; otherwise it and the action
            // icon keep their layout defaults. Because the flag is fixed per adapter, recycled
            // rows never carry over state from the other flavor.
            verifiedGroup.setVisibility(isEtfFlavor ? View.VISIBLE : View.GONE);
            if (isEtfFlavor) {
                // When the flag is set, verified items get the verified icon, the main color, the
                // verified text and a hidden action icon; unverified items get the placeholder
                // color, the not-verified text and a visible action icon.
                verifiedImage.setImageDrawable(
                        verifiedImage.getContext().getResources()
                                .getDrawable(item.isIsVerified()
                                        ? R.drawable.map_detail_verfied
                                        : R.drawable.map_detail_not_verfied
                                )
                );
                verifiedTitleOut.setTextColor(
                        verifiedTitleOut.getContext().getResources().getColor(item.isIsVerified()
                                ? R.color.main
                                : R.color.textPlaceholder));
                isVerifiedOut.setTextColor(
                        isVerifiedOut.getContext().getResources().getColor(item.isIsVerified()
                                ? R.color.main
                                : R.color.textPlaceholder));
                isVerifiedOut.setText(item.isIsVerified()
                        ? R.string.users_my_items_station_verified
                        : R.string.users_my_items_station_not_verified);
                myItemAction.setVisibility(item.isIsVerified() ? View.GONE : View.VISIBLE);
            }
        }

        @OnClick(R.id.container_users_my_item)
        void onClickedItem() {
            interactionListener.clickedItem(item);
        }

        @OnClick(R.id.action_users_my_item)
        void onClickedItemAction() {
            // getAdapterPosition returns RecyclerView.NO_POSITION while a layout update is
            // pending, and the value is passed on unchanged as the position for the removal
            // update.
            interactionListener.clickedItemAction(item, getAdapterPosition());
        }
    }
}
