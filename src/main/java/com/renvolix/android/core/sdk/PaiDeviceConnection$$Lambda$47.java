/*
 * Adapts a device SDK error callback so each reported error, along with one captured device-set
 * listener, is handed to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$47 implements OnErrorListener {
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$47(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$47(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Because the parameter is typed Object, the cast to ConfigError throws ClassCastException
        // for any other argument type.
        PaiDeviceConnection._lambda$updateAutoOnDisplayEnabled$44(this.arg$1, (ConfigError) obj);
    }
}
