/*
 * Bridges the SDK's display-screens data callback to an OnDeviceGetListener: both call overloads
 * send the DisplayScreens value and the captured listener to
 * PaiDeviceConnection._lambda$readScreens$75.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.DisplayScreens;
import com.renvolix.devicesdk.listeners.OnDisplayScreenDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$78 implements OnDisplayScreenDataListener {
    private final OnDeviceGetListener listener;

    private PaiDeviceConnection$$Lambda$78(OnDeviceGetListener onDeviceGetListener) {
        this.listener = onDeviceGetListener;
    }

    /**
     * Each call builds a new wrapper around the given listener, which is stored without a null
     * check.
     */
    public static OnDisplayScreenDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$78(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(DisplayScreens displayScreens) {
        PaiDeviceConnection._lambda$readScreens$75(this.listener, displayScreens);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A non-DisplayScreens argument throws ClassCastException at this cast.
        PaiDeviceConnection._lambda$readScreens$75(this.listener, (DisplayScreens) obj);
    }
}
