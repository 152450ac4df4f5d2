/*
 * Adapts a device SDK error callback, forwarding each reported error together with one captured
 * device-get listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$37 implements OnErrorListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$37(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$37(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Because the parameter is typed Object, the cast to ConfigError throws ClassCastException
        // if the caller supplies any other type.
        PaiDeviceConnection._lambda$readVibrationEnabled$34(this.arg$1, (ConfigError) obj);
    }
}
