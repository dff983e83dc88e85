/*
 * Shows a grid of checkbox rows and reports taps to one listener. setData replaces the whole list
 * and redraws every row. Each bound holder keeps the item it shows, and a tap passes that item and
 * its current adapter position to the listener given at construction. The holder never changes the
 * item's checked flag itself, so the model changes only if the listener updates it.
 */
package at.renrovia.autostrom.feature.add_station.add_spot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.List;

class AddSpotCheckboxAdapter extends RecyclerView.Adapter<AddSpotCheckboxAdapter.AddSpotCheckboxViewHolder> {

    private final List<AddSpotCheckableAdapterItem> data = new ArrayList<>();
    private final CheckboxAdapterInteractionListener interactionListener;

    AddSpotCheckboxAdapter(CheckboxAdapterInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * The list is copied into the adapter's own list, but the items are the same objects, so a
     * setChecked made on them elsewhere shows up on the next bind.
     */
    void setData(List<AddSpotCheckableAdapterItem> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddSpotCheckboxViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_add_plug_checkbox, viewGroup, false);

        return new AddSpotCheckboxViewHolder(itemView, interactionListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AddSpotCheckboxViewHolder addSpotCheckboxViewHolder, int position) {
        addSpotCheckboxViewHolder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static final class AddSpotCheckboxViewHolder extends RecyclerView.ViewHolder {

        private AddSpotCheckableAdapterItem item;

        @BindView(R.id.check_option)
        protected MaterialCheckBox check;

        private final CheckboxAdapterInteractionListener interactionListener;

        AddSpotCheckboxViewHolder(@NonNull View itemView, CheckboxAdapterInteractionListener interactionListener) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            this.interactionListener = interactionListener;
        }


        public void setData(AddSpotCheckableAdapterItem item) {
            this.item = item;

            // Both values are set on every bind because a recycled holder still carries the
            // previous row's text and checked state.
            check.setText(item.title());
            check.setChecked(item.isChecked());
        }

        @OnClick(R.id.check_option)
        void onCheckItemClicked() {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the tap lands while a
            // data change is still waiting for layout.
            this.interactionListener.onItemChecked(this.item, getAdapterPosition());
        }

    }

    interface CheckboxAdapterInteractionListener {
        void onItemChecked(AddSpotCheckableAdapterItem item, int position);
    }

}
