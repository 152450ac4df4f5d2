// Stand-in for the native side of eltavex.Client (the gomobile binding of the PAI engine), written from its
// callers: a Robolectric shadow of its natives. Each Client has its own PaiEngine, attached by
// ShadowEltavex.init, so engine state never outlives its Client. Registered in
// src/test/resources/robolectric.properties (instrumentedPackages=eltavex. and shadows=...).
package stubs.eltavex;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import eltavex.Client;
import eltavex.InjectableLogger;
import go.Seq;

@Implements(value = Client.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowClient {
    private static final AtomicInteger sLastRefnum = new AtomicInteger();

    private PaiEngine mEngine;

    /**
     * Refnums only need to differ between live clients, so a count carried over between tests is harmless.
     * Robolectric runs this only for shadows registered through a ShadowProvider, not through shadows=.
     */
    @Resetter
    public static void reset() {
        sLastRefnum.set(0);
    }

    void attach(PaiEngine engine) {
        mEngine = engine;
    }

    private PaiEngine engine() {
        if (mEngine == null) {
            throw new IllegalStateException("eltavex: this Client was not made by Eltavex.init");
        }
        return mEngine;
    }

    @Implementation
    protected static Seq.Ref __New() {
        return new Seq.Ref(sLastRefnum.incrementAndGet());
    }

    @Implementation
    protected void setDebugLogger(InjectableLogger logger) {
        engine().setDebugLogger(logger);
    }

    @Implementation
    protected void removeManualWorkoutForCurrentDay() {
        engine().removeManualWorkoutForCurrentDay();
    }

    /**
     * Declared (diff, start) by the binding; PaiManager passes (epoch_start, epoch_end).
     */
    @Implementation
    protected void removeWorkout(long start, long end) {
        engine().removeWorkout(start, end);
    }

    @Implementation
    protected void updateDailySummaries(byte[] summaries) {
        engine().updateDailySummaries(summaries);
    }

    @Implementation
    protected void addHeartRatesForCurrentDay(byte[] payload) {
        engine().addHeartRatesForCurrentDay(payload);
    }

    @Implementation
    protected void processDays(byte[] days) {
        engine().processDays(days);
    }

    @Implementation
    protected byte[] getActivityScoresForWeek() throws Exception {
        return engine().getActivityScoresForWeek();
    }

    @Implementation
    protected byte[] getDailySummaries() throws Exception {
        return engine().getDailySummaries();
    }

    @Implementation
    protected String time() {
        return engine().time();
    }

    @Implementation
    protected String version() {
        return PaiEngine.VERSION;
    }

    @Implementation
    protected void addHeartRateForCurrentDay(byte[] payload) {
        engine().addHeartRateForCurrentDay(payload);
    }

    @Implementation
    protected void addManualWorkoutForCurrentDay(byte[] payload) {
        engine().addManualWorkoutForCurrentDay(payload);
    }

    @Implementation
    protected void addWorkoutForCurrentDay(byte[] payload) {
        engine().addWorkoutForCurrentDay(payload);
    }
}
