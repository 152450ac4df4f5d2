/*
 * Looks up the dot text view and the progress bar inside source and stores them in the fragment's
 * fields; unbind sets them back to null.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

import pl.tajchert.sample.DotsTextView;

public class DeviceSearchDialogFragment_ViewBinding implements Unbinder {
    private DeviceSearchDialogFragment target;

    @UiThread
    public DeviceSearchDialogFragment_ViewBinding(DeviceSearchDialogFragment target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is of another type; the quoted name appears in
        // that error message.
        target.mDotAnimationText = Utils.findRequiredViewAsType(source, R.id.dots, "field 'mDotAnimationText'", DotsTextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_pairing, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceSearchDialogFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDotAnimationText = null;
        target.mProgressBar = null;
    }
}
