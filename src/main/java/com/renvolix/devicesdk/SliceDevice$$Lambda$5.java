/*
 * Wraps a weight-setting request on a SliceDevice as a Runnable so it can be queued and run later.
 * lambdaFactory$ captures the device, the weight and both listeners, and run() passes them on
 * unchanged.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class SliceDevice$$Lambda$5 implements Runnable {
    private final SliceDevice device;
    private final Integer weight;
    private final OnSuccessListener successListener;
    private final OnErrorListener errorListener;

    /**
     * Private, so the only way to build an instance is lambdaFactory$.
     */
    private SliceDevice$$Lambda$5(SliceDevice device, Integer weight, OnSuccessListener successListener,
      OnErrorListener errorListener) {
        this.device = device;
        this.weight = weight;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, Integer weight, OnSuccessListener successListener,
      OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$5(device, weight, successListener, errorListener);
    }

    @Override
    public void run() {
        // Nothing here checks the weight or listeners, so a null Integer weight reaches the device
        // method as given.
        device._lambda$setWeight$2(weight, successListener, errorListener);
    }
}
