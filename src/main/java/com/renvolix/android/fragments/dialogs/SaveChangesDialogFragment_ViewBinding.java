/*
 * Connects SaveChangesDialogFragment's annotated view fields and click handlers to views found
 * under a root view, and undoes that in unbind. The constructor looks up each view by id and fails
 * if it is missing or has the wrong type. It keeps the two button views so their listeners can be
 * removed later, and routes clicks through debouncing listeners to the fragment's handlers. unbind
 * can succeed once per instance, and a second call throws.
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

public class SaveChangesDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the marker that bindings are already cleared.
     */
    private SaveChangesDialogFragment target;

    /**
     * The button views are kept apart from the fragment's fields, so unbind can still reach them
     * after nulling those fields.
     */
    private View mSaveButtonView;
    private View mDiscardButtonView;

    @UiThread
    public SaveChangesDialogFragment_ViewBinding(final SaveChangesDialogFragment target,
                                                 View source) {
        this.target = target;

        // Throws if no view with this id exists under source or if it is not a TextView. The
        // description string appears in that error.
        target.mInstructionTextView = Utils.findRequiredViewAsType(source,
                R.id.textview_confirmation_grey_blue_button_instruction,
                "field 'mInstructionTextView'",
                TextView.class
        );
        target.mWarningTextView = Utils.findRequiredViewAsType(source,
                R.id.textview_confirmation_warning,
                "field 'mWarningTextView'",
                TextView.class
        );
        View view;
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source,
                R.id.button_confirmation_placeholder,
                "field 'mSaveButton' and method 'onSaveClicked'"
        );
        target.mSaveButton = Utils.castView(view,
                R.id.button_confirmation_placeholder,
                "field 'mSaveButton'",
                Button.class
        );
        mSaveButtonView = view;
        // A DebouncingOnClickListener ignores further clicks for a short moment after one is
        // handled, so a fast double tap does not run onSaveClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClicked();
            }
        });
        view = Utils.findRequiredView(source,
                R.id.button_confirmation_cancel,
                "field 'mDiscardButton' and method 'onDiscardClicked'"
        );
        target.mDiscardButton = Utils.castView(view,
                R.id.button_confirmation_cancel,
                "field 'mDiscardButton'",
                Button.class
        );
        mDiscardButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDiscardClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SaveChangesDialogFragment target = this.target;
        // The field is read into a local variable, checked, and nulled before anything else runs,
        // so a repeated unbind fails fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInstructionTextView = null;
        target.mWarningTextView = null;
        target.mSaveButton = null;
        target.mDiscardButton = null;

        // Removing the listeners drops the anonymous classes' references to the fragment held by
        // these views.
        mSaveButtonView.setOnClickListener(null);
        mSaveButtonView = null;
        mDiscardButtonView.setOnClickListener(null);
        mDiscardButtonView = null;
    }
}
