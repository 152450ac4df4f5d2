package com.renvolix.android.core.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.android.core.models.protomod.Heartrate;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.joda.time.DateTime;

/***
 * Manages HR stored on device.
 * */
public interface HeartRateStore {
    /**
     * Inserts a single heart rate.
     * */
    void addHeartRate(@NonNull Heartrate object);

    /**
     * Adds a bunch of heart rate objects at a time.
     * */
    void addHeartRates(@NonNull List<Heartrate> objects);

    /**
     * Adds a bunch of heart rate objects at a time, each flagged as exported or not.
     * */
    void addHeartRates(@NonNull List<Heartrate> objects, boolean isExported);

    /**
     * Deletes the exported cached data older than the given time.
     * */
    void delete(@NonNull DateTime olderThan);

    /**
     * Deletes any cached data.
     * */
    void deleteAll();

    /**
     * Retrieves the heart rates for a given day.
     * */
    List<Heartrate> retrieveHeartRates(@NonNull DateTime date, int numHrsInDay);

    /**
    * Retrieves the heart rates for a given day.
    * */
    List<Heartrate> retrieveHeartRates(@NonNull DateTime date);

    /**
     * Retrieves an array of heart rate objects within a date range.
     * */
    List<Heartrate> retrieveHeartRates(long startDate, long endDate);

    /**
     * Retrieves an array of heart rate objects within a date range.
     * */
    List<Heartrate> retrieveHeartRates(long startDate, long endDate, int numHrsInDay);

    /**
     * Retrieves an array of heart rate objects for a given start day
     * and number of subsequent days.
     */
    List<Heartrate> retrieveHeartRatesForDays(@NonNull DateTime startDate, int numDays);

    /**
     * Returns the number of heart rate readings for a given day
     */
    int retrieveNumberOfHeartRates(@NonNull DateTime startDate);

    /**
     * Exports unsaved heart rates for a given date
     */
    @Nullable File exportUnsavedHeartRates(@NonNull DateTime date);

    /**
     * Imports heart rates from a file.
     * */
    void importHeartRates(@NonNull File file);

    /**
     * Imports heart rates from an input stream.
     * */
    void importHeartRates(@NonNull String filename, @NonNull InputStream stream);
}
