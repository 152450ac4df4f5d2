/*
 * Connects a HrSamplingModeDialogFragment to its layout and resources. The constructor looks up
 * the title, content and button views by id, casts them, and writes them into the fragment's
 * fields. It routes button clicks to onGotItClicked and copies four strings from the view's
 * resources into the string fields. unbind undoes the view and listener work and allows only one
 * call per binding.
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

public class HrSamplingModeDialogFragment_ViewBinding implements Unbinder {
  private HrSamplingModeDialogFragment target;

  /**
   * Keeps the button view so unbind can detach its click listener after the fragment's field is
   * cleared.
   */
  private View view2131820768;

  @UiThread
  public HrSamplingModeDialogFragment_ViewBinding(final HrSamplingModeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_grey_blue_button_instruction, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.textview_confirmation_warning, "field 'mContentTextView'", TextView.class);
    // The description string is used in the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.button_confirmation_placeholder, "field 'mGotItButton' and method 'onGotItClicked'");
    target.mGotItButton = Utils.castView(view, R.id.button_confirmation_placeholder, "field 'mGotItButton'", Button.class);
    view2131820768 = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, so a double tap does
    // not reach onGotItClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItClicked();
      }
    });
    // Strings are resolved through the source view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitleString = res.getString(R.string.hr_sampling_mode_title);
    target.mAutoExplainationString = res.getString(R.string.hr_sampling_mode_auto_explaination);
    target.mAlwaysExplainationString = res.getString(R.string.hr_sampling_mode_always_explaination);
    target.mGotItString = res.getString(R.string.dialog_button_got_it);
  }

  @Override
  @CallSuper
  public void unbind() {
    HrSamplingModeDialogFragment target = this.target;
    // A second call throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // String fields are left in place; only view references and the listener are released.
    this.target = null;

    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.mGotItButton = null;

    view2131820768.setOnClickListener(null);
    view2131820768 = null;
  }
}
