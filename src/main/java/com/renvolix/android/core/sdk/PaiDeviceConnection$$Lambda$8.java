/*
 * Binds a PaiDeviceConnection instance to the SDK's slice-sync-complete callback: each call
 * forwards the SliceData and its SyncAck unchanged to that connection's _lambda$beginSync$5
 * method.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.devicesdk.data_structures.SliceData;
import com.renvolix.devicesdk.listeners.OnSliceSyncCompleteListener;
import com.renvolix.devicesdk.sync.SyncAck;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$8 implements OnSliceSyncCompleteListener {
    /**
     * Holds the connection itself, so the callback runs an instance method on it rather than a
     * static one.
     */
    private final PaiDeviceConnection connection;

    private PaiDeviceConnection$$Lambda$8(PaiDeviceConnection paiDeviceConnection) {
        this.connection = paiDeviceConnection;
    }

    public static OnSliceSyncCompleteListener lambdaFactory$(PaiDeviceConnection paiDeviceConnection) {
        return new PaiDeviceConnection$$Lambda$8(paiDeviceConnection);
    }

    @Override
    @LambdaForm$Hidden
    public void call(SliceData sliceData, SyncAck syncAck) {
        this.connection._lambda$beginSync$5(sliceData, syncAck);
    }
}
