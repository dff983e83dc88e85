/*
 * Shows a list of stations as rows, each giving the station's name and its address formatted by
 * StringUtil. setData replaces the whole list and redraws every row.
 */
package at.renrovia.autostrom.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.etfdatasource.domain.ChargingStationItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists stations that already exist at a new station's position, with name and address. The rows
 * are not interactive.
 */
class ExistingStationAdapter extends RecyclerView.Adapter<ExistingStationAdapter.ExistingStationViewHolder> {

	/**
	 * The adapter owns this list. Callers change it only through setData.
	 */
	private final List<ChargingStationItem> data = new ArrayList<>();

	/**
	 * Copies the stations into the adapter's own list.
	 */
	void setData(List<ChargingStationItem> stations) {
		// Clearing before copying means later changes to the caller's list do not reach the
		// adapter. An empty list shows no rows.
		data.clear();
		data.addAll(stations);
		// The entire list is replaced, so every row is rebound rather than only the changed
		// positions.
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ExistingStationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches row views itself.
		return new ExistingStationViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_existing_station, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull ExistingStationViewHolder holder, int position) {
		holder.setData(data.get(position));
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	static final class ExistingStationViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.out_existing_station_name) protected TextView nameOut;
		@BindView(R.id.out_existing_station_address) protected TextView addressOut;

		ExistingStationViewHolder(View itemView) {
			super(itemView);
			// Fills nameOut and addressOut through the generated ExistingStationViewHolder
			// binding.
			ButterKnife.bind(this, itemView);
		}

		void setData(ChargingStationItem station) {
			nameOut.setText(station.getName());
			// Formats the station's AddressItem into display text with StringUtil.
			addressOut.setText(StringUtil.getAddressFromLocation(station.getAddress()));
		}
	}
}
