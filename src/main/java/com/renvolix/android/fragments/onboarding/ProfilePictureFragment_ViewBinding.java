/*
 * Connects the profile-picture fragment to its layout. It finds the circular image view, assigns
 * it to the fragment's field and makes clicks on it open the fragment's image-source dialog. The
 * view is kept so unbind can remove the listener, and unbind may be called only once.
 */
package com.renvolix.android.fragments.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.renvolix.android.R;

public class ProfilePictureFragment_ViewBinding implements Unbinder {
  private ProfilePictureFragment target;

  private View imageProfilePictureView;

  @UiThread
  public ProfilePictureFragment_ViewBinding(final ProfilePictureFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.image_profilePicture, "field 'mProfilePictureView' and method 'showImageSourceDialog'");
    // Fails if the view is not a CircularImageView.
    target.mProfilePictureView = Utils.castView(view, R.id.image_profilePicture, "field 'mProfilePictureView'", CircularImageView.class);
    imageProfilePictureView = view;
    // The debouncing listener suppresses rapid repeat taps, so one burst does not open several
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImageSourceDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePictureFragment target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfilePictureView = null;

    imageProfilePictureView.setOnClickListener(null);
    imageProfilePictureView = null;
  }
}
