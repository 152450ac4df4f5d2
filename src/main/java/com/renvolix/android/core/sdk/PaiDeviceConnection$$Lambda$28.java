/*
 * Delivers each Integer given to this OnIntDataListener to
 * PaiDeviceConnection._lambda$readMaxHeartRate$25, with the OnDeviceGetListener in arg$1.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$28 implements OnIntDataListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$28(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnIntDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$28(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Integer num) {
        PaiDeviceConnection._lambda$readMaxHeartRate$25(this.arg$1, num);
    }

    /**
     * This matches call(Integer) after the cast. For example, an Integer 190 passed as Object
     * reaches the static method as 190, and null stays null.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object value) {
        PaiDeviceConnection._lambda$readMaxHeartRate$25(this.arg$1, (Integer) value);
    }
}
