/*
 * Stores five heart rates around one day's midnight in shuffled order, then one more at a second
 * already used. It checks that a day query returns only seconds 0 to 86399 of that day, ascending,
 * with the later value for the repeated second.
 */
package com.renvolix.android.core.managers;

import com.renvolix.android.core.models.protomod.Heartrate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** RealmStore's heart-rate cache on the Realm stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RealmStoreTest {

    @Test
    public void aDaysHeartRatesComeBackInTimeOrderWithoutTheNeighbouringDays() {
        RealmStore store = new RealmStore.Builder(RuntimeEnvironment.getApplication()).build();
        DateTime day = new DateTime(2024, 3, 10, 15, 30);
        int midnight = (int) (day.withTimeAtStartOfDay().getMillis() / 1000);
        // Midnight minus 1 and midnight plus 86400 lie on the neighbouring days and must be left
        // out of the day query.
        store.addHeartRates(Arrays.asList(new Heartrate(midnight + 3600, 80), new Heartrate(midnight - 1, 70),
                new Heartrate(midnight + 86399, 90), new Heartrate(midnight, 60), new Heartrate(midnight + 86400, 100)));
        store.addHeartRate(new Heartrate(midnight + 3600, 85)); // same second: replaces the 80

        List<String> got = new ArrayList<>();
        for (Heartrate heartRate : store.retrieveHeartRates(day)) {
            // Offsets from midnight, such as 3600:85, keep the expected strings independent of the
            // absolute epoch.
            got.add(heartRate.epoch - midnight + ":" + heartRate.heart_rate);
        }

        assertEquals(Arrays.asList("0:60", "3600:85", "86399:90"), got);
        assertEquals(3, store.retrieveNumberOfHeartRates(day));
    }
}
