/*
 * Connects the alarm error dialog's warning text and confirm button to the fragment's fields, and
 * sends button clicks to confirm. The constructor looks up every view in source by id and fails at
 * once if one is missing or has the wrong type. It keeps the button so that unbind can detach the
 * click listener and clear the fields it filled. unbind may run only once, and a second call
 * throws.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

/**
 * Binds the warning text and the one button, which is both a field and the confirm click target.
 */
public class AddNewAlarmErrorDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is how unbind detects that the
     * bindings were already released.
     */
    private AddNewAlarmErrorDialogFragment target;

    /**
     * Held only so unbind can remove the click listener that the constructor set on this view.
     */
    private View view2131820768;

    @UiThread
    public AddNewAlarmErrorDialogFragment_ViewBinding(final AddNewAlarmErrorDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mWarningTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_warning, "field 'mWarningTextView'", TextView.class);
        // The description names both uses of the view, so the error for a missing view says which
        // field and which method needed it.
        view = Utils.findRequiredView(source, R.id.button_confirmation_placeholder, "field 'mConfirmButton' and method 'confirm'");
        target.mConfirmButton = Utils.castView(view, R.id.button_confirmation_placeholder, "field 'mConfirmButton'", Button.class);
        view2131820768 = view;
        // The debouncing listener drops a click that comes right after another one, so a quick
        // double tap calls confirm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewAlarmErrorDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a second unbind call fails at the check above
        // instead of touching views that were already released.
        this.target = null;

        target.mWarningTextView = null;
        target.mConfirmButton = null;

        // Removing the listener stops a later click from calling confirm on a fragment whose view
        // is gone.
        view2131820768.setOnClickListener(null);
        view2131820768 = null;
    }
}
