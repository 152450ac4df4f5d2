/*
 * Adapts a device SDK boolean-data callback, forwarding each received Boolean and one captured
 * device-get listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnBooleanDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$40 implements OnBooleanDataListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$40(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnBooleanDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$40(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Boolean bool) {
        // The Boolean stays boxed, so no unboxing happens here and a null value is passed through
        // unchanged.
        PaiDeviceConnection._lambda$readAntEnabled$37(this.arg$1, bool);
    }
}
