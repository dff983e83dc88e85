/*
 * Builds a new PlugFilterModel from a PlugItem by copying only id and name, leaving type, iconUrl,
 * isAc and isDc null. map returns the model unchanged.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.PlugItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

public class PlugFilterMapper implements Mapper<PlugItem, PlugFilterModel> {

	@Override
	public PlugFilterModel transform(PlugItem original) {
		PlugFilterModel result = new PlugFilterModel();
		result.setId(original.getId());
		result.name(original.getName());
		return result;
	}

	@Override
	public PlugFilterModel map(PlugFilterModel item) {
		return item;
	}
}
