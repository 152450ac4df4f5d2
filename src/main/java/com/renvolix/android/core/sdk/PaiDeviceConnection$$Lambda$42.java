/*
 * Adapts a device SDK success callback, passing its string result together with one captured
 * device-set listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$42 implements OnSuccessListener {
    /**
     * Assigned once in the constructor and forwarded unchanged on every callback this instance
     * receives.
     */
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$42(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnSuccessListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$42(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(String str) {
        PaiDeviceConnection._lambda$updateAppInForeground$39(this.arg$1, str);
    }
}
