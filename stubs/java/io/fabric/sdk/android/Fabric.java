// Stand-in for Fabric's Fabric (no registry serves it), written from its one caller:
// MainApplication's Fabric.with(this, new Crashlytics()). It holds the kits it is given and
// attaches each to the application context; it starts no services and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric sSingleton;

    private final List<Kit> mKits;

    private Fabric(List<Kit> kits) {
        mKits = Collections.unmodifiableList(kits);
    }

    /**
     * Like the library, only the first call registers kits; later calls return the same instance.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sSingleton == null) {
            sSingleton = new Fabric(new ArrayList<>(Arrays.asList(kits)));
            for (Kit kit : sSingleton.mKits) {
                kit.onAttach(context.getApplicationContext());
            }
        }
        return sSingleton;
    }
}
