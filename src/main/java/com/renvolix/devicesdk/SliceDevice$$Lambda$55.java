/*
 * Defers reading the current time from a SliceDevice. Only the device and the two listeners are
 * captured, because the read takes no input, and run() hands them to the device method.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnLongDataListener;

final class SliceDevice$$Lambda$55 implements Runnable {
    private final SliceDevice device;
    /**
     * Typed for long values, matching the parameter the device method declares.
     */
    private final OnLongDataListener dataListener;
    private final OnErrorListener errorListener;

    private SliceDevice$$Lambda$55(SliceDevice device, OnLongDataListener dataListener,
            OnErrorListener errorListener) {
        this.device = device;
        this.dataListener = dataListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, OnLongDataListener dataListener,
            OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$55(device, dataListener, errorListener);
    }

    @Override
    public void run() {
        // Each run() issues a new read with the same listeners.
        device._lambda$readCurrentTime$52(dataListener, errorListener);
    }
}
