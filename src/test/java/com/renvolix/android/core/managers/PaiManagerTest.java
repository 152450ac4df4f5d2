package com.renvolix.android.core.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renvolix.android.TestSupport;
import com.renvolix.android.core.models.PAIManualWorkoutSummary;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.enums.IntensityZone;
import com.renvolix.android.core.models.protomod.Error;
import com.renvolix.android.core.models.protomod.Heartrate;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eltavex.Client;
import eltavex.Eltavex;
import eltavex.Handler;

import rx.Observable;

/**
 * PaiManager with the stores as PaiManagerModule, StorageModule and SubscriptionManagerModule wire
 * them, fed the way CoreService (heart-rate stream) and the day detail screen (manual workouts)
 * feed it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaiManagerTest {
    private CouchStore mCouchStore;
    private SubscriptionManager mSubscriptionManager;
    private PaiManager mPaiManager;

    /** The stores and the manager as a signed-in app has them once the start has settled. */
    private void start() throws Exception {
        TestSupport.assumeCouchbaseRuns();
        Context context = RuntimeEnvironment.getApplication();
        mCouchStore = new CouchStore.Builder(context).userId("pai-" + UUID.randomUUID())
                .url("https://app.fitsync.example/sync/").build();
        CouchStore.setSingletonInstance(mCouchStore);
        RealmStore realmStore = new RealmStore.Builder(context).build();
        mPaiManager = new PaiManager.Builder(context, realmStore).build();
        mSubscriptionManager = new SubscriptionManager.Builder(context).datastore(mCouchStore)
                .heartRateStore(realmStore).paiCalculator(mPaiManager).build();
        mSubscriptionManager.initialize();
        // the start has settled once the engine's 21 days are saved (the oldest last)
        awaitSummary(DateTime.now().minusDays(20), s -> true);
    }

    @After
    public void tearDown() {
        if (mCouchStore != null) {
            mSubscriptionManager.uninitialize();
            mCouchStore.resetDatastore();
        }
    }

    @Test
    public void heartRatesAboveRestGiveTheDayPaiAndZoneMinutesInItsDocument() throws Exception {
        start();
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        List<Heartrate> heartRates = new ArrayList<>();
        for (int minute = 0; minute <= 30; minute++) {
            heartRates.add(new Heartrate((int) (today.getMillis() / 1000) + minute * 60, 170));
        }

        mSubscriptionManager.observeHeartRateStream(Observable.from(heartRates));

        PaiDailySummaryModel saved = awaitSummary(today, s -> s.getNumberOfHrsUsed() == 31);
        assertEquals(15.0, saved.getDailyPAI(), 0.01);  // 30 minutes in the high zone, 0.5 each
        assertEquals(30 * 60 + 1, saved.getHighDuration());  // the last heart rate stands for 1 s
        assertTrue(saved.getTotalPAI() >= saved.getDailyPAI());
    }

    @Test
    public void addingThenRemovingAManualWorkoutRaisesThenRestoresTheDaysPai() throws Exception {
        start();
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        double before = PaiDailySummaryModel.find(today).getDailyPAI();

        mPaiManager.addManualWorkoutForCurrentDay(new PAIManualWorkoutSummary.Builder()
                .duration(30 * 60).intensityZone(IntensityZone.MEDIUM).build().toProto());
        PaiDailySummaryModel raised = awaitSummary(today, s -> s.getManualWorkouts().size() == 1);
        assertEquals(before + 6.0, raised.getDailyPAI(), 0.01);  // 30 minutes in the medium zone, 0.2 each

        // The engine stamps updated_at to the second, and a stored summary that is not older wins
        // (SubscriptionManager.shouldImport): a user cannot delete within the second of adding.
        Thread.sleep(1100);
        mPaiManager.removeManualWorkoutForCurrentDay();
        PaiDailySummaryModel restored = awaitSummary(today, s -> s.getManualWorkouts().isEmpty());
        assertEquals(before, restored.getDailyPAI(), 0.01);
        assertEquals(before, mPaiManager.getDailySummary(DateTime.now()).daily_pai, 0.01);
    }

    @Test
    public void malformedBytesReachHandlerError() throws Exception {
        List<Error> errors = new ArrayList<>();
        Client client = Eltavex.init(new Handler() {
            @Override
            public void didUpdateDailySummaries(byte[] summaries) {
            }

            @Override
            public void error(byte[] error) {
                try {
                    errors.add(Error.ADAPTER.decode(error));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }, new byte[0], new byte[0], message -> { }, DateTime.now().toString("ZZ"));

        client.addHeartRateForCurrentDay(new byte[]{0x08, (byte) 0x80});  // a varint cut short

        assertEquals(1, errors.size());
        assertEquals(Error.ErrorType.PARSE_ERROR, errors.get(0).type);
    }

    /** The day's PAI summary document once it matches; SubscriptionManager saves it off the test thread. */
    private static PaiDailySummaryModel awaitSummary(DateTime day, Predicate<PaiDailySummaryModel> test) {
        return TestSupport.await(() -> {
            PaiDailySummaryModel model = PaiDailySummaryModel.find(day);
            return model != null && test.test(model) ? model : null;
        }, 10);
    }
}
