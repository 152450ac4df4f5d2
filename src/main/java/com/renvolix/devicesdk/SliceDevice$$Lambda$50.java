/*
 * Captures an Alarm and its listeners for a SliceDevice so that adding the alarm can be handed off
 * as a Runnable and done when run() is invoked. The success side is an OnConfigDataListener rather
 * than the plain OnSuccessListener used by the other alarm wrappers.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.data_structures.Alarm;
import com.renvolix.devicesdk.listeners.OnConfigDataListener;
import com.renvolix.devicesdk.listeners.OnErrorListener;

final class SliceDevice$$Lambda$50 implements Runnable {
    private final SliceDevice device;
    private final Alarm alarm;
    private final OnConfigDataListener configDataListener;
    private final OnErrorListener errorListener;

    /**
     * Only the Alarm reference is stored, so any change made to that object before run() executes
     * is what the device method receives.
     */
    private SliceDevice$$Lambda$50(SliceDevice device, Alarm alarm,
            OnConfigDataListener configDataListener, OnErrorListener errorListener) {
        this.device = device;
        this.alarm = alarm;
        this.configDataListener = configDataListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, Alarm alarm,
            OnConfigDataListener configDataListener, OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$50(device, alarm, configDataListener, errorListener);
    }

    @Override
    public void run() {
        // Each call to run() repeats the call with the same captured values.
        device._lambda$addAlarm$47(alarm, configDataListener, errorListener);
    }
}
