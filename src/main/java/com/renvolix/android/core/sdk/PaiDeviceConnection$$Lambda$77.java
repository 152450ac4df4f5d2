/*
 * Bridges the SDK's error callback to an OnDeviceSetListener: each error is cast to ConfigError
 * and handed, with the captured listener, to PaiDeviceConnection._lambda$updateScreens$74.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.data_structures.ConfigError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$77 implements OnErrorListener {
    /**
     * Final and set once, so the same listener receives every error this wrapper forwards.
     */
    private final OnDeviceSetListener listener;

    private PaiDeviceConnection$$Lambda$77(OnDeviceSetListener onDeviceSetListener) {
        this.listener = onDeviceSetListener;
    }

    public static OnErrorListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$77(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        PaiDeviceConnection._lambda$updateScreens$74(this.listener, (ConfigError) obj);
    }
}
