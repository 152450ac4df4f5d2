/*
 * Connects an InfoDialog to its inflated view. The constructor finds each of the six required
 * views by id, checks its type, and writes it into the matching fragment field. unbind clears
 * those fields and refuses a second call.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class InfoDialog_ViewBinding implements Unbinder {
  private InfoDialog target;

  @UiThread
  public InfoDialog_ViewBinding(InfoDialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.imageview_banner, "field 'mBanner'", ImageView.class);
    target.mHeading = Utils.findRequiredViewAsType(source, R.id.textview_heading, "field 'mHeading'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'mDescription'", TextView.class);
    target.mButtonFirst = Utils.findRequiredViewAsType(source, R.id.button_first, "field 'mButtonFirst'", Button.class);
    target.mButtonSecond = Utils.findRequiredViewAsType(source, R.id.button_second, "field 'mButtonSecond'", Button.class);
    target.mButtonsContainer = Utils.findRequiredViewAsType(source, R.id.layout_buttons, "field 'mButtonsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDialog target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's view fields are reset; the fragment's DialogData is untouched.
    target.mBanner = null;
    target.mHeading = null;
    target.mDescription = null;
    target.mButtonFirst = null;
    target.mButtonSecond = null;
    target.mButtonsContainer = null;
  }
}
