/*
 * Hands each Integer given to this OnIntDataListener to PaiDeviceConnection._lambda$readWeight$21,
 * with the OnDeviceGetListener stored in arg$1.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$24 implements OnIntDataListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$24(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnIntDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$24(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Integer num) {
        PaiDeviceConnection._lambda$readWeight$21(this.arg$1, num);
    }

    /**
     * Casts to Integer and forwards just as the typed overload does. For instance, an Integer 72
     * passed as Object arrives at the static method as 72.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object value) {
        PaiDeviceConnection._lambda$readWeight$21(this.arg$1, (Integer) value);
    }
}
