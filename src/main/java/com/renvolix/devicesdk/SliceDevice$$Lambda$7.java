/*
 * Wraps a height-setting request on a SliceDevice as a Runnable. lambdaFactory$ captures the
 * device, the boxed height and both listeners, and run() later passes them to the device method
 * unchanged.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class SliceDevice$$Lambda$7 implements Runnable {
    private final SliceDevice device;
    /**
     * Boxed Integer, so null can be stored; no range or null check happens in this class.
     */
    private final Integer height;
    private final OnSuccessListener successListener;
    private final OnErrorListener errorListener;

    private SliceDevice$$Lambda$7(SliceDevice device, Integer height,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        this.device = device;
        this.height = height;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, Integer height,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$7(device, height, successListener, errorListener);
    }

    @Override
    public void run() {
        // Repeated run() calls resend the same captured height.
        device._lambda$setHeight$4(height, successListener, errorListener);
    }
}
