/*
 * Wires the two option containers of SelectImageSourceDialogFragment to its cameraOptionSelected
 * and galleryOptionSelected handlers. No fields are bound. The constructor requires both
 * containers and attaches debouncing click listeners. unbind removes those listeners and may run
 * only once.
 */
package com.renvolix.android.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class SelectImageSourceDialogFragment_ViewBinding implements Unbinder {
  private SelectImageSourceDialogFragment target;

  private View mCameraOptionView;
  private View mGalleryOptionView;

  @UiThread
  public SelectImageSourceDialogFragment_ViewBinding(final SelectImageSourceDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is only used for its click listener, so it is looked up without a type cast. A
    // missing container throws.
    view = Utils.findRequiredView(source, R.id.cameraImageSourceOptionContainer, "method 'cameraOptionSelected'");
    mCameraOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraOptionSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.galleryImageSourceOptionContainer, "method 'galleryOptionSelected'");
    mGalleryOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.galleryOptionSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field is checked directly, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Clearing the listeners drops the containers' references to the fragment.
    mCameraOptionView.setOnClickListener(null);
    mCameraOptionView = null;
    mGalleryOptionView.setOnClickListener(null);
    mGalleryOptionView = null;
  }
}
