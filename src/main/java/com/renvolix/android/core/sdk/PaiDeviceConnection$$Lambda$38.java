/*
 * Adapts a device SDK success callback so its string result and one captured device-set listener
 * are passed to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$38 implements OnSuccessListener {
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$38(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    /**
     * Builds a fresh adapter around the given listener on each call; instances share no state.
     */
    public static OnSuccessListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$38(onDeviceSetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(String str) {
        PaiDeviceConnection._lambda$updateAntEnabled$35(this.arg$1, str);
    }
}
