/*
 * Turns the String success callback of updateMaxHeartRate into a call of
 * PaiDeviceConnection._lambda$updateMaxHeartRate$23, with the OnDeviceSetListener in arg$1.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$26 implements OnSuccessListener {
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$26(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnSuccessListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$26(onDeviceSetListener);
    }

    /**
     * Both overloads end in the same static call. This one adds a String cast, which passes null
     * and throws ClassCastException for any other type.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object value) {
        PaiDeviceConnection._lambda$updateMaxHeartRate$23(this.arg$1, (String) value);
    }

    @Override
    @LambdaForm$Hidden
    public void call(String str) {
        PaiDeviceConnection._lambda$updateMaxHeartRate$23(this.arg$1, str);
    }
}
