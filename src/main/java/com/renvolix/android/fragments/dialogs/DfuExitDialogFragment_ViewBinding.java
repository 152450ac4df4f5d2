/*
 * Wires the OK button of the DFU exit dialog to the fragment's onOkClicked through a debounced
 * listener, and unbind detaches that listener.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DfuExitDialogFragment_ViewBinding implements Unbinder {
    private DfuExitDialogFragment target;

    /**
     * Holds the OK button so unbind can remove its click listener.
     */
    private View view2131820830;

    @UiThread
    public DfuExitDialogFragment_ViewBinding(final DfuExitDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if button_ok is missing from source.
        view = Utils.findRequiredView(source, R.id.button_ok, "method 'onOkClicked'");
        view2131820830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131820830.setOnClickListener(null);
        view2131820830 = null;
    }
}
