/*
 * Base fragment that runs subclass dependency injection when it attaches and releases view
 * bindings when its view is torn down. A subclass implements injectComponents, which runs on every
 * onAttach after the superclass attach has finished. A subclass that binds views stores the
 * returned Unbinder in mUnbinder so that onDestroyView can release it.
 */
package com.renvolix.android.fragments.base;

import android.support.v4.app.Fragment;
import android.content.Context;

import butterknife.Unbinder;

import timber.log.Timber;

public abstract class BaseInjectableFragment extends Fragment {

    ////////////////////////////////////////////////////////////////////////////////
    // Members
    ////////////////////////////////////////////////////////////////////////////////

    protected Unbinder mUnbinder;

    ////////////////////////////////////////////////////////////////////////////////
    // Abstract
    ////////////////////////////////////////////////////////////////////////////////

    protected abstract void injectComponents();

    ////////////////////////////////////////////////////////////////////////////////
    // LifecycleFragment
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.i("Calling onAttach");
        // Runs after super.onAttach, so the subclass can already rely on the host context while it
        // injects.
        injectComponents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.i("Calling onDestroyView");
        // mUnbinder stays null when a subclass never binds views, and unbinding is skipped in that
        // case.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

}
