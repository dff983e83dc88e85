/*
 * Pairs the spot detail screen with its presenter: the presenter takes a spot plus ready-made free
 * and price texts and pushes back a list of detail rows.
 */
package at.renrovia.autostrom.feature.map.detail.plug;

import at.renrovia.etfdatasource.domain.SpotItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

public interface SpotDetailContract {
    interface View extends BaseView<Presenter> {
        void updateSpotInfos(List<PlugDetailInfo> spotDetailInfoList);
    }

    interface Presenter extends BasePresenter<View> {
        void setSpotDetail(SpotItem spotItem, String free, String price);
    }
}
