package com.renvolix.android.fragments.base;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

/**
 * Base fragment that releases its view bindings when its view is destroyed; unlike
 * BaseInjectableFragment it injects nothing.
 */
public abstract class BaseFragment extends Fragment {

    protected Unbinder mUnbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
