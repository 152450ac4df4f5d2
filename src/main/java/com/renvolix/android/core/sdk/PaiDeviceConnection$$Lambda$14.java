/*
 * Connects the String success callback of updateAge to PaiDeviceConnection._lambda$updateAge$11.
 * It supplies the OnDeviceSetListener captured when the factory was called.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceSetListener;
import com.renvolix.devicesdk.listeners.OnSuccessListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$14 implements OnSuccessListener {
    private final OnDeviceSetListener arg$1;

    private PaiDeviceConnection$$Lambda$14(OnDeviceSetListener onDeviceSetListener) {
        this.arg$1 = onDeviceSetListener;
    }

    public static OnSuccessListener lambdaFactory$(OnDeviceSetListener onDeviceSetListener) {
        return new PaiDeviceConnection$$Lambda$14(onDeviceSetListener);
    }

    /**
     * After the String cast, this untyped overload does exactly what call(String) does, so a
     * String result gives the same outcome by either path.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object value) {
        PaiDeviceConnection._lambda$updateAge$11(this.arg$1, (String) value);
    }

    @Override
    @LambdaForm$Hidden
    public void call(String str) {
        PaiDeviceConnection._lambda$updateAge$11(this.arg$1, str);
    }
}
