/*
 * Adapts a device SDK success callback, passing its string result and one captured device-set
 * listener on to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$46 implements OnSuccessListener {
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$46(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    /**
     * Each call creates a new adapter around the given listener; no instance is reused or cached.
     */
    public static OnSuccessListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$46(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(String str) {
        PaiDeviceConnection._lambda$updateAutoOnDisplayEnabled$43(this.arg$1, str);
    }
}
