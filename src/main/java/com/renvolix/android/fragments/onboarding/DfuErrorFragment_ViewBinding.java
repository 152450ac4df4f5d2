/*
 * Connects DfuErrorFragment's layout to its field and click methods. The constructor looks up
 * three views in the inflated source, stores the skip link in mSkipDfuTextView, and routes each
 * view's clicks to the matching handler on the fragment. The view references are kept so unbind
 * can remove the listeners again. unbind may run once; a second call throws.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DfuErrorFragment_ViewBinding implements Unbinder {
  private DfuErrorFragment target;

  private View skipDfuView;
  private View tryAgainView;
  private View troubleshootView;

  @UiThread
  public DfuErrorFragment_ViewBinding(final DfuErrorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if this id is absent from the layout, and the description string
    // names what needed it in that error.
    view = Utils.findRequiredView(source, R.id.textview_skip_dfu, "field 'mSkipDfuTextView' and method 'onSkipDfuClicked'");
    // The skip link is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    target.mSkipDfuTextView = Utils.castView(view, R.id.textview_skip_dfu, "field 'mSkipDfuTextView'", TextView.class);
    skipDfuView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipDfuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_try_again, "method 'onTryAgainClicked'");
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_dfu_error_troubleshoot, "method 'onTroubleshootClicked'");
    troubleshootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTroubleshootClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DfuErrorFragment target = this.target;
    // A null target marks bindings that were already released, so unbind cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's field so the view tree is not held after the fragment's view is gone.
    target.mSkipDfuTextView = null;

    // Each listener captures the fragment, so removing it breaks that link before the view
    // reference is dropped.
    skipDfuView.setOnClickListener(null);
    skipDfuView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    troubleshootView.setOnClickListener(null);
    troubleshootView = null;
  }
}
