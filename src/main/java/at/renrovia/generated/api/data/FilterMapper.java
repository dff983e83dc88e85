/*
 * Converts a domain FilterItem into the FilterModel sent with station list requests, mapping each
 * plug through PlugFilterMapper; the reverse map returns the model itself because FilterModel is
 * already a FilterItem.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

import java.util.ArrayList;
import java.util.List;

public class FilterMapper implements Mapper<FilterItem, FilterModel> {
    PlugFilterMapper plugMapper = new PlugFilterMapper();

    @Override
    public FilterModel transform(FilterItem item) {
        // A null filter yields an empty FilterModel rather than null, so callers always get a
        // model to send.
        if (item == null) {
            return new FilterModel();
        }
        FilterModel model = new FilterModel();

        List<PlugFilterModel> plugFilterModels = new ArrayList<>();
        // getPlugs must not return null, or this loop throws NullPointerException.
        for (PlugItem plug: item.getPlugs()) {
            plugFilterModels.add(plugMapper.transform(plug));
        }
        model.plugs(plugFilterModels);
        model.power(item.getPower());
        model.availableOnly(item.getAvailableOnly());
        // freeOnly and onlyRenroviaStations become 0 or 1 in the model; a null Boolean throws
        // NullPointerException on unboxing.
        model.freeOnly(item.isFreeOnly());
        model.range(item.getRange());
        model.onlyRenroviaStations(item.isOnlyRenroviaStations());
        model.userName(item.getUserName());
        return model;
    }

    @Override
    public FilterItem map(FilterModel model) {
        return model;
    }


}
