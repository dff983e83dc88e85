/*
 * Converts a PlugInfoElementItem into a new PlugInfoElementModel, copying the info type, title and
 * image URL through its setters. map returns the model unchanged, since it already implements the
 * interface.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.PlugInfoElementItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

public class PlugInfoElementMapper implements Mapper<PlugInfoElementItem, PlugInfoElementModel> {
	@Override
	public PlugInfoElementModel transform(PlugInfoElementItem original) {
		PlugInfoElementModel result = new PlugInfoElementModel();
		result.id(original.getId());
		result.setInfoType(original.getInfoType());
		result.setTitle(original.getTitle());
		result.setImageUrl(original.getImageUrl());
		return result;
	}

	@Override
	public PlugInfoElementItem map(PlugInfoElementModel item) {
		return item;
	}
}
