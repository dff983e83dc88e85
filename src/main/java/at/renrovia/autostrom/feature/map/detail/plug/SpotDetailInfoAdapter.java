/*
 * Shows detail rows in a RecyclerView, one inflated row layout per entry, with a title and a text
 * each. setData copies the given rows into the adapter's own list and redraws everything. Each
 * holder resolves the title resource id through its view's Context.
 */
package at.renrovia.autostrom.feature.map.detail.plug;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class SpotDetailInfoAdapter extends RecyclerView.Adapter<SpotDetailInfoAdapter.PlugDetailInfoViewHolder> {
    private static final String TAG = "SpotDetailInfoAdapter";

    /**
     * Owned by the adapter: setData copies into it, so later changes to the caller's list do not
     * reach the screen.
     */
    private final List<PlugDetailInfo> infos = new ArrayList<>();

    @Override
    public PlugDetailInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent with false lets the row use the parent's layout params without
        // attaching it twice.
        return new PlugDetailInfoViewHolder(inflater.inflate(R.layout.adapter_plug_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlugDetailInfoViewHolder holder, int position) {
        holder.setData(infos.get(position));
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public void setData(List<PlugDetailInfo> newInfos) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (newInfos == null) {
            return;
        }
        infos.clear();
        infos.addAll(newInfos);
        // Redraws every row, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    static class PlugDetailInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.out_title)
        protected TextView titleOut;
        @BindView(R.id.out_text)
        protected TextView textOut;

        public PlugDetailInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        protected void setData(PlugDetailInfo info) {
            if (info == null) {
                return;
            }

            // title holds a string resource id, so it is resolved to text here rather than set
            // directly.
            titleOut.setText(titleOut.getContext().getString(info.title()));
            if (!TextUtils.isEmpty(info.text())) {
                textOut.setText(info.text());
            } else {
                // Holders are reused, so an empty or null text must clear the view, or a previous
                // row's text would stay.
                textOut.setText(null);
            }
        }


    }
}
