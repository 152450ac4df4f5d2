/*
 * Adapts a device SDK boolean-data callback, passing each received Boolean and one captured
 * device-get listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnBooleanDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$36 implements OnBooleanDataListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$36(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnBooleanDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$36(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Boolean bool) {
        // The boxed Boolean is forwarded as is, without unboxing here, so a null value reaches the
        // handler unchanged.
        PaiDeviceConnection._lambda$readVibrationEnabled$33(this.arg$1, bool);
    }
}
