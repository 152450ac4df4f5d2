/*
 * Binding helper that fills the dialog's image, message and button fields from a source view and
 * routes button clicks to onDoneButtonClick. ButterKnife.bind in onCreateDialog constructs it and
 * returns it as the Unbinder. unbind nulls the three view fields and detaches the click listener.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class AddGroupDialogFragment_ViewBinding implements Unbinder {
  private AddGroupDialogFragment target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View view2131820765;

  @UiThread
  public AddGroupDialogFragment_ViewBinding(final AddGroupDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageview_status, "field 'mImageView'", ImageView.class);
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.textview_message, "field 'mMessageTextView'", TextView.class);
    // The button is looked up once as a plain View, then cast for the field and reused for the
    // listener. A missing id makes the lookup throw at bind time.
    view = Utils.findRequiredView(source, R.id.button_okay, "field 'mDoneButton' and method 'onDoneButtonClick'");
    target.mDoneButton = Utils.castView(view, R.id.button_okay, "field 'mDoneButton'", Button.class);
    view2131820765 = view;
    // The debouncing listener filters rapid repeat clicks, so one double tap does not run the
    // dismiss-and-notify handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupDialogFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mMessageTextView = null;
    target.mDoneButton = null;

    view2131820765.setOnClickListener(null);
    view2131820765 = null;
  }
}
