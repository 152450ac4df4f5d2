/*
 * Runs CoreService after TestSupport.signUp, waits until the PAI summary of 20 days ago exists,
 * then installs a fresh Band; tearDown signs out. Each test prepares the band first and then
 * connects, since the sync the tests wait on follows the connect with no other call. The tests
 * cover the profile write on connect and a live heart rate reaching both the service's observable
 * and RealmStore. They also cover a one-block sync landing in the PAI, daily and sleep stores and
 * being acknowledged, a block with a wrong CRC being refused and resent, and isSyncing during a
 * sync.
 */
package com.renvolix.android.services;

import static com.renvolix.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.renvolix.android.MainApplication;
import com.renvolix.android.TestSupport;
import com.renvolix.android.core.managers.RealmStore;
import com.renvolix.android.core.models.DailyRecordModel;
import com.renvolix.android.core.models.PaiDailySummaryModel;
import com.renvolix.android.core.models.SleepRecordModel;
import com.renvolix.android.core.models.enums.SyncStatus;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.sdk.DeviceState;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.band.Band;

/**
 * CoreService as a signed-in app runs it, with the band stand-in: connect, live heart rate, sync.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
    private Application mApplication;
    private CoreService mService;
    private Band mBand;

    @Before
    public void setUp() {
        mApplication = RuntimeEnvironment.getApplication();
        mService = TestSupport.signUp();
        // the start has settled once the engine's 21 days are saved (the oldest last)
        await(() -> PaiDailySummaryModel.find(DateTime.now().minusDays(20)) != null, 30);
        mBand = Band.install(mApplication);
    }

    @After
    public void tearDown() {
        TestSupport.signOut();
    }

    @Test
    public void setDeviceEndsConnected() {
        connect();
        // No AGE is set before this connect, so the value read back depends on the connect writing
        // the profile.
        assertNotEquals("the profile was written to a new band", 255, mBand.getConfigValue(Band.AGE));
    }

    @Test
    public void aHeartRateNotificationReachesTheObservableAndRealm() {
        mBand.setConfigValue(Band.AGE, 30);
        connect();

        mBand.notifyHeartRate(142);

        RealmStore realmStore = MainApplication.getUserComponent().realmStore();
        // Waiting for exactly one stored reading of today makes sure the notification was handled
        // before the observable is read.
        await(() -> realmStore.retrieveHeartRates(DateTime.now()).size() == 1, 30);
        assertEquals(Integer.valueOf(142), latestHeartRate().heart_rate);
        assertEquals(Integer.valueOf(142), realmStore.retrieveHeartRates(DateTime.now()).get(0).heart_rate);
    }

    @Test
    public void aSyncOfOneBlockLandsInTheStoresAndIsAcknowledged() {
        DateTime noon = addRecordsOfYesterday();
        connect();

        await(() -> syncLanded(noon), 30);
        assertEquals(1, mBand.getAckCount());
        assertEquals(0, mBand.getNackCount());
        assertEquals(0, mBand.getPendingBlockCount());
        assertEquals(30, MainApplication.getUserComponent().realmStore().retrieveHeartRates(noon).size());
        assertEquals(1200, DailyRecordModel.find(noon).getSteps());
        assertEquals(1, SleepRecordModel.find(noon).getSessions().size());
        // The night starts at noon minus 11 hours, which is 01:00 on the same day, so its sleep
        // record is dated yesterday.
        assertEquals(noon.toLocalDate(), SleepRecordModel.find(noon).getDate().toLocalDate());
    }

    @Test
    public void aBlockWithAWrongCrcIsRefusedAndResent() {
        DateTime noon = addRecordsOfYesterday();
        mBand.corruptNextBlock();
        connect();

        await(() -> syncLanded(noon), 30);
        assertEquals(1, mBand.getNackCount());
        // Two blocks are sent: the corrupted one, which is refused, and its resend, which is
        // acknowledged.
        assertEquals(2, mBand.getBlocksSent());
        assertEquals(1, mBand.getAckCount());
    }

    @Test
    public void isSyncingAnswersTrueWhileTheBandSyncsAndFalseAfter() {
        DateTime noon = addRecordsOfYesterday();
        // A copy-on-write list lets the status callback add answers while the test thread reads
        // them afterwards.
        List<Boolean> answersWhileSyncing = new CopyOnWriteArrayList<>();
        // The subscription is made before connecting so the STARTED status of the sync is not
        // missed.
        mService.getSyncStatusObservable().subscribe(status -> {
            if (status == SyncStatus.STARTED || status == SyncStatus.IN_PROGRESS) {
                answersWhileSyncing.add(mService.isSyncing());
            }
        });
        connect();

        await(() -> syncLanded(noon) && latestSyncStatus() == SyncStatus.COMPLETED, 30);
        assertFalse(answersWhileSyncing.isEmpty());
        // Every answer given while STARTED or IN_PROGRESS was current must be true; the empty
        // check above makes sure at least one answer was recorded.
        assertFalse(answersWhileSyncing.contains(false));
        assertFalse(mService.isSyncing());
    }

    /** A band that is set up (age known) and holds 30 min of heart rates, a workout, cadence and a night. */
    private DateTime addRecordsOfYesterday() {
        DateTime noon = DateTime.now().minusDays(1).withTimeAtStartOfDay().plusHours(12);
        long start = noon.getMillis() / 1000;
        mBand.setConfigValue(Band.AGE, 30);
        int[] bpm = new int[30];
        Arrays.fill(bpm, 165);
        // Thirty readings of 165, taken 60 s apart from noon, give the 30 minutes the sync test
        // later finds in RealmStore.
        mBand.addHeartRates(start, 60, bpm);
        mBand.addWorkout(start, start + 20 * 60, 150, 1200, 900);
        mBand.addCadence(start + 20 * 60, 150, 1200, 900);
        mBand.addSleep(start - 11 * 3600, 52, 55, Band.LIGHT, 120, Band.DEEP, 90, Band.AWAKE, 10);
        return noon;
    }

    /**
     * The day's PAI summary holds the workout and a PAI from its heart rates, and the app
     * acknowledged the sync (SyncAck deletes the saved blocks).
     */
    private boolean syncLanded(DateTime day) {
        PaiDailySummaryModel summary = PaiDailySummaryModel.find(day);
        // list returns null if the directory cannot be listed; that counts as not landed, just
        // like any block left in it.
        String[] savedBlocks = mApplication.getDir("syncblocks", Context.MODE_PRIVATE).list();
        return summary != null && summary.getWorkouts().size() == 1 && summary.getDailyPAI() > 0
                && savedBlocks != null && savedBlocks.length == 0;
    }

    private void connect() {
        TestSupport.connect(mService, mBand);
        await(() -> latestConnectionState() == DeviceState.ConnectionState.CONNECTED, 30);
        assertTrue(mService.isConnected());
    }

    /**
     * Each of these helpers blocks until the observable emits to its fresh subscriber and returns
     * that first value.
     */
    private DeviceState.ConnectionState latestConnectionState() {
        return mService.getConnectionStateObservable().toBlocking().first().getConnectionState();
    }

    private SyncStatus latestSyncStatus() {
        return mService.getSyncStatusObservable().toBlocking().first();
    }

    private Heartrate latestHeartRate() {
        return mService.getHeartRateObservable().toBlocking().first();
    }
}
