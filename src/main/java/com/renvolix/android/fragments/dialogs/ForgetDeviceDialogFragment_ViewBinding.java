/*
 * Binds the forget-device dialog. It looks up the instruction text and the forget button, sets
 * debounced click listeners on the forget and cancel buttons, and resolves the two strings from
 * source's resources. unbind clears the view fields and the listeners.
 */
package com.renvolix.android.fragments.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class ForgetDeviceDialogFragment_ViewBinding implements Unbinder {
    private ForgetDeviceDialogFragment target;

    /**
     * Keep the clicked views so unbind can detach their listeners.
     */
    private View view2131820768;
    private View view2131820771;

    @UiThread
    public ForgetDeviceDialogFragment_ViewBinding(final ForgetDeviceDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mInstructionTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_grey_and_orange_button_instruction, "field 'mInstructionTextView'", TextView.class);
        // One lookup supplies both mForgetButton and its click handler; castView throws if that
        // view is not a Button.
        view = Utils.findRequiredView(source, R.id.button_confirmation_placeholder, "field 'mForgetButton' and method 'onForgetDeviceClicked'");
        target.mForgetButton = Utils.castView(view, R.id.button_confirmation_placeholder, "field 'mForgetButton'", Button.class);
        view2131820768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgetDeviceClicked();
            }
        });
        // The cancel button gets only a listener, with no field on the fragment.
        view = Utils.findRequiredView(source, R.id.button_confirmation_cancel, "method 'onCancelClicked'");
        view2131820771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked();
            }
        });

        // Strings are read once at bind time through the source view's context, so they follow
        // that context's configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mForgetDeviceQuestionString = res.getString(R.string.settings_forget_device_dialog_question_for_forget_device);
        target.mForgetString = res.getString(R.string.settings_forget_dialog_forget_device_button);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetDeviceDialogFragment target = this.target;
        // A second unbind throws, since the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only views are nulled; the two strings stay on the fragment after unbind.
        target.mInstructionTextView = null;
        target.mForgetButton = null;

        view2131820768.setOnClickListener(null);
        view2131820768 = null;
        view2131820771.setOnClickListener(null);
        view2131820771 = null;
    }
}
