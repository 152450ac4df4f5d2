/*
 * Adapts a device SDK success callback so the string it delivers, together with one captured
 * device-set listener, is passed on to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$30 implements OnSuccessListener {
    /**
     * Set once at construction and handed unchanged to the handler on every call.
     */
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$30(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnSuccessListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$30(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(String str) {
        PaiDeviceConnection._lambda$updateRestingHeartRate$27(this.arg$1, str);
    }
}
