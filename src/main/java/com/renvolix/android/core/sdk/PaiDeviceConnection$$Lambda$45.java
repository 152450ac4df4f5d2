/*
 * Adapts a device SDK error callback, forwarding each reported error and one captured device-get
 * listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$45 implements OnErrorListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$45(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$45(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The untyped argument is cast to ConfigError here, so an object of any other type throws
        // ClassCastException instead of being forwarded.
        PaiDeviceConnection._lambda$readAppInForeground$42(this.arg$1, (ConfigError) obj);
    }
}
