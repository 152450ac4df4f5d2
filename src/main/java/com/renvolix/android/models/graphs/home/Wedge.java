/*
 * Represents one day as a date key, an uppercase short weekday and a value. Instances are built
 * from a DailySummary by from and serialized through the three annotated getters when a
 * WedgesGraphModel is converted.
 */
package com.renvolix.android.models.graphs.home;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.utils.LocaleUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import timber.log.Timber;

public class Wedge {
    private String date;
    private String day;
    private int value;

    public Wedge(String date, String day, int value) {
        this.date = date;
        this.day = day;
        this.value = value;
    }

    @JsonProperty("day")
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @JsonProperty("date")
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("value")
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @JsonIgnore
    public static Wedge from(DailySummary summary) {
        // DateTime.parse expects an ISO-8601 string and throws IllegalArgumentException on
        // anything else.
        DateTime dateTime = DateTime.parse(summary.date);
        // Joda pattern giving a compact year-month-day key with no separators and zero-padded
        // month and day.
        String date = dateTime.toString("YYYYMMdd");
        String day = dateTime.dayOfWeek().getAsShortText(LocaleUtils.getDefaultSupportedLocale()).toUpperCase();
        // Compares the parsed date, in its own zone, with today's date in the default zone.
        boolean isToday = dateTime.toLocalDate().isEqual(LocalDate.now());

        // a past day with no PAI and no heart rate data gets the value -1
        int dailyPai = summary.daily_pai.intValue();
        int heartRates = summary.number_of_hrs_used;
        // Today is exempt, so an empty today stays 0 while an empty past day becomes -1; a day
        // with nonzero PAI keeps that PAI even when the heart-rate count is zero.
        int wedgeValue = dailyPai == 0 && heartRates == 0 && !isToday ? -1 : dailyPai;
        Wedge wedge = new Wedge(date, day, wedgeValue);

        Timber.d("DailySummary wedge: %s", wedge.toString());
        return wedge;
    }

    @Override
    public String toString() {
        return "Wedge{" +
                "day='" + day + '\'' +
                ", date='" + date + '\'' +
                ", value=" + value +
                '}';
    }
}
