/*
 * Bridges the SDK's success callback to an OnDeviceSetListener: both call overloads pass the
 * message and the captured listener to PaiDeviceConnection._lambda$updateScreens$73.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$76 implements OnSuccessListener {
    private final OnDeviceSetListener listener;

    private PaiDeviceConnection$$Lambda$76(OnDeviceSetListener onDeviceSetListener) {
        this.listener = onDeviceSetListener;
    }

    /**
     * Returns a fresh wrapper on every call.
     */
    public static OnSuccessListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$76(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Casting to String lets the untyped overload share the typed one's path; any other type
        // throws ClassCastException.
        PaiDeviceConnection._lambda$updateScreens$73(this.listener, (String) obj);
    }

    @Override
    @LambdaForm$Hidden
    public void call(String message) {
        PaiDeviceConnection._lambda$updateScreens$73(this.listener, message);
    }
}
