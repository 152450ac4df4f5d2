/*
 * Converts between Unix seconds and slice time. Slice time here is Unix time shifted by the device
 * zone's raw offset, plus its DST saving when in effect. The class also formats and parses ISO
 * 8601 strings.
 */
package com.renvolix.devicesdk.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static Integer ISO8601ToEpochSeconds(String ISO8601) throws ParseException {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ",
                Locale.getDefault());

        Date gmt = formatter.parse(ISO8601);

        // Milliseconds to seconds, then narrowed to int.
        Long epochSeconds = gmt.getTime()/1000;
        return epochSeconds.intValue();
    }

    /**
     * Example: in a zone one hour ahead with no DST, 0 becomes 3600.
     */
    public static Long fromUTCtoSliceTime(Long timestamp) {
        Long javaTimestamp = timestamp *1000L;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(javaTimestamp);

        Long adjustment = (long) cal.getTimeZone().getRawOffset();
        adjustment += cal.getTimeZone().inDaylightTime(cal.getTime()) ? cal.getTimeZone().getDSTSavings() : 0;

        Long sliceTimestamp = adjustment + javaTimestamp;
        sliceTimestamp /= 1000;

        return sliceTimestamp;
    }

    /**
     * The inverse shift, so in a zone one hour ahead 3600 maps back to 0; the DST check treats the
     * slice value as a UTC instant.
     */
    public static Long fromSliceTimeToUTC(Long timestamp) {
        Long javaTimestamp = timestamp *1000L;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(javaTimestamp);

        Long adjustment = (long) cal.getTimeZone().getRawOffset();
        adjustment += cal.getTimeZone().inDaylightTime(cal.getTime()) ? cal.getTimeZone().getDSTSavings() : 0;

        Long unixTimestamp = javaTimestamp - adjustment;
        unixTimestamp /= 1000;
        return unixTimestamp;
    }

    public static String getISO8601StringForCurrentDate() {
        Date now = new Date();
        return getISO8601StringForDate(now);
    }

    public static String getISO8601StringForDate(Date date) {
        // The time is formatted in UTC and followed by a literal Z.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }
}
