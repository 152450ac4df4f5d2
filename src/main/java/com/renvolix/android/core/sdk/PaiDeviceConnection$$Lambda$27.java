/*
 * Routes an updateMaxHeartRate error to PaiDeviceConnection._lambda$updateMaxHeartRate$24, with
 * the OnDeviceSetListener captured in arg$1.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$27 implements OnErrorListener {
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$27(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$27(onDeviceSetListener);
    }

    /**
     * With only an Object-typed callback, the ConfigError cast is the one check on what arrives,
     * and null is forwarded unchanged.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object value) {
        PaiDeviceConnection._lambda$updateMaxHeartRate$24(this.arg$1, (ConfigError) value);
    }
}
