/*
 * Turns a spot into the ordered detail rows shown in the list: an identifier, one cost row,
 * payment types, access types and charging classes. Each row appears only when its value is
 * present. The view must be attached with takeView before setSpotDetail, or nothing is sent;
 * dropView detaches it again.
 */
package at.renrovia.autostrom.feature.map.detail.plug;

import android.text.TextUtils;

import at.renrovia.autostrom.R;
import at.renrovia.autostrom.common.StringUtil;
import at.renrovia.etfdatasource.domain.SpotItem;

import java.util.ArrayList;
import java.util.List;

public class SpotDetailPresenter implements SpotDetailContract.Presenter {
    private static final String TAG = "SpotDetailPresenter";

    private SpotDetailContract.View view = null;

    @Override
    public void setSpotDetail(SpotItem spotItem, String free, String price) {
        extractInfosFromPlug(spotItem, free, price);
    }

    private void extractInfosFromPlug(SpotItem spotItem, String free, String price) {
        // No attached view or no spot means no update at all, not an empty list.
        if (view == null || spotItem == null) {
            return;
        }

        final List<PlugDetailInfo> infos = new ArrayList<>();

        // The identifier becomes the first row, under the description title.
        if (!TextUtils.isEmpty(spotItem.getHubjectEvseId())) {
            infos.add(new PlugDetailInfoEntity(R.string.plug_detail_description, spotItem.getHubjectEvseId()));
        }
        // At most one cost row: the free flag wins, then a non-empty price, then the costs
        // comment. For example, a non-free spot with an empty price and the comment "NULL" gets no
        // cost row, because the literal text "null" is rejected in any case.
        if (spotItem.isIsFree()) {
            infos.add(new PlugDetailInfoEntity(R.string.plug_detail_cost, free));
        } else if (!TextUtils.isEmpty(price)){
            infos.add(new PlugDetailInfoEntity(R.string.plug_detail_cost, price));
        } else if (!TextUtils.isEmpty(spotItem.getCostsComment())
                && !spotItem.getCostsComment().equalsIgnoreCase("null")) {
            infos.add(new PlugDetailInfoEntity(R.string.plug_detail_cost, spotItem.getCostsComment()));
        }

        // Each non-empty list is joined into one text by StringUtil and shown as a single row.
        if (!spotItem.getPaymentTypes().isEmpty()) {
            infos.add(new PlugDetailInfoEntity(R.string.plug_detail_payments,
                    StringUtil.getStringFromPlugInfoElements(spotItem.getPaymentTypes())
            ));
        }

        if (!spotItem.getAccessTypes().isEmpty()) {
            infos.add(new PlugDetailInfoEntity(R.string.plug_detail_authentication,
                    StringUtil.getStringFromPlugInfoElements(spotItem.getAccessTypes())
            ));
        }

        if (!spotItem.getChargingClasses().isEmpty()) {
            infos.add(new PlugDetailInfoEntity(R.string.plug_detail_suitable_for,
                    StringUtil.getStringFromPlugInfoElements(spotItem.getChargingClasses())
            ));
        }

        // Sent even when empty, so the view then clears its rows.
        view.updateSpotInfos(infos);
    }

    @Override
    public void takeView(SpotDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void dropView() {
        this.view = null;
    }
}
