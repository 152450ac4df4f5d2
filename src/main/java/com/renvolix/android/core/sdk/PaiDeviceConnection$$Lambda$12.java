/*
 * Delivers each Gender passed to this OnGenderDataListener to
 * PaiDeviceConnection._lambda$readGender$9, along with the OnDeviceGetListener stored in arg$1.
 */
package com.renvolix.android.core.sdk;

import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.devicesdk.data_structures.Gender;
import com.renvolix.devicesdk.listeners.OnGenderDataListener;

import java.lang.invoke.LambdaForm$Hidden;

final class PaiDeviceConnection$$Lambda$12 implements OnGenderDataListener {
    private final OnDeviceGetListener arg$1;

    private PaiDeviceConnection$$Lambda$12(OnDeviceGetListener onDeviceGetListener) {
        this.arg$1 = onDeviceGetListener;
    }

    public static OnGenderDataListener lambdaFactory$(OnDeviceGetListener onDeviceGetListener) {
        return new PaiDeviceConnection$$Lambda$12(onDeviceGetListener);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Gender gender) {
        PaiDeviceConnection._lambda$readGender$9(this.arg$1, gender);
    }

    /**
     * Both overloads reach the same static method, so either may be called. This one's cast throws
     * on a non-Gender value but lets null through.
     */
    @Override
    @LambdaForm$Hidden
    public void call(Object value) {
        PaiDeviceConnection._lambda$readGender$9(this.arg$1, (Gender) value);
    }
}
