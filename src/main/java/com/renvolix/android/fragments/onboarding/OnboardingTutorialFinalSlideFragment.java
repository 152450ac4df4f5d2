/*
 * Shows the last onboarding slide and picks one of two layouts from the is_slice argument. Its
 * button calls onLetsGoButtonClicked on the host, and it is enabled once DFU is no longer running.
 * The in-progress flag comes from the arguments in onCreate or is cleared later by
 * signalDfuCompletion. showDfuCompletedLayout runs from signalDfuCompletion only after
 * onViewCreated has set mIsInflated. A completion signal that arrives before the view exists is
 * therefore applied when the view is created.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.fragments.base.BaseFragment;

import timber.log.Timber;

public class OnboardingTutorialFinalSlideFragment extends BaseFragment {

    /**
     * Index of the ViewFlipper child that showDfuCompletedLayout switches to.
     */
    private static final int INSTALL_COMPLETED_LAYOUT = 1;
    public static final String IS_SLICE = "is_slice";

    @BindView(R.id.button_lets_go) Button mLetsGoButton;

    /**
     * Nullable because it is bound as optional: the inflated layout may not contain it.
     */
    @Nullable
    @BindView(R.id.textview_final_slide_comment) TextView mFinalCommentTextView;

    @Nullable
    @BindView(R.id.viewflipper_onboarding_install) ViewFlipper mInstallViewFlipper;

    private OnboardingTutorialFinalSlideFragmentListener mListener;

    /**
     * Stays false when there are no arguments or the setup is not a Slice, so those slides show
     * the completed state as soon as the view is created.
     */
    private boolean mIsDfuInProgress;
    private boolean mIsSlice;
    /**
     * Set in onViewCreated; keeps signalDfuCompletion from touching views before they exist.
     */
    private boolean mIsInflated;

    @OnClick(R.id.button_lets_go)
    void onLetsGoButtonClicked() {
        mListener.onLetsGoButtonClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mIsSlice = getArguments().getBoolean(IS_SLICE);
            if (mIsSlice) {
                // Read with a literal key, so callers must put the flag under exactly this string.
                mIsDfuInProgress = getArguments().getBoolean("is_dfu_in_progress");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                mIsSlice ? R.layout.fragment_onboarding_tutorial_slide_final : R.layout.fragment_onboarding_tutorial_slide_non_dfu_final
                , container
                , false);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIsInflated = true;

        // Either no DFU was running or signalDfuCompletion already cleared the flag before the
        // view existed.
        if (!mIsDfuInProgress) {
            showDfuCompletedLayout();
        }

        // For a non-Slice setup the comment text is replaced, but only when the chosen layout has
        // that view.
        if (!mIsSlice && mFinalCommentTextView != null) {
            mFinalCommentTextView.setText(R.string.onboarding_tutorial_can_view_app_but_need_slice);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingTutorialFinalSlideFragmentListener) {
            mListener = (OnboardingTutorialFinalSlideFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnboardingTutorialFinalSlideFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Must be called when DFU has completed
     */
    public void signalDfuCompletion() {
        // The flag is cleared first so that, if the view is not created yet, onViewCreated still
        // shows the completed layout.
        mIsDfuInProgress = false;
        if (mIsInflated) {
            showDfuCompletedLayout();
        }
    }

    private void showDfuCompletedLayout() {
        Timber.d("Install completed layout displayed");
        // Posted with runOnUiThread so signalDfuCompletion may be called from any thread; on the
        // UI thread the block runs immediately.
        getActivity().runOnUiThread(() -> {
            if (mInstallViewFlipper != null) {
                mInstallViewFlipper.setDisplayedChild(INSTALL_COMPLETED_LAYOUT);
            }
            // Enabling happens only here, so the button keeps its state from the layout until DFU
            // is over.
            mLetsGoButton.setEnabled(true);
        });
    }

    public interface OnboardingTutorialFinalSlideFragmentListener {
        void onLetsGoButtonClicked();
    }

}
