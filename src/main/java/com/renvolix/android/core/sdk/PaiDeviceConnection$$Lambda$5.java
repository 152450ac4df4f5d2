/*
 * Bridges the device SDK error callback to the app-level error listener of the same simple name by
 * forwarding each error and the captured listener to a static PaiDeviceConnection handler.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$5 implements OnErrorListener {
    /**
     * Written fully qualified because the imported SDK OnErrorListener has the same simple name.
     */
    private final com.renvolix.android.core.sdk.listeners.OnErrorListener arg$1;

    private PaiDeviceConnection$$Lambda$5(com.renvolix.android.core.sdk.listeners.OnErrorListener onErrorListener) {
        this.arg$1 = onErrorListener;
    }

    public static OnErrorListener lambdaFactory$(com.renvolix.android.core.sdk.listeners.OnErrorListener onErrorListener) {
        return new PaiDeviceConnection$$Lambda$5(onErrorListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Unlike the config-error adapters, this one casts to BaseError, so any argument that is
        // not a BaseError throws ClassCastException.
        PaiDeviceConnection._lambda$subscribeToDataStream$3(this.arg$1, (BaseError) obj);
    }
}
