/*
 * Adapts a device SDK integer-data callback, handing each received Integer and one captured
 * device-get listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.listeners.OnIntDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$32 implements OnIntDataListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$32(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    /**
     * Each call wraps the given listener in a new adapter instance; nothing is cached or shared
     * between instances.
     */
    public static OnIntDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$32(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Integer num) {
        PaiDeviceConnection._lambda$readRestingHeartRate$29(this.arg$1, num);
    }
}
