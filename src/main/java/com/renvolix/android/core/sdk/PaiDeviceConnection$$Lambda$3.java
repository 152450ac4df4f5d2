/*
 * Adapts a devicesdk OnErrorListener for beginFirmwareUpdate. Each DFUError is handed to
 * PaiDeviceConnection._lambda$beginFirmwareUpdate$1, together with the OnDFUErrorListener in
 * arg$1.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDFUErrorListener;
import com.renvolix.devicesdk.data_structures.DFUError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$3 implements OnErrorListener {
    private final OnDFUErrorListener arg$1;

    private PaiDeviceConnection$$Lambda$3(OnDFUErrorListener onDFUErrorListener) {
        this.arg$1 = onDFUErrorListener;
    }

    public static OnErrorListener lambdaFactory$(OnDFUErrorListener onDFUErrorListener) {
        return new PaiDeviceConnection$$Lambda$3(onDFUErrorListener);
    }

    /**
     * Errors arrive as Object and are cast to DFUError, not to ConfigError as in the other error
     * adapters, so a ConfigError here would throw ClassCastException.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object value) {
        PaiDeviceConnection._lambda$beginFirmwareUpdate$1(this.arg$1, (DFUError) value);
    }
}
