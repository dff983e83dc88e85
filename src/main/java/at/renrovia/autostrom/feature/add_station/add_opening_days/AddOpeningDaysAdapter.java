/*
 * Renders each AddOpeningDayAdapterItem as a row. Holders bind their views with ButterKnife and
 * forward every tap, together with the tapped item and its adapter position, to the one listener
 * given at construction. The adapter keeps references to the caller's item objects rather than
 * copies. A change made through the listener therefore appears once the row is rebound by a notify
 * call.
 */
package at.renrovia.autostrom.feature.add_station.add_opening_days;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.StringUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per weekday: an "open" checkbox with the day's name and a from and a to button. Taps go
 * to the listener, which changes the item and notifies the adapter.
 */
class AddOpeningDaysAdapter extends RecyclerView.Adapter<AddOpeningDaysAdapter.AddOpeningDayViewHolder> {

    /**
     * Same item objects as the list last passed to setData; the whole list is replaced on each
     * call.
     */
    private final List<AddOpeningDayAdapterItem> data = new ArrayList<>();
    /**
     * Passed to every holder this adapter creates.
     */
    private final OpeningDayInteractionListener interactionListener;

    AddOpeningDaysAdapter(OpeningDayInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Copies the list; the items themselves are shared with the presenter.
     */
    void setData(List<AddOpeningDayAdapterItem> newData) {
        // Clearing before adding makes repeated calls replace the rows rather than append; a null
        // list makes addAll throw after the clear.
        data.clear();
        data.addAll(newData);
        // There is no per-item diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddOpeningDayViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are applied.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_add_opening_day, viewGroup, false);

        return new AddOpeningDayViewHolder(itemView, interactionListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AddOpeningDayViewHolder holder, int position) {
        // Recycled holders get a new item here, so a later tap reports the item currently shown.
        holder.setData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static, so holders keep no reference to the adapter and reach the listener through their own
     * field.
     */
    static final class AddOpeningDayViewHolder extends RecyclerView.ViewHolder {

        /**
         * Null until the first setData; replaced each time the holder is rebound.
         */
        private AddOpeningDayAdapterItem item;

        @BindView(R.id.check_add_opening_day_open)
        protected MaterialCheckBox openCheck;

        @BindView(R.id.out_add_opening_day_name)
        protected TextView dayNameOut;

        @BindView(R.id.action_add_opening_day_from)
        protected MaterialButton fromAction;

        @BindView(R.id.action_add_opening_day_to)
        protected MaterialButton toAction;

        private final OpeningDayInteractionListener interactionListener;

        AddOpeningDayViewHolder(@NonNull View itemView, OpeningDayInteractionListener interactionListener) {
            super(itemView);

            // Fills the four bound fields and wires the three click handlers; it must run before
            // setData touches those fields.
            ButterKnife.bind(this, itemView);
            this.interactionListener = interactionListener;
        }

        /**
         * A time button shows its time, or "from"/"to" when none is set.
         */
        void setData(AddOpeningDayAdapterItem item) {
            this.item = item;

            // The text comes from StringUtil.getDayName for the item's weekday number.
            dayNameOut.setText(StringUtil.getDayName(item.weekday()));
            openCheck.setChecked(item.isOpen());
            fromAction.setText(item.from() != null ? item.from() : itemView.getContext().getString(R.string.add_opening_days_from));
            toAction.setText(item.to() != null ? item.to() : itemView.getContext().getString(R.string.add_opening_days_to));
            // A closed day's time buttons cannot be tapped, while the checkbox stays enabled so
            // the day can be opened.
            fromAction.setEnabled(item.isOpen());
            toAction.setEnabled(item.isOpen());
        }

        @OnClick(R.id.check_add_opening_day_open)
        void onOpenClicked() {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed or
            // the data has changed without a layout pass; the value is passed on unchanged.
            this.interactionListener.onDayChecked(this.item, getAdapterPosition());
        }

        @OnClick(R.id.action_add_opening_day_from)
        void onFromClicked() {
            this.interactionListener.onFromClicked(this.item, getAdapterPosition());
        }

        @OnClick(R.id.action_add_opening_day_to)
        void onToClicked() {
            this.interactionListener.onToClicked(this.item, getAdapterPosition());
        }
    }

    interface OpeningDayInteractionListener {
        void onDayChecked(AddOpeningDayAdapterItem item, int position);

        void onFromClicked(AddOpeningDayAdapterItem item, int position);

        void onToClicked(AddOpeningDayAdapterItem item, int position);
    }
}
