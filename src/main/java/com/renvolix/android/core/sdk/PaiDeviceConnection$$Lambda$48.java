/*
 * Adapts a device SDK boolean-data callback, forwarding each received Boolean and one captured
 * device-get listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnBooleanDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$48 implements OnBooleanDataListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$48(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnBooleanDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$48(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Boolean bool) {
        // The Boolean is forwarded boxed, so no unboxing occurs here and a null value is passed
        // through unchanged.
        PaiDeviceConnection._lambda$readAutoOnDisplayEnabled$45(this.arg$1, bool);
    }
}
