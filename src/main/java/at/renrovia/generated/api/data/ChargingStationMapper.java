/*
 * Builds a ChargingStationModel from a ChargingStationItem by copying its simple fields and
 * handing the address, opening times and each spot to their own mappers. The mapping back returns
 * the same object, since the model already implements the item interface.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

import java.util.ArrayList;
import java.util.List;

public class ChargingStationMapper implements Mapper<ChargingStationItem, ChargingStationModel> {

	/**
	 * Each sub-mapper is created once per ChargingStationMapper and reused on every transform
	 * call.
	 */
	private AddressMapper addressMapper = new AddressMapper();
	private OpeningHoursMapper openingMapper = new OpeningHoursMapper();
	private SpotMapper spotMapper = new SpotMapper();

	@Override
	public ChargingStationModel transform(ChargingStationItem input) {
		ChargingStationModel target = new ChargingStationModel();
		target.setLat(input.getLat());
		target.setLng(input.getLng());

		// AddressMapper dereferences its input, so a station with no address throws here.
		target.setAddress(addressMapper.transform(input.getAddress()));
		target.setIsParkingFree(input.isIsParkingFree());
		target.setParkingSpacesCar(input.getParkingSpacesCar());
		target.setParkingSpacesSingleLane(input.getParkingSpacesSingleLane());
		target.setOpeningTimes(openingMapper.transform(input.getOpeningTimes()));
		List<SpotModel> spots = new ArrayList<SpotModel>();
		// The spots keep their original order. An empty spot list gives an empty list, while a
		// null spot list throws.
		for (SpotItem spot : input.getSpots()) {
			spots.add(spotMapper.transform(spot));
		}
		target.setSpots(spots);
		target.setPhone(input.getPhone());
		return target;
	}

	@Override
	public ChargingStationItem map(ChargingStationModel input) {
		// No copy is made; the model is returned as the item.
		return input;
	}

}
