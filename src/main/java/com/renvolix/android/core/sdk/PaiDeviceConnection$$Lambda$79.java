/*
 * Bridges the SDK's error callback to an OnDeviceGetListener: each error is cast to ConfigError
 * and passed with the captured listener to PaiDeviceConnection._lambda$readScreens$76.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$79 implements OnErrorListener {
    private final OnDeviceGetListener listener;

    private PaiDeviceConnection$$Lambda$79(OnDeviceGetListener onDeviceGetListener) {
        this.listener = onDeviceGetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$79(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Any argument that is not a ConfigError throws ClassCastException before the static
        // handler runs.
        PaiDeviceConnection._lambda$readScreens$76(this.listener, (ConfigError) obj);
    }
}
