/*
 * Binds SaveErrorDialogFragment's views, click handlers and string fields to a root view, and
 * clears the view bindings in unbind. The constructor requires both text views and both buttons,
 * wiring each button to its handler through a debouncing listener. It then reads four strings from
 * the resources of the root view's context. unbind works once, and a second call throws
 * IllegalStateException.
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

public class SaveErrorDialogFragment_ViewBinding implements Unbinder {
  private SaveErrorDialogFragment target;

  private View mTryAgainButtonView;
  private View mCancelButtonView;

  @UiThread
  public SaveErrorDialogFragment_ViewBinding(final SaveErrorDialogFragment target, View source) {
    this.target = target;

    View view;
    // Both text views are required: a missing id or wrong type throws, with the quoted field name
    // in the message.
    target.mInstructionTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_grey_blue_button_instruction, "field 'mInstructionTextView'", TextView.class);
    target.mWarningTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_warning, "field 'mWarningTextView'", TextView.class);
    // A single lookup feeds both the try-again field and its click handler.
    view = Utils.findRequiredView(source, R.id.button_confirmation_placeholder, "field 'mTryAgainButton' and method 'onTryAgainClicked'");
    target.mTryAgainButton = Utils.castView(view, R.id.button_confirmation_placeholder, "field 'mTryAgainButton'", Button.class);
    mTryAgainButtonView = view;
    // Debouncing drops a click that comes right after another, so one tap runs onTryAgainClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirmation_cancel, "field 'mCancelButton' and method 'onCancelClicked'");
    target.mCancelButton = Utils.castView(view, R.id.button_confirmation_cancel, "field 'mCancelButton'", Button.class);
    mCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });

    // Strings are resolved through the source view's context, so they follow that context's
    // resource configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mInstructionStringP1 = res.getString(R.string.device_settings_error_occurred_while_saving_line1);
    target.mInstructionStringP2 = res.getString(R.string.device_settings_error_occurred_while_saving_line2);
    target.mCancelString = res.getString(R.string.device_settings_cancel);
    target.mTryAgainString = res.getString(R.string.device_settings_try_again);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveErrorDialogFragment target = this.target;
    // Reading into a local variable and nulling the field first makes a second unbind throw
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared. The string fields keep their values after unbind.
    target.mInstructionTextView = null;
    target.mWarningTextView = null;
    target.mTryAgainButton = null;
    target.mCancelButton = null;

    // Detaching the listeners drops the views' references to the fragment.
    mTryAgainButtonView.setOnClickListener(null);
    mTryAgainButtonView = null;
    mCancelButtonView.setOnClickListener(null);
    mCancelButtonView = null;
  }
}
