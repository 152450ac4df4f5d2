package com.renvolix.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.util.Locale;

import org.joda.time.Duration;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class ConvertUtils {

    private static final int SECONDS_PER_MINUTE = 60;
    private static final int MINUTES_PER_HOUR = 60;

    /**
     * Converts dp (device-independent pixel) values to pixels.
     * @param context The application context
     * @param dpValue The value in dp
     * @return The value in pixels
     */
    public static int convertDpToPixels(Context context, int dpValue) {
        Resources res = context.getResources();
        final float dp = dpValue;
        // The cast truncates the float result. For example, 3 dp at density 1.5 gives 4.5, which
        // becomes 4 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                res.getDisplayMetrics());
    }

    /**
     * Converts seconds into format 1h 33m. Where "m" is for minutes, "h" is for hours
     * and it represents duration in seconds.
     * @param seconds A time as seconds
     * @param hourSymbol The symbol specifying a hour.
     * @param minuteSymbol The symbol specifying a minute.
     * @return A converted time, example: 7h 3m
     */
    public static String convertSecondsToDuration(int seconds, String hourSymbol,
                                                  String minuteSymbol) {
        int[] duration = getDurationFromSeconds(seconds);
        int hours = duration[0];
        int minutes = duration[1];
        // Minutes are not zero-padded. For example, 25,380 s gives "7h 3m". The default locale
        // decides how digits are rendered.
        return String.format(Locale.getDefault(), "%d%s %d%s", hours, hourSymbol, minutes, minuteSymbol);
    }

    /**
     * Converts milliseconds into format 1h 33m. Where "m" is for minutes and "h" is for hours.
     * @param millis Milliseconds to convert
     * @param hourSymbol The symbol specifying a hour.
     * @param minuteSymbol The symbol specifying a minute.
     * @return A converted time, example: 7h 3m
     */
    public static String convertMillisToDuration(long millis, String hourSymbol, String minuteSymbol) {
        // toPeriod fills only the time fields, so hours are never rolled into days. Seconds and
        // milliseconds are dropped. For example, 5,580,000 ms prints "1h 33m".
        Duration duration = new Duration(millis);
        PeriodFormatter durationFormatter = new PeriodFormatterBuilder()
                .printZeroAlways()
                .appendHours().appendSuffix(hourSymbol).minimumPrintedDigits(1)
                .appendSeparator(" ")
                .appendMinutes().appendSuffix(minuteSymbol).minimumPrintedDigits(2)
                .toFormatter();
        return durationFormatter.print(duration.toPeriod());
    }

    /**
     * Converts seconds into hours and minutes rounded down.
     * @param seconds Seconds to convert
     * @return Integer array with hours in [0] and minutes in [1].
     */
    public static int[] getDurationFromSeconds(final int seconds){
        // Integer division rounds down for positive input. For example, 5,580 s gives [1, 33] and
        // 3,599 s gives [0, 59]. Negative input truncates toward zero, so -90 s gives [0, -1].
        int minutes = seconds / SECONDS_PER_MINUTE; // get minutes

        int hoursOut = minutes / MINUTES_PER_HOUR; // get hours
        int minutesOut = minutes % MINUTES_PER_HOUR;

        return new int[]{hoursOut, minutesOut};
    }
}
