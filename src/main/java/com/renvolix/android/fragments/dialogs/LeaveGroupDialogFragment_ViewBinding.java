/*
 * Connects a LeaveGroupDialogFragment to its dialog's views. The constructor finds the button row,
 * the message text and both buttons by id. It writes each into the fragment's fields and routes
 * the two button clicks to the fragment's positive and negative handlers. It keeps each button
 * view so unbind can detach its listener, and unbind accepts only one call.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class LeaveGroupDialogFragment_ViewBinding implements Unbinder {
  private LeaveGroupDialogFragment target;

  /**
   * Holds the confirm button view so unbind can remove its click listener.
   */
  private View view2131820768;

  /**
   * Holds the cancel button view so unbind can remove its click listener.
   */
  private View view2131820771;

  @UiThread
  public LeaveGroupDialogFragment_ViewBinding(final LeaveGroupDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mButtonsLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_buttons, "field 'mButtonsLayout'", LinearLayout.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_grey_and_orange_button_instruction, "field 'mMessageTextView'", TextView.class);
    // The lookup fails with this description if the id is missing; castView then checks that the
    // view is a Button.
    view = Utils.findRequiredView(source, R.id.button_confirmation_placeholder, "field 'mPositiveButton' and method 'onPositiveButtonClick'");
    target.mPositiveButton = Utils.castView(view, R.id.button_confirmation_placeholder, "field 'mPositiveButton'", Button.class);
    view2131820768 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so one confirm tap leads to a single
    // leaveClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirmation_cancel, "field 'mNegativeButton' and method 'onNegativeButtonClick'");
    target.mNegativeButton = Utils.castView(view, R.id.button_confirmation_cancel, "field 'mNegativeButton'", Button.class);
    view2131820771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveGroupDialogFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonsLayout = null;
    target.mMessageTextView = null;
    target.mPositiveButton = null;
    target.mNegativeButton = null;

    // Listeners are removed from the kept views, because the fragment's button fields were nulled
    // above.
    view2131820768.setOnClickListener(null);
    view2131820768 = null;
    view2131820771.setOnClickListener(null);
    view2131820771 = null;
  }
}
