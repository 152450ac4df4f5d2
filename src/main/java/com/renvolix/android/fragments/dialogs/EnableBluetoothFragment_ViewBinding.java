/*
 * Connects the enable-Bluetooth button to the fragment's onEnableBluetoothClicked and detaches it
 * again on unbind.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class EnableBluetoothFragment_ViewBinding implements Unbinder {
    private EnableBluetoothFragment target;

    /**
     * Keeps the button so unbind can clear its listener without another lookup.
     */
    private View view2131820868;

    @UiThread
    public EnableBluetoothFragment_ViewBinding(final EnableBluetoothFragment target, View source) {
        this.target = target;

        View view;
        // Throws if button_enable_bluetooth is absent; the quoted method name is used in that
        // error.
        view = Utils.findRequiredView(source, R.id.button_enable_bluetooth, "method 'onEnableBluetoothClicked'");
        view2131820868 = view;
        // Debounced, so a fast double tap calls onEnableBluetoothClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnableBluetoothClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener stops later taps from reaching the unbound fragment.
        view2131820868.setOnClickListener(null);
        view2131820868 = null;
    }
}
