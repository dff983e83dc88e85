/*
 * Builds a SpotModel from a SpotItem by copying each scalar value through its setter. PlugMapper
 * turns the plug into a PlugModel, and PlugInfoElementMapper turns each of the three option lists
 * into a list of PlugInfoElementModel. map goes the other way without conversion, since SpotModel
 * is itself a SpotItem.
 */
package at.renrovia.generated.api.data;

import at.renrovia.etfdatasource.domain.PlugInfoElementItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.melvitra.support.webservices.v2.domain.Mapper;

import java.util.ArrayList;
import java.util.List;

public class SpotMapper implements Mapper<SpotItem,SpotModel> {

    /**
     * Created once per SpotMapper and reused for every transform call.
     */
    PlugMapper plugMapper = new PlugMapper();
    PlugInfoElementMapper plugInfoMapper = new PlugInfoElementMapper();

    @Override
    public SpotModel transform(SpotItem spotItem) {
        SpotModel spotModel = new SpotModel();
        spotModel.setCurrent(spotItem.getCurrent());
        spotModel.setVoltage(spotItem.getVoltage());
        spotModel.setPower(spotItem.getPower());
        spotModel.setIsFree(spotItem.isIsFree());
        spotModel.setCosts(spotItem.getCosts());
        spotModel.setCostsComment(spotItem.getCostsComment());
        spotModel.setCurrencyId(spotItem.getCurrencyId());
        spotModel.setUnitId(spotItem.getUnitId());
        spotModel.setCurrencyName(spotItem.getCurrencyName());
        spotModel.setUnitName(spotItem.getUnitName());
        spotModel.setHasRoaming(spotItem.isHasRoaming());
        spotModel.setRoamingComment(spotItem.getRoamingComment());
        spotModel.setHubjectEvseId(spotItem.getHubjectEvseId());
        spotModel.setStationId(spotItem.getStationId());
        // PlugMapper.transform reads from the item at once, so a spot whose getPlug returns null
        // raises a NullPointerException here.
        spotModel.setPlug(plugMapper.transform(spotItem.getPlug()));
        spotModel.setSpotStatusId(spotItem.getSpotStatusId());
        spotModel.setIsPowerEstimated(spotItem.isIsPowerEstimated());

        // Each list is rebuilt in source order with one transformed element per item. An empty
        // source list yields an empty, non-null list, and the loop needs getPaymentTypes to return
        // a non-null list.
        List<PlugInfoElementModel> paymentTypeModels = new ArrayList<>();
        for (PlugInfoElementItem plugInfoElementItem: spotItem.getPaymentTypes()) {
            paymentTypeModels.add(plugInfoMapper.transform(plugInfoElementItem));
        }
        spotModel.setPaymentTypes(paymentTypeModels);

        List<PlugInfoElementModel> accessTypeModels = new ArrayList<>();
        for (PlugInfoElementItem plugInfoElementItem: spotItem.getAccessTypes()) {
            accessTypeModels.add(plugInfoMapper.transform(plugInfoElementItem));
        }
        spotModel.setAccessTypes(accessTypeModels);

        List<PlugInfoElementModel> chargingClassModels = new ArrayList<>();
        for (PlugInfoElementItem plugInfoElementItem: spotItem.getChargingClasses()) {
            chargingClassModels.add(plugInfoMapper.transform(plugInfoElementItem));
        }
        spotModel.setChargingClasses(chargingClassModels);
        return spotModel;
    }

    @Override
    public SpotItem map(SpotModel spotModel) {
        return spotModel;
    }
}
