/*
 * Adapts a device SDK error callback so each reported error, with one captured device-set
 * listener, is handed to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$35 implements OnErrorListener {
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$35(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$35(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The Object argument is cast to ConfigError before forwarding, so any other type makes
        // this throw ClassCastException.
        PaiDeviceConnection._lambda$updateVibrationEnabled$32(this.arg$1, (ConfigError) obj);
    }
}
