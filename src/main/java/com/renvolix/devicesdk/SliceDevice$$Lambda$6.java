/*
 * Defers a weight read on a SliceDevice. The factory captures the device plus an int-data listener
 * and an error listener, and run() forwards exactly those two listeners.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

final class SliceDevice$$Lambda$6 implements Runnable {
    private final SliceDevice device;
    private final OnIntDataListener dataListener;
    private final OnErrorListener errorListener;

    /**
     * Private, so creation goes only through lambdaFactory$.
     */
    private SliceDevice$$Lambda$6(SliceDevice device, OnIntDataListener dataListener,
      OnErrorListener errorListener) {
        this.device = device;
        this.dataListener = dataListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, OnIntDataListener dataListener,
      OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$6(device, dataListener, errorListener);
    }

    @Override
    public void run() {
        // No value is captured for the read itself; only the listeners travel with it.
        device._lambda$readWeight$3(dataListener, errorListener);
    }
}
