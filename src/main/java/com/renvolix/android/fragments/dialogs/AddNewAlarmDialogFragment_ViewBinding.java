/*
 * Binding for the add-alarm dialog that adds cancel and confirm click routing on top of the base
 * edit-alarm binding. The super constructor binds the inherited views first. unbind detaches these
 * two listeners and then delegates to the base unbind.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class AddNewAlarmDialogFragment_ViewBinding extends BaseEditAlarmDialogFragment_ViewBinding {
  private AddNewAlarmDialogFragment target;

  private View view2131820806;

  private View view2131820807;

  @UiThread
  public AddNewAlarmDialogFragment_ViewBinding(final AddNewAlarmDialogFragment target,
      View source) {
    // Base bindings are set up before the buttons here, so the inherited fields are filled before
    // any click can reach onAddClicked.
    super(target, source);

    this.target = target;

    View view;
    // Only click handlers are bound here, with no fields, so each view is stashed solely so that
    // its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.button_cancel, "method 'onCancelClicked'");
    view2131820806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onAddClicked'");
    view2131820807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against repeat calls: the first unbind clears target, so a second one throws before
    // touching the views or the base.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131820806.setOnClickListener(null);
    view2131820806 = null;
    view2131820807.setOnClickListener(null);
    view2131820807 = null;

    // The base bindings are cleared last, after this class's listeners have been detached.
    super.unbind();
  }
}
