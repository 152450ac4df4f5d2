/*
 * Bridges the Integer values of a devicesdk OnDFUProgressListener to the core sdk
 * OnDFUStatusListener in arg$1. Each progress value reaches that listener directly, with no static
 * method in between.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDFUStatusListener;
import com.renvolix.devicesdk.listeners.OnDFUProgressListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$2 implements OnDFUProgressListener {
    private final OnDFUStatusListener arg$1;

    private PaiDeviceConnection$$Lambda$2(OnDFUStatusListener onDFUStatusListener) {
        this.arg$1 = onDFUStatusListener;
    }

    public static OnDFUProgressListener lambdaFactory$(OnDFUStatusListener onDFUStatusListener) {
        return new PaiDeviceConnection$$Lambda$2(onDFUStatusListener);
    }

    /**
     * A null arg$1 makes this line throw NullPointerException on the first progress value.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Integer progress) {
        this.arg$1.call(progress);
    }
}
