/*
 * Converts an OpeningHoursItem into a new OpeningHoursModel. It turns the integer opening type
 * into a BigDecimal and transforms each day through one OpeningDayMapper kept by this mapper. map
 * returns the model itself.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OpeningHoursMapper implements Mapper<OpeningHoursItem, OpeningHoursModel> {

	OpeningDayMapper openingDayMapper = new OpeningDayMapper();

	@Override
	public OpeningHoursModel transform(OpeningHoursItem original) {
		OpeningHoursModel result = new OpeningHoursModel();
		// Requires a non-null opening type and a non-null day list. For example, opening type 2 is
		// stored as BigDecimal 2, and each day becomes a fresh OpeningDayModel.
		result.setOpeningType(BigDecimal.valueOf(original.getOpeningType().intValue()));

		List<OpeningDayModel> openingDayModels = new ArrayList<>();
		for (OpeningDayItem item : original.getDays()) {
			openingDayModels.add(openingDayMapper.transform(item));
		}
		result.setDays(openingDayModels);
		return result;
	}

	@Override
	public OpeningHoursItem map(OpeningHoursModel item) {
		return item;
	}
}
