/*
 * Packages a setCurrentTime request for a SliceDevice as a Runnable. The time value and the
 * listeners are fixed when lambdaFactory$ is called, not when run() executes.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class SliceDevice$$Lambda$54 implements Runnable {
    private final SliceDevice device;
    /**
     * Captured once at creation, so if the Runnable waits in a queue, the value sent is the one
     * from creation time, not a fresh reading.
     */
    private final Long time;
    private final OnSuccessListener successListener;
    private final OnErrorListener errorListener;

    private SliceDevice$$Lambda$54(SliceDevice device, Long time,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        this.device = device;
        this.time = time;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, Long time,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$54(device, time, successListener, errorListener);
    }

    @Override
    public void run() {
        // The boxed Long is passed unchecked, so a null time reaches the device method.
        device._lambda$setCurrentTime$51(time, successListener, errorListener);
    }
}
