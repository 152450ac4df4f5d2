/*
 * Saves today's PAI daily summary, waits past a second, then saves the 20 days before it, so every
 * older day is created after today. The test then polls the daily-summaries observable until it
 * holds 14 entries ending at today minus 13. It checks that the first entry is today, so the
 * window is picked and ordered by date, not by creation time.
 */
package com.renvolix.android.core.managers;

import static org.junit.Assert.assertEquals;

import com.renvolix.android.TestSupport;
import com.renvolix.android.core.models.PaiDailySummaryModel;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily-summaries live query that Home, Day detail and CoreService follow.
 */
@RunWith(RobolectricTestRunner.class)
public class CouchStoreTest {
    private CouchStore mCouchStore;

    @After
    public void tearDown() {
        // The Couchbase assumption can skip the test before the store is built, which leaves the
        // field null.
        if (mCouchStore != null) {
            mCouchStore.resetDatastore();
        }
    }

    /** A first start saves the engine's 21 days newest first, and may cross a second while it does. */
    @Test
    public void theDailySummariesHoldTheLatest14DaysWhenOlderDaysWereCreatedLater() throws Exception {
        TestSupport.assumeCouchbaseRuns();
        mCouchStore = new CouchStore.Builder(RuntimeEnvironment.getApplication()).userId("couch-" + UUID.randomUUID())
                .url("https://app.fitsync.example/sync/").build();
        CouchStore.setSingletonInstance(mCouchStore);
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        PaiDailySummaryModel.create(today).save();
        Thread.sleep(1100);  // createdAt keeps whole seconds
        for (int day = 1; day <= 20; day++) {
            PaiDailySummaryModel.create(today.minusDays(day)).save();
        }

        List<PaiDailySummaryModel> summaries = TestSupport.await(() -> {
            List<PaiDailySummaryModel> latest = mCouchStore.getPaiDailySummariesObservable().toBlocking().first();
            // A size of 14 with index 13 at today minus 13 means days 0 to 13 are present; until
            // the saves show up the lambda returns null and await keeps polling.
            return latest.size() == 14 && latest.get(13).getDate().isEqual(today.minusDays(13)) ? latest : null;
        }, 10);
        assertEquals(today.toLocalDate(), summaries.get(0).getDate().toLocalDate());
    }
}
