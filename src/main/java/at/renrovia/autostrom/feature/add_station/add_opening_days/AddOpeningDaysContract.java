package at.renrovia.autostrom.feature.add_station.add_opening_days;

import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;

import com.melvitra.support.architecture.BasePresenter;
import com.melvitra.support.architecture.BaseView;

import java.util.List;

interface AddOpeningDaysContract {

    /**
     * Presenter calls for the special opening days form. Row callbacks pass the tapped day
     * together with its adapter position.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * Fills the days from existing opening hours. Null keeps every day closed.
         */
        void setOpeningHours(OpeningHoursItem openingHours);

        void checkedDay(AddOpeningDayAdapterItem item, int position);

        void selectFromTime(AddOpeningDayAdapterItem item, int position);

        void selectToTime(AddOpeningDayAdapterItem item, int position);

        void createOpeningDays();

        void cancelAddOpeningDays();

        void reset();

        void destroy();
    }

    /**
     * Screen callbacks.
     */
    interface View extends BaseView<Presenter> {

        void daysLoaded(List<AddOpeningDayAdapterItem> days);

        void updateDay(int position);

        /**
         * No day is marked as open.
         */
        void noDaySelected();

        /**
         * The given weekday (1 = Monday … 7 = Sunday) is open but has neither a from nor a to
         * time.
         */
        void timeMissing(int weekday);

        void openingDaysCreated(List<OpeningDayItem> openingDays);

        void openingDaysCanceled();
    }
}
