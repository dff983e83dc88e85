/*
 * Storage contract for the plug catalogues, the single saved filter and the favorite stations.
 * Operations that take a callback report through a response info object, while the plain save,
 * remove and isFavorite calls act or answer directly. ETFMobilityDatabaseDataSource implements it
 * over the local database.
 */
package at.renrovia.autostrom.data.db;

import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.FilterItem;
import at.renrovia.etfdatasource.domain.PlugInfoItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import com.melvitra.support.webservices.v2.DetailLoadedCallback;
import com.melvitra.support.webservices.v2.ListLoadedCallback;
import com.melvitra.support.webservices.v2.PlainLoadedCallback;

import java.util.List;

public interface ETFDatabaseDataSource {

    void savePlugs(List<PlugItem> plugs);

    void savePlugItem(PlugInfoItem plugInfo);

    void deletePlugs(PlainLoadedCallback callback);

    void deletePlugItem(PlainLoadedCallback callback);

    /**
     * In the database implementation the new filter replaces whatever filter was saved before.
     */
    void saveFilter(FilterItem item, PlainLoadedCallback callback);

    void resetFilter(PlainLoadedCallback callback);

    /**
     * In the database implementation a null item with code 80 arrives when no filter has been
     * saved.
     */
    void loadFilter(DetailLoadedCallback<FilterItem> callback);

    void saveFavorite(ChargingStationItem item);

    void loadFavorites(ListLoadedCallback<ChargingStationItem> callback);

    void removeFavorite(ChargingStationItem item);

    boolean isFavorite(ChargingStationItem item);

}
