/*
 * Extends the base alarm binding. The superclass binds its own views first; this class then binds
 * the confirm button as both the mEditButton field and an onEditClicked trigger, and the cancel
 * button as an onCancelClicked trigger. unbind releases these before delegating to the base.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class EditExistingAlarmDialogFragment_ViewBinding extends BaseEditAlarmDialogFragment_ViewBinding {
    private EditExistingAlarmDialogFragment target;

    private View view2131820807;
    private View view2131820806;

    @UiThread
    public EditExistingAlarmDialogFragment_ViewBinding(final EditExistingAlarmDialogFragment target, View source) {
        // Runs first so the inherited views are bound before this class adds its own.
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the field and the listener; castView throws if the view is not a
        // Button.
        view = Utils.findRequiredView(source, R.id.button_confirm, "field 'mEditButton' and method 'onEditClicked'");
        target.mEditButton = Utils.castView(view, R.id.button_confirm, "field 'mEditButton'", Button.class);
        view2131820807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClicked();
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
    public void unbind() {
        EditExistingAlarmDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditButton = null;

        view2131820807.setOnClickListener(null);
        view2131820807 = null;
        view2131820806.setOnClickListener(null);
        view2131820806 = null;

        // Base views are released last; a repeated unbind throws above and never reaches this
        // call.
        super.unbind();
    }
}
