/*
 * Base class for settings fragments that requires the host context to implement
 * OnSettingChangeListener. The listener is captured on attach so that subclasses can report
 * whether there are unsaved changes and that a fragment has resumed.
 */
package com.renvolix.android.fragments.base;

import android.content.Context;

public abstract class BaseSettingsFragment extends BaseFragment {

    protected OnSettingChangeListener mOnSettingChangeListener;

    public interface OnSettingChangeListener {
        void onSettingChanged(boolean hasChanges);
        void onFragmentResumed(String fragmentTag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mOnSettingChangeListener = (OnSettingChangeListener) context;
        }
        catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BaseSettingsFragment.OnSettingChangeListener");
        }
    }
}
