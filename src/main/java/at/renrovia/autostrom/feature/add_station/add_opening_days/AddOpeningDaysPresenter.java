package at.renrovia.autostrom.feature.add_station.add_opening_days;

import android.text.TextUtils;

import at.renrovia.autostrom.application.RenroviaUiNavigator;
import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter kept as a process-wide singleton, like the spot presenter. The entered days survive
 * dropView()/takeView() cycles, for example while a time picker is shown.
 */
class AddOpeningDaysPresenter implements AddOpeningDaysContract.Presenter {

    private static final int MONDAY = 1;
    private static final int SUNDAY = 7;

    /**
     * Times a picker starts at when the day has none yet.
     */
    private static final int DEFAULT_FROM_HOUR = 8;
    private static final int DEFAULT_TO_HOUR = 18;

    /**
     * Cleared only by destroy(). Until then, get() returns this same object.
     */
    private static AddOpeningDaysContract.Presenter instance;
    private final RenroviaUiNavigator navigator;
    /**
     * Always the seven weekdays, Monday first, so a day's position is its weekday minus one.
     */
    private final List<AddOpeningDayAdapterItem> days = new ArrayList<>();
    private AddOpeningDaysContract.View view;

    private AddOpeningDaysPresenter(RenroviaUiNavigator navigator) {
        this.navigator = navigator;
        reset();
    }

    /**
     * Only the first call uses its argument, until destroy() runs.
     */
    static AddOpeningDaysContract.Presenter get(RenroviaUiNavigator navigator) {
        if (instance == null) {
            instance = new AddOpeningDaysPresenter(navigator);
        }
        return instance;
    }

    @Override
    public void reset() {
        days.clear();
        for (int weekday = MONDAY; weekday <= SUNDAY; weekday++) {
            days.add(new AddOpeningDayAdapterItem(weekday));
        }
        if (view != null) {
            view.daysLoaded(days);
        }
    }

    @Override
    public void destroy() {
        instance = null;
    }

    @Override
    public void setOpeningHours(OpeningHoursItem openingHours) {
        if (openingHours == null || openingHours.getDays() == null) {
            return;
        }
        for (OpeningDayItem day : openingHours.getDays()) {
            // Days outside 1..7 cannot be shown and are skipped.
            if (day.getName() == null || day.getName() < MONDAY || day.getName() > SUNDAY) {
                continue;
            }
            AddOpeningDayAdapterItem item = days.get(day.getName() - MONDAY);
            // A day with neither time is closed.
            item.setOpen(!TextUtils.isEmpty(day.getFrom()) || !TextUtils.isEmpty(day.getTo()));
            if (item.isOpen()) {
                item.setFrom(TextUtils.isEmpty(day.getFrom()) ? null : day.getFrom());
                item.setTo(TextUtils.isEmpty(day.getTo()) ? null : day.getTo());
            }
        }
        if (view != null) {
            view.daysLoaded(days);
        }
    }

    @Override
    public void checkedDay(AddOpeningDayAdapterItem item, int position) {
        item.setOpen(!item.isOpen());
        if (view != null) {
            view.updateDay(position);
        }
    }

    @Override
    public void selectFromTime(final AddOpeningDayAdapterItem item, final int position) {
        showTimePicker(item.from(), DEFAULT_FROM_HOUR, (picker, hourOfDay, minute, second) -> {
            // Picking a time opens the day.
            item.setOpen(true);
            item.setFrom(formatTime(hourOfDay, minute));
            if (view != null) {
                view.updateDay(position);
            }
        });
    }

    @Override
    public void selectToTime(final AddOpeningDayAdapterItem item, final int position) {
        showTimePicker(item.to(), DEFAULT_TO_HOUR, (picker, hourOfDay, minute, second) -> {
            item.setOpen(true);
            item.setTo(formatTime(hourOfDay, minute));
            if (view != null) {
                view.updateDay(position);
            }
        });
    }

    /**
     * Opens the navigator's 24-hour time picker at the current time of the day, or at the given
     * default hour when the day has none.
     */
    private void showTimePicker(String currentTime, int defaultHour, TimePickerDialog.OnTimeSetListener listener) {
        int hour = defaultHour;
        int minute = 0;
        int[] parsed = parseTime(currentTime);
        if (parsed != null) {
            hour = parsed[0];
            minute = parsed[1];
        }
        navigator.showTimePicker(TimePickerDialog.newInstance(listener, hour, minute, true));
    }

    /**
     * Example: 8, 5 gives "08:05".
     */
    private static String formatTime(int hourOfDay, int minute) {
        return String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
    }

    /**
     * Reads "H:mm" or "HH:mm" (seconds, if any, are ignored). Anything else gives null.
     */
    private static int[] parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String[] parts = time.split(":");
        if (parts.length < 2) {
            return null;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return null;
            }
            return new int[]{hour, minute};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void createOpeningDays() {
        if (view == null) {
            return;
        }

        boolean anyOpen = false;
        for (AddOpeningDayAdapterItem day : days) {
            if (!day.isOpen()) {
                continue;
            }
            anyOpen = true;
            if (TextUtils.isEmpty(day.from()) && TextUtils.isEmpty(day.to())) {
                view.timeMissing(day.weekday());
                return;
            }
        }
        if (!anyOpen) {
            view.noDaySelected();
            return;
        }

        // All seven days are handed on; closed ones carry no times.
        List<OpeningDayItem> openingDays = new ArrayList<>();
        for (AddOpeningDayAdapterItem day : days) {
            openingDays.add(new CreatableOpeningDay(day.weekday(), day.isOpen() ? day.from() : null, day.isOpen() ? day.to() : null));
        }
        view.openingDaysCreated(openingDays);
        // Leaves the screen only after the view has handed on the result.
        navigator.backPressed();
    }

    @Override
    public void cancelAddOpeningDays() {
        if (view != null) {
            view.openingDaysCanceled();
        }
        navigator.backPressed();
    }

    @Override
    public void takeView(AddOpeningDaysContract.View view) {
        this.view = view;
        view.daysLoaded(days);
    }

    @Override
    public void dropView() {
        this.view = null;
    }
}
