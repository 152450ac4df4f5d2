/*
 * Adapts a device SDK error callback, handing each reported error and one captured device-set
 * listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$39 implements OnErrorListener {
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$39(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$39(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The untyped argument is cast to ConfigError first, so an object of another type throws
        // ClassCastException instead of reaching the handler.
        PaiDeviceConnection._lambda$updateAntEnabled$36(this.arg$1, (ConfigError) obj);
    }
}
