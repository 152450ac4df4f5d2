// Stand-in for Fabric's SafeToast (no registry serves it), written from its caller
// DebugDialogFragment: SafeToast.makeText(context, text, duration).show(), made as a platform
// Toast.
package io.fabric.sdk.android.services.common;

import android.content.Context;
import android.widget.Toast;

public class SafeToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
