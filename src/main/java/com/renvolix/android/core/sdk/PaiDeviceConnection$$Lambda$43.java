/*
 * Adapts a device SDK error callback, handing each reported error and one captured device-set
 * listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$43 implements OnErrorListener {
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$43(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$43(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The Object parameter is cast to ConfigError, so an argument of any other type throws
        // ClassCastException before forwarding.
        PaiDeviceConnection._lambda$updateAppInForeground$40(this.arg$1, (ConfigError) obj);
    }
}
