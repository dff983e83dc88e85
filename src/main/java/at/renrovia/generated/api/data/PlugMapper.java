/*
 * transform creates a new PlugModel and passes it the item's id and name; map needs no conversion
 * and returns the model itself, as PlugModel already implements PlugItem.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.PlugItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

public class PlugMapper implements Mapper<PlugItem,PlugModel> {
    @Override
    public PlugModel transform(PlugItem plugItem) {
        PlugModel plugModel = new PlugModel();
        plugModel.id(plugItem.getId());
        plugModel.name(plugItem.getName());
        return plugModel;
    }

    @Override
    public PlugItem map(PlugModel plugModel) {
        return plugModel;
    }
}
