/*
 * Base activity for screens that work without CoreService. It wraps the base context, calls
 * injectComponents during onCreate, and shows at most one loading dialog at a time;
 * mIsShowingDialog tracks that dialog so show and dismiss calls pair up.
 */
package com.renvolix.android.activities.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.renvolix.android.fragments.dialogs.LoadingProgressDialogFragment;
import com.renvolix.android.utils.CustomContextWrapper;

/**
 * Base Activity class for views that don't require CoreService to function
 * Used for injection
 */
public abstract class BaseCorelessActivity extends AppCompatActivity {

    private boolean mIsShowingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectComponents();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CustomContextWrapper.wrap(newBase));
    }

    protected abstract void injectComponents();

    protected void showLoadingDialog(@Nullable String customMessage) {
        if (!mIsShowingDialog) {
            mIsShowingDialog = true;
            LoadingProgressDialogFragment fragment = LoadingProgressDialogFragment.newInstance(customMessage);
            // Allowing state loss lets the dialog appear even after the activity's state has been
            // saved, where a plain show would throw.
            fragment.showAllowingStateLoss(getSupportFragmentManager(), LoadingProgressDialogFragment.TAG);
        }
    }

    public void dismissLoadingDialog() {
        if (mIsShowingDialog) {
            mIsShowingDialog = false;
            // The flag is cleared even when no fragment has the tag, so the next show call creates
            // a new dialog.
            Fragment frag = getSupportFragmentManager().findFragmentByTag(LoadingProgressDialogFragment.TAG);
            if (frag != null) {
                DialogFragment dialogFrag = (DialogFragment) frag;
                // runOnUiThread runs the dismissal at once on the main thread, or posts it there
                // from any other thread.
                runOnUiThread(dialogFrag::dismissAllowingStateLoss);
            }
        }
    }
}
