/*
 * Defers a request that applies an enabled flag to one alarm on a SliceDevice. The alarm id, the
 * flag and both listeners are fixed in lambdaFactory$, and run() forwards all of them in a single
 * call.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class SliceDevice$$Lambda$53 implements Runnable {
    private final SliceDevice device;
    private final Byte alarmId;
    /**
     * Boxed Boolean, so true, false or null can be stored here; no value is checked before
     * forwarding.
     */
    private final Boolean enabled;
    private final OnSuccessListener successListener;
    private final OnErrorListener errorListener;

    private SliceDevice$$Lambda$53(SliceDevice device, Byte alarmId, Boolean enabled,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        this.device = device;
        this.alarmId = alarmId;
        this.enabled = enabled;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, Byte alarmId, Boolean enabled,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$53(device, alarmId, enabled, successListener, errorListener);
    }

    @Override
    public void run() {
        // Every call to run() sends the same id and flag, because both fields are final and set
        // once in the constructor.
        device._lambda$enableAlarm$50(alarmId, enabled, successListener, errorListener);
    }
}
