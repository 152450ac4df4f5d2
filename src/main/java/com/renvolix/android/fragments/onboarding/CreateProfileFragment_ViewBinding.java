/*
 * Binds CreateProfileFragment's views from an inflated layout. The constructor looks up each
 * required id, casts it to the field's type and routes Next clicks to onNextPressed, and unbind
 * reverses all of it. One binding object serves a single bind/unbind cycle.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.ValidatingEditText;

public class CreateProfileFragment_ViewBinding implements Unbinder {
  private CreateProfileFragment target;

  /**
   * Held only so unbind can detach the click listener from the Next button.
   */
  private View view2131820816;

  @UiThread
  public CreateProfileFragment_ViewBinding(final CreateProfileFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, fails here with the quoted field description in
    // the message.
    target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_first_name, "field 'mFirstNameEditText'", ValidatingEditText.class);
    target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_last_name, "field 'mLastNameEditText'", ValidatingEditText.class);
    target.mNewsletterCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox_newsletter_consent, "field 'mNewsletterCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.button_next, "field 'mNextButton' and method 'onNextPressed'");
    target.mNextButton = Utils.castView(view, R.id.button_next, "field 'mNextButton'", Button.class);
    view2131820816 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // run onNextPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPressed();
      }
    });
    target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.textview_signup_error_message, "field 'mErrorTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateProfileFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstNameEditText = null;
    target.mLastNameEditText = null;
    target.mNewsletterCheckbox = null;
    target.mNextButton = null;
    target.mErrorTextView = null;

    view2131820816.setOnClickListener(null);
    view2131820816  = null;
  }
}
