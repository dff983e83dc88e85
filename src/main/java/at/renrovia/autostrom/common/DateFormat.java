package at.renrovia.autostrom.common;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns date strings from the web services into display strings.
 */
public class DateFormat
{
    public Util util(String inputPattern)
    {
        return new DateFormatUtil(inputPattern);
    }

    public interface Util
    {
        /**
         * Parses date with the input pattern and formats it with outputPattern. Null or empty input
         * gives "", and input that does not parse is returned as it is.
         */
        String getDisplayDate(String date, String outputPattern);
    }

    private class DateFormatUtil implements Util
    {
        private static final String TAG = "DateFormatUtil";

        private final String inputPattern;

        private DateFormatUtil(String inputPattern)
        {
            this.inputPattern = inputPattern;
        }

        @Override
        public String getDisplayDate(String date, String outputPattern)
        {
            if (TextUtils.isEmpty(date)) {
                return "";
            }
            try {
                final Date parsed = new SimpleDateFormat(inputPattern, Locale.getDefault()).parse(date);
                return new SimpleDateFormat(outputPattern, Locale.getDefault()).format(parsed);
            } catch (ParseException | IllegalArgumentException e) {
                Log.e(TAG, "[getDisplayDate] " + e.getMessage());
                return date;
            }
        }
    }
}
