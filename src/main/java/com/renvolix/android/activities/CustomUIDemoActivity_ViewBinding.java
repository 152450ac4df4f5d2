/*
 * Connects CustomUIDemoActivity to its layout. The constructor finds the edit text and the colour
 * button in the source view, stores the edit text in the activity's field and sends button clicks
 * to changeInputColour. unbind undoes both steps and may run only once.
 */
package com.renvolix.android.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;
import com.renvolix.android.views.ValidatingEditText;

public class CustomUIDemoActivity_ViewBinding implements Unbinder {
  private CustomUIDemoActivity target;

  private View view2131820743;

  @UiThread
  public CustomUIDemoActivity_ViewBinding(CustomUIDemoActivity target) {
    // With no source view given, both lookups search the whole decor view of the activity's
    // window, so the activity must have set its content view before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomUIDemoActivity_ViewBinding(final CustomUIDemoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout has no view with this id, so a missing edit text
    // fails at bind time instead of later.
    target.mTestEditText = Utils.findRequiredViewAsType(source, R.id.edittext_test, "field 'mTestEditText'", ValidatingEditText.class);
    view = Utils.findRequiredView(source, R.id.button_change_input_colour, "method 'changeInputColour'");
    view2131820743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeInputColour();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomUIDemoActivity target = this.target;
    // The first call sets target to null, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTestEditText = null;

    view2131820743.setOnClickListener(null);
    view2131820743 = null;
  }
}
