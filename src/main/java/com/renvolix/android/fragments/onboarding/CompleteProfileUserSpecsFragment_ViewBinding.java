/*
 * Connects CompleteProfileUserSpecsFragment to its layout. For each of seven views the constructor
 * finds the view by id and casts it to its field type. It stores the view on the fragment and
 * installs a debouncing listener that calls the matching click method, then reads the birthday
 * format string. The two flipper handlers receive the clicked view cast to ViewFlipper. unbind
 * nulls the seven view fields and removes the listeners through separately kept references; a
 * second unbind throws.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class CompleteProfileUserSpecsFragment_ViewBinding implements Unbinder {
  private CompleteProfileUserSpecsFragment target;

  /**
   * These seven fields keep the clickable views apart from the fragment's fields, so unbind can
   * still reach them after nulling those fields.
   */
  private View view2131821118;

  private View view2131821120;

  private View view2131821122;

  private View view2131821126;

  private View view2131821124;

  private View view2131820816;

  private View view2131820821;

  /**
   * Must run on the main thread, as it looks up views and sets listeners on them.
   */
  @UiThread
  public CompleteProfileUserSpecsFragment_ViewBinding(final CompleteProfileUserSpecsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; castView below throws when the view is not a
    // ViewFlipper, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.viewflipper_units_input, "field 'mUnitsViewFlipper' and method 'onUnitsClicked'");
    target.mUnitsViewFlipper = Utils.castView(view, R.id.viewflipper_units_input, "field 'mUnitsViewFlipper'", ViewFlipper.class);
    view2131821118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view this listener is attached to, so castParam hands onUnitsClicked the same
        // flipper stored in mUnitsViewFlipper.
        target.onUnitsClicked((ViewFlipper) Utils.castParam(p0, "doClick", 0, "onUnitsClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_height_input, "field 'mHeightButton' and method 'onHeightClicked'");
    target.mHeightButton = Utils.castView(view, R.id.button_height_input, "field 'mHeightButton'", Button.class);
    view2131821120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_weight_input, "field 'mWeightButton' and method 'onWeightClicked'");
    target.mWeightButton = Utils.castView(view, R.id.button_weight_input, "field 'mWeightButton'", Button.class);
    view2131821122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeightClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewflipper_gender_input, "field 'mGenderViewFlipper' and method 'onGenderClicked'");
    target.mGenderViewFlipper = Utils.castView(view, R.id.viewflipper_gender_input, "field 'mGenderViewFlipper'", ViewFlipper.class);
    view2131821126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClicked((ViewFlipper) Utils.castParam(p0, "doClick", 0, "onGenderClicked", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_birthday_input, "field 'mBirthdateButton' and method 'onBirthdayClicked'");
    target.mBirthdateButton = Utils.castView(view, R.id.button_birthday_input, "field 'mBirthdateButton'", Button.class);
    view2131821124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClicked();
      }
    });
    // Next and Skip are both bound and clickable whichever one showSkipButton leaves visible; a
    // view set to GONE receives no clicks.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'mNextButton' and method 'onNextPressed'");
    target.mNextButton = Utils.castView(view, R.id.button_next, "field 'mNextButton'", Button.class);
    view2131820816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_skip, "field 'mSkipButton' and method 'onSkipPressed'");
    target.mSkipButton = Utils.castView(view, R.id.button_skip, "field 'mSkipButton'", Button.class);
    view2131820821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipPressed();
      }
    });
    // mBirthdayFormat is read once from the source's resources and unbind does not clear it, so it
    // stays set after unbinding.
    Context context = source.getContext();
    target.mBirthdayFormat = context.getResources().getString(R.string.birthday_format);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteProfileUserSpecsFragment target = this.target;
    // Nulling target first makes a repeat unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment methods that touch these views, such as setHeight or showSkipButton,
    // would throw NullPointerException.
    target.mUnitsViewFlipper = null;
    target.mHeightButton = null;
    target.mWeightButton = null;
    target.mGenderViewFlipper = null;
    target.mBirthdateButton = null;
    target.mNextButton = null;
    target.mSkipButton = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer reach the fragment.
    view2131821118.setOnClickListener(null);
    view2131821118 = null;
    view2131821120.setOnClickListener(null);
    view2131821120 = null;
    view2131821122.setOnClickListener(null);
    view2131821122 = null;
    view2131821126.setOnClickListener(null);
    view2131821126 = null;
    view2131821124.setOnClickListener(null);
    view2131821124 = null;
    view2131820816.setOnClickListener(null);
    view2131820816 = null;
    view2131820821.setOnClickListener(null);
    view2131820821 = null;
  }
}
