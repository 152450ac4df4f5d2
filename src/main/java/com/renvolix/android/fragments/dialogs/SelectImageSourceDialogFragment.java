/*
 * A dialog for choosing camera or gallery as the source of a picture. Its content comes from
 * onCreateView, so the default dialog of the base class hosts the inflated layout, and ButterKnife
 * binds the two option containers. Each choice dismisses the dialog first and then calls the
 * listener, if one is set. The listener is a plain field and is not saved in the arguments, so a
 * recreated instance has none until setImageSourceOptionClickListener is called again, and then
 * the choices only close the dialog.
 */
package com.renvolix.android.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseDialogFragment;

/**
 * Lets the user pick the camera or the gallery as the source of a picture. The choice closes the
 * dialog and goes to the listener set with setImageSourceOptionClickListener.
 */
public class SelectImageSourceDialogFragment extends BaseDialogFragment {
    public static final String TAG = SelectImageSourceDialogFragment.class.getName();

    /**
     * Null until set, and null in any instance created anew by the framework.
     */
    private ImageSourceOptionClickListener mImageSourceOptionClickListener;

    public static SelectImageSourceDialogFragment newInstance() {
        return new SelectImageSourceDialogFragment();
    }

    /**
     * May be called at any time before a choice is made. Passing null makes both options only
     * dismiss the dialog.
     */
    public void setImageSourceOptionClickListener(ImageSourceOptionClickListener listener) {
        mImageSourceOptionClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_image_source, container, false);
        // The unbinder goes into the base class field so that the bindings are released when the
        // view is destroyed.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.cameraImageSourceOptionContainer)
    void cameraOptionSelected() {
        dismiss();
        // The null check lets the dialog work without a listener; the dismiss above happens either
        // way.
        if (mImageSourceOptionClickListener != null) {
            mImageSourceOptionClickListener.onCameraOptionSelected();
        }
    }

    @OnClick(R.id.galleryImageSourceOptionContainer)
    void galleryOptionSelected() {
        dismiss();
        if (mImageSourceOptionClickListener != null) {
            mImageSourceOptionClickListener.onGalleryOptionSelected();
        }
    }

    public interface ImageSourceOptionClickListener {
        void onCameraOptionSelected();

        void onGalleryOptionSelected();
    }
}
