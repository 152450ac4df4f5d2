/*
 * Wires a LogoutDialogFragment to its dialog's views. It assigns the instruction and warning text
 * views and the logout button, loads three string resources into the fragment, and attaches
 * debounced click listeners that call onLogoutClicked and onCancelClicked. The clicked views are
 * kept in fields so unbind can detach their listeners as well as null the fragment's view fields.
 * The cancel button has no fragment field; only its listener is set.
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

public class LogoutDialogFragment_ViewBinding implements Unbinder {
  private LogoutDialogFragment target;

  /**
   * Held only so unbind can remove the listener set on each button.
   */
  private View logoutButtonView;
  private View cancelButtonView;

  @UiThread
  public LogoutDialogFragment_ViewBinding(final LogoutDialogFragment target, View source) {
    this.target = target;

    target.mInstructionTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_grey_blue_button_instruction, "field 'mInstructionTextView'", TextView.class);
    target.mWarningTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_warning, "field 'mWarningTextView'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Button.
    View view = Utils.findRequiredView(source, R.id.button_confirmation_placeholder, "field 'mLogoutButton' and method 'onLogoutClicked'");
    target.mLogoutButton = Utils.castView(view, R.id.button_confirmation_placeholder, "field 'mLogoutButton'", Button.class);
    logoutButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onLogoutClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    // The variable is reused for the cancel button, which is needed only for its click handler.
    view = Utils.findRequiredView(source, R.id.button_confirmation_cancel, "method 'onCancelClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });

    // The strings are resolved through the source view's context, the same one that inflated the
    // dialog.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleString = res.getString(R.string.settings_logout_dialog_question_for_logout);
    target.mWarningString = res.getString(R.string.settings_logout_dialog_logout_warning);
    target.mLogoutString = res.getString(R.string.settings_logout_dialog_logout_button);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutDialogFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInstructionTextView = null;
    target.mWarningTextView = null;
    target.mLogoutButton = null;

    // The anonymous listeners capture the fragment, so clearing them drops the buttons' references
    // to it. The String fields are left as they are.
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
