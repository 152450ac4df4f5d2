// Stand-in for Fabric's Kit (no registry serves it): the base class Fabric.with takes, with only
// the hook the Fabric stand-in calls when it registers a kit.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /**
     * Called once by Fabric.with with the application context.
     */
    protected void onAttach(Context context) {
    }
}
