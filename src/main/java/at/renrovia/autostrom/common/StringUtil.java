/*
 * Static helpers that turn station data into display text: addresses, opening-hours summaries,
 * single opening ranges, plug titles, parking info, prices and day names. Localized text comes
 * from the given Context's string resources, except getDayName, which returns fixed German names.
 */
package at.renrovia.autostrom.common;

import android.content.Context;
import android.text.TextUtils;

import at.renrovia.autostrom.R;
import at.renrovia.etfdatasource.domain.AddressItem;
import at.renrovia.etfdatasource.domain.ChargingStationItem;
import at.renrovia.etfdatasource.domain.OpeningDayItem;
import at.renrovia.etfdatasource.domain.OpeningHoursItem;
import at.renrovia.etfdatasource.domain.PlugInfoElementItem;

import java.util.List;

public class StringUtil
{
    public static String getAddressFromLocation(AddressItem address)
    {
        if (address != null) {
            StringBuilder addressBuilder = new StringBuilder();

            // Street and number form the first line, and zip and city form the second, for example
            // "Main St 5\n1010 Vienna". The newline is added only when the first line is
            // non-empty.
            if (!TextUtils.isEmpty(address.getStreet())) {
                addressBuilder.append(address.getStreet());
            }
            if (!TextUtils.isEmpty(address.getNumber())) {
                addressBuilder.append(" ");
                addressBuilder.append(address.getNumber());
            }

            if (!TextUtils.isEmpty(address.getZip()) || !TextUtils.isEmpty(address.getCity())) {
                if (!TextUtils.isEmpty(addressBuilder.toString())) {
                    addressBuilder.append("\n");
                }
                if (!TextUtils.isEmpty(address.getZip())) {
                    addressBuilder.append(address.getZip());
                    addressBuilder.append(" ");
                }
                if (!TextUtils.isEmpty(address.getCity())) {
                    addressBuilder.append(address.getCity());
                }
            }

            return addressBuilder.toString();
        }
        // A null address gives null, while an address with every field empty gives "".
        return null;
    }

    public static String getAddressFromLocationSingleLine(AddressItem address)
    {
        String addressStr = getAddressFromLocation(address);
        if (addressStr != null) {
            // Joins the two lines with ", ", for example "Main St 5, 1010 Vienna"; a null address
            // stays null.
            return addressStr.replace("\n", ", ");
        }
        return null;
    }

    public static String getOpeningTimes(Context context, OpeningHoursItem openingHoursItem, String openingHoursString)
    {
        // opening type 3: always open, 1: by arrangement
        if (openingHoursItem == null || openingHoursItem.getOpeningType() == 3) {
            // A null item is treated the same as always open.
            return context.getString(R.string.station_detail_opened_always);
        } else if (openingHoursItem.getOpeningType() == 1) {
            return context.getString(R.string.station_detail_opened_arranged);
        } else if (openingHoursItem.getDays() == null || openingHoursItem.getDays().isEmpty() || noDaysSet(openingHoursItem.getDays())) {
            // No day has a usable time, so the raw opening-hours text is used if present,
            // otherwise the "unknown" string.
            if (!TextUtils.isEmpty(openingHoursString)) {
                return openingHoursString;
            }
            return context.getString(R.string.station_detail_opened_unknown);
        }

        // Reached only when the type is neither 3 nor 1 and at least one day has a from or to
        // time.
        return null;
    }

    private static boolean noDaysSet(List<OpeningDayItem> days)
    {
        // Returns false as soon as a day has a from or a to value; it is true only if every day
        // has both empty.
        for (OpeningDayItem day : days) {
            if (!(TextUtils.isEmpty(day.getFrom()) && TextUtils.isEmpty(day.getTo()))) {
                return false;
            }
        }
        return true;
    }

    public static String getOpeningTime(Context context, String start, String end)
    {
        // There are four cases: no times gives closed, only start gives "from", only end gives
        // "to", and both give a range; for example "08:00" and "" give the "from" text.
        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            return context.getString(R.string.opening_time_closed);
        } else if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            return context.getString(R.string.opening_time_from, start);
        } else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            return context.getString(R.string.opening_time_to, end);
        } else {
            return context.getString(R.string.opening_time_range, start, end);
        }
    }

    public static String getStringFromPlugInfoElements(List<PlugInfoElementItem> elements)
    {
        // A null list gives null and an empty list gives "". Titles are joined with newlines and
        // no trailing separator.
        if (elements == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < elements.size(); i++) {
            PlugInfoElementItem element = elements.get(i);
            if (i != 0) builder.append("\n");
            builder.append(element.getTitle());
        }

        return builder.toString();
    }

    public static String getParkingString(Context context, ChargingStationItem locationItem)
    {
        if (locationItem == null) {
            return null;
        }

        StringBuilder parkingString = new StringBuilder();
        // The free or costs line always comes first, even when no parking counts follow.
        parkingString.append(context.getString(locationItem.isIsParkingFree() ? R.string.station_detail_parking_free : R.string.station_detail_parking_costs));

        if (locationItem.getParkingSpacesCar() != null || locationItem.getParkingSpacesSingleLane() != null) {
            // A count is appended only when it is non-null and non-zero; for example 4 car spaces
            // and 0 single-lane spaces add just one line.
            if (locationItem.getParkingSpacesCar() != null && locationItem.getParkingSpacesCar() != 0) {
                parkingString.append("\n");
                parkingString.append(context.getString(R.string.station_detail_parking_spaces_car, locationItem.getParkingSpacesCar()));
            }
            if (locationItem.getParkingSpacesSingleLane() != null && locationItem.getParkingSpacesSingleLane() != 0) {
                parkingString.append("\n");
                parkingString.append(context.getString(R.string.station_detail_parking_spaces_single_lane, locationItem.getParkingSpacesSingleLane()));
            }
        }
        return parkingString.toString();
    }

    public static String getPriceString(Context context, String amount, String currency, String unit)
    {
        StringBuilder priceString = new StringBuilder();
        // Without an amount, the generic chargeable text is returned, and currency and unit are
        // ignored.
        if (TextUtils.isEmpty(amount)) {
            return context.getString(R.string.plug_detail_price_chargeable);
        }

        // Missing parts use defaults; for example "0.30", an empty currency and "kWh" give "0.30 "
        // plus the default currency plus " kWh".
        priceString.append(amount).append(" ");
        if (!TextUtils.isEmpty(currency)) {
            priceString.append(currency).append(" ");
        } else {
            priceString.append(context.getString(R.string.plug_detail_price_currency_default)).append(" ");
        }

        if (!TextUtils.isEmpty(unit)) {
            priceString.append(unit);
        } else {
            priceString.append(context.getString(R.string.plug_detail_price_unit_default));
        }
        return priceString.toString();
    }

    // TODO: Localize
    public static String getDayName(int dayInt)
    {
        // 1 is Monday through 7 Sunday, unlike java.util.Calendar, where 1 is Sunday; any other
        // value gives null.
        switch (dayInt) {
            case 1:
                return "Montag";
            case 2:
                return "Dienstag";
            case 3:
                return "Mittwoch";
            case 4:
                return "Donnerstag";
            case 5:
                return "Freitag";
            case 6:
                return "Samstag";
            case 7:
                return "Sonntag";
        }
        return null;
    }
}
