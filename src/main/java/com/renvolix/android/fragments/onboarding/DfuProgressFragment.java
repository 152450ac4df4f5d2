/*
 * Starts a DFU on the connected device and mirrors its progress on screen. When onResumeFragment
 * supplies a CoreService, startDfu asks FirmwareManager to start on the current connection and
 * subscribes to its result stream. onResume subscribes to that stream as well, and onPause clears
 * every subscription. Results are observed on the main thread. In-progress events update the bar
 * and the percentage text. A finished success updates the header and calls onInstallCompleted. A
 * finished failure or a stream error calls onInstallFailed on the hosting activity.
 */
package com.renvolix.android.fragments.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.fragments.base.BaseMainFragment;
import com.renvolix.android.managers.FirmwareManager;
import com.renvolix.android.models.state.DfuResult;
import com.renvolix.android.services.CoreService;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class DfuProgressFragment extends BaseMainFragment {

    private DfuProgressFragmentListener mListener;

    @BindView(R.id.textview_dfu_status_header) TextView mDfuStatusHeaderTextView;
    @BindView(R.id.textview_dfu_progress) TextView mDfuProgressTextView;
    @BindView(R.id.progressbar_dfu) ProgressBar mDfuProgressBar;

    /**
     * Filled in when injectComponents runs, through the user component.
     */
    @Inject FirmwareManager mFirmwareManager;

    /**
     * Holds every subscription made by initializeSubscriptions; clear() in onPause unsubscribes
     * them but leaves the container usable, so later resumes can add to it again.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * Null until onResumeFragment supplies it; getSliceConnection treats null as no connection.
     */
    @Nullable
    private CoreService mCoreService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_dfu_update_progress, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Max of 100: a progress value of 42 fills 42 of the bar's 100 steps.
        mDfuProgressBar.setMax(100);
        // Shows 0 in the status text before any result has arrived.
        mDfuProgressTextView.setText(getString(R.string.dfu_this_may_take_a_few_minutes, 0));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener gets a ClassCastException that names the
        // missing interface.
        try {
            mListener = (DfuProgressFragmentListener) context;
        } catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement DfuProgressFragmentListener");
        }
    }

    @Override
    protected void injectComponents() {
        MainApplication.getUserComponent().inject(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again when the screen returns, since onPause dropped the earlier
        // subscriptions; if FirmwareManager has no observable yet, only a debug line is logged.
        initializeSubscriptions();
    }

    @Override
    public void onResumeFragment(CoreService coreService) {
        mCoreService = coreService;
        startDfu();
    }

    @Override
    public void onPauseFragment() {
    }

    @Override
    public void onPause() {
        super.onPause();
        clearSubscriptions();
    }

    /**
     * Starts only when getSliceConnection returns a connected Slice; otherwise it logs and neither
     * starts nor subscribes.
     */
    private void startDfu() {
        SliceConnection connection = getSliceConnection();
        if (connection == null) {
            Timber.d("Slice connection is null; can't start DFU");
        } else {
            mFirmwareManager.startDfu(connection);
            // Subscribes right after starting, so the results of this run reach the screen.
            initializeSubscriptions();
        }
    }

    private void initializeSubscriptions() {
        Observable<DfuResult> dfuResultObservable = mFirmwareManager.getDfuResultObservable();

        if (dfuResultObservable == null) {
            Timber.d("Can't subscribe to DFU events. Did you forget to call startDfu?");
        }
        else {
            // observeOn moves each result to the main thread, because both handlers touch views.
            Subscription subscription = dfuResultObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        dfuResult -> {
                            // While inProgress is true only progress is read; success is looked at
                            // only once inProgress is false.
                            if (dfuResult.inProgress) {
                                mDfuProgressBar.setProgress(dfuResult.progress);
                                mDfuProgressTextView.setText(
                                        getString(R.string.dfu_this_may_take_a_few_minutes, dfuResult.progress));
                            } else {
                                if (dfuResult.success) {
                                    mDfuStatusHeaderTextView.setText(R.string.dfu_install_successful);
                                    mDfuProgressTextView.setText(R.string.dfu_ready_to_go);
                                    mListener.onInstallCompleted();
                                }
                                else {
                                    mListener.onInstallFailed();
                                }
                            }
                        },
                        throwable -> {
                            Timber.e(throwable);
                            mListener.onInstallFailed();
                        }
                );

            mSubscription.add(subscription);
        }
    }

    private void clearSubscriptions() {
        mSubscription.clear();
    }

    @Nullable
    private SliceConnection getSliceConnection() {
        // Returns null unless there is a service, it has a current connection, that connection
        // converts with toSlice, and the result reports itself connected.
        if (mCoreService == null || mCoreService.getCurrentConnection() == null) {
            return null;
        }
        SliceConnection connection = mCoreService.getCurrentConnection().toSlice();
        if (connection != null && connection.isConnected()) {
            return connection;
        } else {
            return null;
        }
    }

    /**
     * Activities which use this fragment must implement this.
     */
    public interface DfuProgressFragmentListener {
        /**
         * Called on the main thread after a finished, successful result, once the header and text
         * show success.
         */
        void onInstallCompleted();
        /**
         * Called for a finished, unsuccessful result and also when the result stream errors.
         */
        void onInstallFailed();
    }
}
