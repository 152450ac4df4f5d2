/*
 * Adapts a devicesdk OnDFUStatusListener to the two listeners given to it. Each DfuStatus reported
 * during beginFirmwareUpdate is handed to PaiDeviceConnection._lambda$beginFirmwareUpdate$0,
 * together with the error listener and the completion listener.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDFUCompletedListener;
import com.renvolix.android.core.sdk.listeners.OnDFUErrorListener;
import com.renvolix.devicesdk.dfu.DfuStatus;
import com.renvolix.devicesdk.listeners.OnDFUStatusListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$1 implements OnDFUStatusListener {
    /**
     * Both listeners are fixed at construction and passed on unchanged with every status callback.
     */
    private final OnDFUErrorListener arg$1;
    private final OnDFUCompletedListener arg$2;

    private PaiDeviceConnection$$Lambda$1(OnDFUErrorListener onDFUErrorListener, OnDFUCompletedListener onDFUCompletedListener) {
        this.arg$1 = onDFUErrorListener;
        this.arg$2 = onDFUCompletedListener;
    }

    /**
     * This factory is the only way to build an instance, because the constructor is private.
     */
    public static OnDFUStatusListener lambdaFactory$(OnDFUErrorListener onDFUErrorListener, OnDFUCompletedListener onDFUCompletedListener) {
        return new PaiDeviceConnection$$Lambda$1(onDFUErrorListener, onDFUCompletedListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(DfuStatus status) {
        PaiDeviceConnection._lambda$beginFirmwareUpdate$0(this.arg$1, this.arg$2, status);
    }
}
