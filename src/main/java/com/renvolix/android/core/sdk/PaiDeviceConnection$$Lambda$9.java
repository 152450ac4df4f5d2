/*
 * Binds a PaiDeviceConnection instance to the SDK's error callback: each error is cast to
 * SyncError, not ConfigError, and handed to that connection's _lambda$beginSync$6 method.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.devicesdk.data_structures.SyncError;
import com.renvolix.devicesdk.listeners.OnErrorListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$9 implements OnErrorListener {
    private final PaiDeviceConnection connection;

    private PaiDeviceConnection$$Lambda$9(PaiDeviceConnection paiDeviceConnection) {
        this.connection = paiDeviceConnection;
    }

    public static OnErrorListener lambdaFactory$(PaiDeviceConnection paiDeviceConnection) {
        return new PaiDeviceConnection$$Lambda$9(paiDeviceConnection);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A non-SyncError argument throws ClassCastException here.
        this.connection._lambda$beginSync$6((SyncError) obj);
    }
}
