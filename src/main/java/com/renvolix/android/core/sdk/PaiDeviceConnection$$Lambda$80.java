/*
 * Bridges the SDK's success callback to an OnDeviceSetListener: both call overloads pass the
 * message with the captured listener to PaiDeviceConnection._lambda$updateActivityScores$77.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$80 implements OnSuccessListener {
    private final OnDeviceSetListener listener;

    private PaiDeviceConnection$$Lambda$80(OnDeviceSetListener onDeviceSetListener) {
        this.listener = onDeviceSetListener;
    }

    /**
     * Returns a new wrapper on every call.
     */
    public static OnSuccessListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$80(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // The untyped overload casts to String first; any other type throws ClassCastException,
        // while null passes through.
        PaiDeviceConnection._lambda$updateActivityScores$77(this.listener, (String) obj);
    }

    @Override
    @LambdaForm$Hidden
    public void call(String message) {
        PaiDeviceConnection._lambda$updateActivityScores$77(this.listener, message);
    }
}
