/*
 * Defers a height read on a SliceDevice. The device, an int-data listener and an error listener
 * are captured at creation and forwarded together when run() is called.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

final class SliceDevice$$Lambda$8 implements Runnable {
    private final SliceDevice device;
    private final OnIntDataListener dataListener;
    private final OnErrorListener errorListener;

    /**
     * Private; only lambdaFactory$ constructs instances.
     */
    private SliceDevice$$Lambda$8(SliceDevice device, OnIntDataListener dataListener,
            OnErrorListener errorListener) {
        this.device = device;
        this.dataListener = dataListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, OnIntDataListener dataListener,
            OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$8(device, dataListener, errorListener);
    }

    @Override
    public void run() {
        // The read needs no input value, so only the listeners are passed.
        device._lambda$readHeight$5(dataListener, errorListener);
    }
}
