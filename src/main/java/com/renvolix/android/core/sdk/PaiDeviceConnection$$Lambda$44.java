/*
 * Adapts a device SDK boolean-data callback so each received Boolean, with one captured device-get
 * listener, is passed to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnBooleanDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$44 implements OnBooleanDataListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$44(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnBooleanDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$44(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Boolean bool) {
        // The value is forwarded still boxed, so this line does no unboxing and a null Boolean
        // reaches the handler unchanged.
        PaiDeviceConnection._lambda$readAppInForeground$41(this.arg$1, bool);
    }
}
