package com.renvolix.android.fragments.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import butterknife.Unbinder;

/**
 * Base dialog that releases its view bindings when its view is destroyed and can be shown after
 * the host has saved its state.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Unbinder mUnbinder;

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
