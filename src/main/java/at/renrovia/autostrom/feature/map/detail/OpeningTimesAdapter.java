/*
 * Shows opening-day entries in a RecyclerView, one row per entry. setData copies the caller's list
 * into the adapter's own list and redraws every row. Each holder then turns the entry's day name
 * and its from and to values into display text through StringUtil.
 */
package at.renrovia.autostrom.feature.map.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.etfdatasource.domain.OpeningDayItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class OpeningTimesAdapter extends RecyclerView.Adapter<OpeningTimesAdapter.OpeningTimesViewHolder> {
    /**
     * The adapter's own copy of the rows, so later changes to the caller's list do not show until
     * setData is called again.
     */
    private final List<OpeningDayItem> openingDay = new ArrayList<>();


    /**
     * Replaces every row at once. dayList must not be null, because addAll throws on a null list;
     * an empty list leaves zero rows.
     */
    public void setData(List<OpeningDayItem> dayList) {
        this.openingDay.clear();
        this.openingDay.addAll(dayList);
        notifyDataSetChanged();
    }

    @Override
    public OpeningTimesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OpeningTimesViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_opening_times, parent, false));
    }

    @Override
    public void onBindViewHolder(OpeningTimesViewHolder holder, int position) {
        holder.setData(openingDay.get(position));
    }

    @Override
    public int getItemCount() {
        return openingDay.size();
    }

    static final class OpeningTimesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.out_opening_times_day)
        protected TextView openingTimesDayOut;

        @BindView(R.id.out_opening_times_time)
        protected TextView openingTimesTimeOut;

        OpeningTimesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(OpeningDayItem dayItem) {
            openingTimesDayOut.setText(StringUtil.getDayName(dayItem.getName()));
            // The context comes from the text view itself, since the holder keeps no other
            // reference to one.
            openingTimesTimeOut.setText(StringUtil.getOpeningTime(openingTimesTimeOut.getContext(), dayItem.getFrom(), dayItem.getTo()));
        }
    }
}
