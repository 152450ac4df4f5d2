/*
 * Adapts the device SDK slice-stream callback, forwarding each SliceStreamData item and one
 * captured data-stream listener to a static handler in PaiDeviceConnection.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDataStreamListener;
import com.renvolix.devicesdk.data_structures.SliceStreamData;
import com.renvolix.devicesdk.listeners.OnSliceStreamListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$4 implements OnSliceStreamListener {
    private final OnDataStreamListener arg$1;

    private PaiDeviceConnection$$Lambda$4(OnDataStreamListener onDataStreamListener) {
        this.arg$1 = onDataStreamListener;
    }

    public static OnSliceStreamListener lambdaFactory$(OnDataStreamListener onDataStreamListener) {
        return new PaiDeviceConnection$$Lambda$4(onDataStreamListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(SliceStreamData sliceStreamData) {
        // Runs once per delivered item; the adapter holds no state besides arg$1, so one instance
        // can serve any number of stream callbacks.
        PaiDeviceConnection._lambda$subscribeToDataStream$2(this.arg$1, sliceStreamData);
    }
}
