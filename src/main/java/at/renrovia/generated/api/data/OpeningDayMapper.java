/*
 * Converts between OpeningDayItem and OpeningDayModel. transform builds a new model that copies
 * only name, from and to, while map returns the model as it is, since the model already implements
 * the interface.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.OpeningDayItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

public class OpeningDayMapper implements Mapper<OpeningDayItem, OpeningDayModel> {
	@Override
	public OpeningDayModel transform(OpeningDayItem original) {
		OpeningDayModel result = new OpeningDayModel();
		result.setName(original.getName());
		result.setFrom(original.getFrom());
		result.setTo(original.getTo());
		return result;
	}

	@Override
	public OpeningDayItem map(OpeningDayModel item) {
		return item;
	}
}
