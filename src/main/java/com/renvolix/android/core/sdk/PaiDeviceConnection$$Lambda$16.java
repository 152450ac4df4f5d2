/*
 * Hands each Integer given to this OnIntDataListener to PaiDeviceConnection._lambda$readAge$13,
 * together with the OnDeviceGetListener held in arg$1.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$16 implements OnIntDataListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$16(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnIntDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$16(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Integer num) {
        PaiDeviceConnection._lambda$readAge$13(this.arg$1, num);
    }

    /**
     * Casts to Integer and then forwards just as call(Integer) does. Null is passed on as null
     * rather than unboxed here, and a non-Integer value throws ClassCastException.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object value) {
        PaiDeviceConnection._lambda$readAge$13(this.arg$1, (Integer) value);
    }
}
