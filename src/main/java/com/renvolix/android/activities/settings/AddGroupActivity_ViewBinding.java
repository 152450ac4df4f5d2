/*
 * Wires AddGroupActivity's views, click handlers and string resources when ButterKnife.bind runs,
 * and detaches them again in unbind. Each view with a click handler is also stored in a field so
 * unbind can remove its listener. The strings are read once from the source view's resources, so
 * they reflect the configuration at bind time.
 */
package com.renvolix.android.activities.settings;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class AddGroupActivity_ViewBinding implements Unbinder {
  private AddGroupActivity target;

  private View view2131821046;

  private View view2131820709;

  private View view2131820693;

  @UiThread
  public AddGroupActivity_ViewBinding(AddGroupActivity target) {
    // Binds against the window's decor view, so the content view must already be set, which is why
    // AddGroupActivity calls setContentView before bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupActivity_ViewBinding(final AddGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants fail at bind time if the layout lacks the view or it has
    // the wrong type, instead of leaving a null field.
    target.mAddGroupEditText = Utils.findRequiredViewAsType(source, R.id.edittext_add_group, "field 'mAddGroupEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_toolbar_save, "field 'mToolbarSaveTextView' and method 'onToolbarSavePressed'");
    target.mToolbarSaveTextView = Utils.castView(view, R.id.button_toolbar_save, "field 'mToolbarSaveTextView'", TextView.class);
    view2131821046 = view;
    // The debouncing listener drops taps that arrive while an earlier tap is still being handled,
    // on top of lockUi's disabling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarSavePressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_toolbar_back, "method 'onToolbarBackPressed'");
    view2131820709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_activity_add_group_help, "method 'onHelpTextViewPressed'");
    view2131820693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpTextViewPressed();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mHelpDialogLine1 = res.getString(R.string.group_join_message_1);
    target.mHelpDialogLine2 = res.getString(R.string.group_join_message_2);
    target.mAddSuccessString = res.getString(R.string.group_success_message);
    target.mAddFailureString = res.getString(R.string.group_error_verify_failed);
    target.mAlreadyMemberString = res.getString(R.string.group_error_already_member);
    target.mAddFailureButtonString = res.getString(R.string.group_button_try_again);
    target.mAddSuccessButtonString = res.getString(R.string.group_button_view_groups);
    target.mHelpDialogButtonString = res.getString(R.string.group_button_ok);
  }

  /**
   * A second call throws because target is cleared first. Click listeners are removed so the views
   * no longer reference the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddGroupEditText = null;
    target.mToolbarSaveTextView = null;

    view2131821046.setOnClickListener(null);
    view2131821046 = null;
    view2131820709.setOnClickListener(null);
    view2131820709 = null;
    view2131820693.setOnClickListener(null);
    view2131820693 = null;
  }
}
