/*
 * Adapts a device SDK success callback, passing its string result and one captured device-set
 * listener on to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$34 implements OnSuccessListener {
    /**
     * Final and assigned only in the constructor, so every call of this instance reports to the
     * same listener.
     */
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$34(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnSuccessListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$34(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(String str) {
        PaiDeviceConnection._lambda$updateVibrationEnabled$31(this.arg$1, str);
    }
}
