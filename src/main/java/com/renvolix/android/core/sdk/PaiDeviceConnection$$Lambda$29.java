/*
 * Passes a readMaxHeartRate error to PaiDeviceConnection._lambda$readMaxHeartRate$26, together
 * with the OnDeviceGetListener held in arg$1.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$29 implements OnErrorListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$29(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$29(onDeviceGetListener);
    }

    /**
     * The value must be a ConfigError or null. Anything else throws ClassCastException at the
     * cast, before the listener is involved.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object value) {
        PaiDeviceConnection._lambda$readMaxHeartRate$26(this.arg$1, (ConfigError) value);
    }
}
