/*
 * Connects the delete-workout dialog's instruction text and delete button to its fields. It routes
 * the delete button to onDeleteClicked and the cancel button to onCancelClicked. The constructor
 * needs every id to be present in source and throws otherwise. Both button views are kept so that
 * unbind can detach their listeners. unbind clears everything it set and refuses to run twice.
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
 * Binds the instruction text, the delete button (also a click target) and the cancel button.
 */
public class DeleteWorkoutDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; a null value means the bindings are
     * gone.
     */
    private DeleteWorkoutDialogFragment target;

    /**
     * The delete button as a plain View, kept only so unbind can remove its listener.
     */
    private View deleteButtonView;
    /**
     * The cancel button is not a field of the fragment, so unbind can reach it only through this
     * reference.
     */
    private View cancelButtonView;

    @UiThread
    public DeleteWorkoutDialogFragment_ViewBinding(final DeleteWorkoutDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mInstructionTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_grey_and_orange_button_instruction, "field 'mInstructionTextView'", TextView.class);
        // The description names the field and the method, so the error for a missing view covers
        // both needs.
        view = Utils.findRequiredView(source, R.id.button_confirmation_placeholder, "field 'mDeleteButton' and method 'onDeleteClicked'");
        target.mDeleteButton = Utils.castView(view, R.id.button_confirmation_placeholder, "field 'mDeleteButton'", Button.class);
        deleteButtonView = view;
        // The debouncing listener lets only the first of several rapid clicks through, so
        // onDeleteClicked is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteClicked();
            }
        });
        // The cancel button only gets a click handler and is never assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.button_confirmation_cancel, "method 'onCancelClicked'");
        cancelButtonView = view;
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
        DeleteWorkoutDialogFragment target = this.target;
        // Reading the target and then nulling it makes a repeated unbind throw
        // IllegalStateException before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInstructionTextView = null;
        target.mDeleteButton = null;

        // Removing the listeners stops the buttons from calling methods on the fragment after its
        // bindings are released.
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
