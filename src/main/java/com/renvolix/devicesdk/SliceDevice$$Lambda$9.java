/*
 * Wraps a gender-setting request on a SliceDevice as a Runnable. lambdaFactory$ captures the
 * device, a Gender value and the success and error listeners, and run() forwards them in that
 * order to the device method.
 */
package com.renvolix.devicesdk;

import com.renvolix.devicesdk.data_structures.Gender;
import com.renvolix.devicesdk.listeners.OnErrorListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

final class SliceDevice$$Lambda$9 implements Runnable {
    private final SliceDevice device;
    /**
     * Stored as given, with no null check, so a null Gender is forwarded unchanged.
     */
    private final Gender gender;
    private final OnSuccessListener successListener;
    private final OnErrorListener errorListener;

    /**
     * Private, so instances come only from lambdaFactory$.
     */
    private SliceDevice$$Lambda$9(SliceDevice device, Gender gender,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        this.device = device;
        this.gender = gender;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    public static Runnable lambdaFactory$(SliceDevice device, Gender gender,
            OnSuccessListener successListener, OnErrorListener errorListener) {
        return new SliceDevice$$Lambda$9(device, gender, successListener, errorListener);
    }

    @Override
    public void run() {
        // Each run() call sends the same Gender that was captured at creation, whenever the
        // Runnable is executed.
        device._lambda$setGender$6(gender, successListener, errorListener);
    }
}
