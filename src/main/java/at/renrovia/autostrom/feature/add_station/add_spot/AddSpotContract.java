/*
 * Defines the two sides of the add-spot screen. The view forwards taps and form values to the
 * Presenter, which answers through View callbacks: lists to show, a message for each missing
 * choice, progress, errors and finally spotCreated with the built item. PlugId and PowerLevel
 * limit string values to fixed constant sets.
 */
package at.renrovia.autostrom.feature.add_station.add_spot;

import androidx.annotation.StringDef;

import at.renrovia.autostrom.feature.adapter.selectable_image.SelectableImageAdapterItem;
import at.renrovia.etfdatasource.domain.SpotItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

interface AddSpotContract {

    interface Presenter extends BasePresenter<View> {

        void selectedPlugItem(SelectableImageAdapterItem item, int position);

        void checkedPaymentOption(AddSpotCheckableAdapterItem item, int position);

        void checkedAuthenticationOption(AddSpotCheckableAdapterItem item, int position);

        void selectedUsageItem(SelectableImageAdapterItem item, int position);

        /**
         * The fragment shown here passes null for costs, so an implementation has to accept a null
         * value.
         */
        void createSpotItem(float chargingPower, boolean isFree, Float costs);

        void setSpotItem(SpotItem item, int position);

        void destroy();

        void reset();

        void cancelAddSpot();

    }

    /**
     * With SOURCE retention the constraint exists only for lint and the IDE; at run time these are
     * plain strings and nothing rejects other values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PlugId.AVCON, PlugId.CEE_3, PlugId.CEE_5, PlugId.CEE_7, PlugId.CHADEMO, PlugId.CSS, PlugId.INDUCTIVE_LARGE,
            PlugId.INDUCTIVE_SMALL, PlugId.NEMA_5_20, PlugId.SCHUKO, PlugId.TESLA_ROADSTER, PlugId.TESLA_SUPERCHARGER
            , PlugId.XLR, PlugId.TYP_1, PlugId.TYP_2, PlugId.TYP_3, PlugId.TYP_E, PlugId.TYP_G, PlugId.TYP_J, PlugId.TYP1})
    @interface PlugId {
        // The values are all distinct; TYP_1 ("8") and TYP1 ("18") are separate constants despite
        // their similar names.
        String TYP_3 = "19";
        String TYP1 = "18";
        String TYP_J = "17";
        String TYP_G = "16";
        String TYP_E = "15";
        String TESLA_SUPERCHARGER = "20";
        String NEMA_5_20 = "14";
        String TESLA_ROADSTER = "13";
        String INDUCTIVE_LARGE = "11";
        String INDUCTIVE_SMALL = "10";
        String CSS = "9";
        String TYP_1 = "8";
        String CHADEMO = "7";
        String SCHUKO = "6";
        String TYP_2 = "5";
        String XLR = "4";
        String CEE_7 = "3";
        String CEE_5 = "2";
        String CEE_3 = "1";
        String AVCON = "12";
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PowerLevel.LEVEL_UNKNOWN, PowerLevel.LEVEL_1100, PowerLevel.LEVEL_15000, PowerLevel.LEVEL_1680, PowerLevel.LEVEL_240
            , PowerLevel.LEVEL_370, PowerLevel.LEVEL_50, PowerLevel.LEVEL_5000, PowerLevel.LEVEL_660})
    @interface PowerLevel {
        // Each LEVEL_n other than LEVEL_UNKNOWN holds n divided by 100 with two decimals, for
        // example LEVEL_1680 is "16.80"; LEVEL_UNKNOWN breaks that pattern with "0.10".
        String LEVEL_UNKNOWN = "0.10";
        String LEVEL_50 = "0.50";
        String LEVEL_240 = "2.40";
        String LEVEL_370 = "3.70";
        String LEVEL_660 = "6.60";
        String LEVEL_1100 = "11.00";
        String LEVEL_1680 = "16.80";
        String LEVEL_5000 = "50.00";
        String LEVEL_15000 = "150.00";
    }

    interface View extends BaseView<Presenter> {

        void setCosts(boolean isFree, String loadingPrice);

        void setEditView(boolean isEditView);

        void setChargingPower(String chargingPower);

        void plugListLoaded(List<SelectableImageAdapterItem> data);

        void paymentListLoaded(List<AddSpotCheckableAdapterItem> data);

        void authenticationListLoaded(List<AddSpotCheckableAdapterItem> data);

        void usageListLoaded(List<SelectableImageAdapterItem> data);

        /**
         * Refreshes the whole plug list, while updateUsageItem below redraws only one position.
         */
        void updatePlugItems();

        void updateUsageItem(int position);

        /**
         * Each of these four calls reports one missing choice; the fragment turns each into a
         * short toast.
         */
        void noPlugSelected();

        void noPaymentSelected();

        void noAuthenticationSelected();

        void noUsageSelected();

        void listLoadingError();

        void spotCreated(SpotItem item, int position);

        void showProgress(boolean isLoading);

        void showOfflineError();

    }

}
