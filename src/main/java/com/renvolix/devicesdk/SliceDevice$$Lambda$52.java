/*
 * Holds what is needed to remove one alarm from a SliceDevice, identified by a boxed Byte id. The
 * removal is requested only when run() is called, and the success and error listeners are passed
 * along with the id.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class SliceDevice$$Lambda$52 implements Runnable {
    private final SliceDevice device;
    /**
     * Because the id is boxed it can be null, and nothing in this class checks it before
     * forwarding.
     */
    private final Byte alarmId;
    private final OnSuccessListener successListener;
    private final OnErrorListener errorListener;

    private SliceDevice$$Lambda$52(SliceDevice device, Byte alarmId,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        this.device = device;
        this.alarmId = alarmId;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, Byte alarmId,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$52(device, alarmId, successListener, errorListener);
    }

    @Override
    public void run() {
        // The arguments go in the device method's parameter order: the id first, then the success
        // listener, then the error listener.
        device._lambda$removeAlarm$49(alarmId, successListener, errorListener);
    }
}
