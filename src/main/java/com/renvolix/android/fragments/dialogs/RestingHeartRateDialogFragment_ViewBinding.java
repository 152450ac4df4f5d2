/*
 * Assigns the fragment's description text view and attaches a debounced listener to button_got_it
 * that calls onGotItClicked. The button is kept so unbind can remove that listener. unbind also
 * nulls the text view field and may run only once.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class RestingHeartRateDialogFragment_ViewBinding implements Unbinder {
  private RestingHeartRateDialogFragment target;

  private View gotItButtonView;

  @UiThread
  public RestingHeartRateDialogFragment_ViewBinding(final RestingHeartRateDialogFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView. The description names the field
    // in that error.
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.textview_rhr_description, "field 'mDescriptionTextView'", TextView.class);
    // The got-it button is looked up only for its click handler and is not assigned to the
    // fragment.
    View view = Utils.findRequiredView(source, R.id.button_got_it, "method 'onGotItClicked'");
    gotItButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotItClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestingHeartRateDialogFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescriptionTextView = null;

    // The listener captures the fragment, so clearing it drops the button's reference to it.
    gotItButtonView.setOnClickListener(null);
    gotItButtonView = null;
  }
}
