package at.renrovia.etfdatasource.source;

import at.renrovia.etfdatasource.domain.PlugInfoItem;
import at.renrovia.etfdatasource.domain.PlugItem;

import com.melvitra.support.webservices.v2.DetailLoadedCallback;
import com.melvitra.support.webservices.v2.ListLoadedCallback;

/**
 * Source of the plug types and the plug options (payment types, access types, charging classes).
 */
public interface PlugDataSource {

    void getListOfPlugs(ListLoadedCallback<PlugItem> callback);

    void getPlugOptions(DetailLoadedCallback<PlugInfoItem> callback);
}
