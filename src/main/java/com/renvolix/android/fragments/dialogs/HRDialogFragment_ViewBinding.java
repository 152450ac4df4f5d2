/*
 * Binds the heart-rate dialog. The header text and number picker are stored in the fragment's
 * fields, and the select and cancel buttons get debounced listeners that call onSelectClicked and
 * onCancelClicked. unbind nulls the fields and removes both listeners.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class HRDialogFragment_ViewBinding implements Unbinder {
    private HRDialogFragment target;

    /**
     * Kept so unbind can remove the listeners from the select and cancel buttons.
     */
    private View view2131820815;
    private View view2131820806;

    @UiThread
    public HRDialogFragment_ViewBinding(final HRDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has the wrong type.
        target.mHrHeaderTextView = Utils.findRequiredViewAsType(source, R.id.textview_hr_dialog_header, "field 'mHrHeaderTextView'", TextView.class);
        target.mHrNumberPicker = Utils.findRequiredViewAsType(source, R.id.numberpicker_hr, "field 'mHrNumberPicker'", NumberPicker.class);
        view = Utils.findRequiredView(source, R.id.button_select, "method 'onSelectClicked'");
        view2131820815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClicked'");
        view2131820806 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HRDialogFragment target = this.target;
        // target is nulled on the first unbind, so a second one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHrHeaderTextView = null;
        target.mHrNumberPicker = null;

        // Removing the listeners stops taps after unbind from reaching the fragment, whose views
        // are now null.
        view2131820815.setOnClickListener(null);
        view2131820815 = null;
        view2131820806.setOnClickListener(null);
        view2131820806 = null;
    }
}
