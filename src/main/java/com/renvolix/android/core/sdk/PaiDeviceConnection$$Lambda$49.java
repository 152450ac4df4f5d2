/*
 * Adapts a device SDK error callback, handing each reported error together with one captured
 * device-get listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$49 implements OnErrorListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$49(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$49(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The argument is cast from Object to ConfigError before forwarding, so any other type
        // throws ClassCastException.
        PaiDeviceConnection._lambda$readAutoOnDisplayEnabled$46(this.arg$1, (ConfigError) obj);
    }
}
