package com.renvolix.devicesdk;

import com.renvolix.android.core.sdk.DeviceManager;

import java.lang.reflect.Field;

/**
 * SliceManager and DeviceManager are process singletons: made in one test, they keep that test's
 * Application, receivers and scan listeners. Tests that talk to the band start with none, as a new
 * process does.
 */
public final class FreshSdk {

    private FreshSdk() {
    }

    public static void reset() {
        clear(SliceManager.class);
        clear(DeviceManager.class);
    }

    private static void clear(Class<?> singletonClass) {
        try {
            Field singleton = singletonClass.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
