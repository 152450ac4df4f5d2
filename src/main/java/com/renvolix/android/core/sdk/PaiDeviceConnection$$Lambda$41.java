/*
 * Adapts a device SDK error callback so each reported error, together with one captured device-get
 * listener, reaches a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$41 implements OnErrorListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$41(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$41(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The argument is cast from Object to ConfigError before forwarding; any other type throws
        // ClassCastException at this point.
        PaiDeviceConnection._lambda$readAntEnabled$38(this.arg$1, (ConfigError) obj);
    }
}
