/*
 * Shows a pairing screen for one device model and runs a timed scan for it. The model travels as
 * an enum ordinal in the arguments; onCreateView restores it and picks the title, hint and image.
 * onResume starts scanning once location is enabled, and onPause cancels the scan. Each scan also
 * starts a short Bluetooth discovery on a background thread and steps a progress bar from 0 to 100
 * on a Handler. When the scan ends, the found devices go to the hosting activity, which must
 * implement PairYourDeviceFragmentListener.
 */
package com.renvolix.android.fragments.onboarding;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.core.sdk.DeviceManager;
import com.renvolix.android.fragments.base.BaseFragment;
import com.renvolix.android.utils.LocationUtils;

import java.util.List;

import pl.tajchert.sample.DotsTextView;

import timber.log.Timber;

/**
 * {@link PairYourDeviceFragment} is responsible for scanning for the sensor
 * and returning the discovered devices to its listener
 */

public class PairYourDeviceFragment extends BaseFragment {

    private static final String KEY_DEVICE_TYPE = "key_device_type";

    /**
     * Handler() binds to the looper of the thread that creates the fragment; it is used to step
     * the progress bar.
     */
    private Handler mHandler = new Handler();
    private PairYourDeviceFragmentListener mDevicesFoundListener;
    private int mProgress = 0;
    private final int SCAN_TIME_MS = 5000;
    /**
     * The first progress step runs at once and the 100th after 99 × 50 = 4950 ms, close to
     * SCAN_TIME_MS.
     */
    private final int PROGRESS_DELAY_MS = 50;

    private Model mDeviceType;

    @BindView(R.id.progressbar_pairing)
    ProgressBar mProgressBar;

    @BindView(R.id.textview_pair_device_title)
    TextView mTitleTextView;

    @BindView(R.id.textview_pair_device_info)
    TextView mInfoTextView;

    @BindView(R.id.imageview_pair_device)
    ImageView mDeviceImageView;

    @BindView(R.id.dots)
    DotsTextView mDotAnimationText;

    public PairYourDeviceFragment() {
    }

    public static PairYourDeviceFragment newInstance(Model deviceType) {
        Bundle args = new Bundle();
        // Stored as an ordinal; onCreateView turns it back into a Model with Model.getById.
        args.putInt(KEY_DEVICE_TYPE, deviceType.ordinal());
        PairYourDeviceFragment fragment = new PairYourDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pair_your_device, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        // Without the key, the default is SLICE's ordinal.
        int modelId = getArguments().getInt(KEY_DEVICE_TYPE, Model.SLICE.ordinal());
        mDeviceType = Model.getById(modelId);

        setupUi(mDeviceType);

        return view;
    }

    private void setupUi(Model deviceType) {
        // These defaults hold unless the switch replaces them; only GENERIC_HEART_RATE changes the
        // title.
        String pairDevice = getString(R.string.device_setup_slice_pairing, deviceType.toString());
        String info = getString(R.string.device_setup_make_device_discoverable_legacy);
        int image = R.drawable.image_pair_device;

        // FUSE, ALPHA2, LINK and VELO only swap the image and keep the legacy hint; SLICE and any
        // unlisted model keep the default image and get the slice hint.
        switch (deviceType) {
            case FUSE:
                image = R.drawable.pairing_search_fuse;
                break;
            case ALPHA2:
                image = R.drawable.pairing_search_alpha_2;
                break;
            case LINK:
                image = R.drawable.pairing_search_link;
                break;
            case VELO:
                image = R.drawable.pairing_search_velo;
                break;
            case GENERIC_HEART_RATE:
                pairDevice = getString(R.string.device_setup_other_pairing);
                info = getString(R.string.device_setup_make_device_discoverable);
                image = R.drawable.pairing_search_other;
                break;
            case SLICE:
            default:
                info = getString(R.string.device_setup_make_device_discoverable_slice);
                break;
        }

        mTitleTextView.setText(pairDevice);
        mInfoTextView.setText(info);
        mDeviceImageView.setImageResource(image);

        // A max of 100 matches the number of steps mProgressRunnable takes.
        mProgressBar.setMax(100);
        mDotAnimationText.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach, so the scan's completion callback has a listener to call.
        if (context instanceof PairYourDeviceFragmentListener) {
            mDevicesFoundListener = (PairYourDeviceFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PairYourDeviceFragmentListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the request to enable location
        if (requestCode == LocationUtils.REQUEST_ENABLE_LOCATION) {
            // onResume starts scanning once location is on. Otherwise scanning restarts here anyway.
            if (!LocationUtils.isEnabled(getContext())) {
                startScanning(mDeviceType);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning waits for location to be enabled; otherwise a request is made, and its result
        // arrives in onActivityResult.
        if (!LocationUtils.isEnabled(getContext())) {
            LocationUtils.requestLocationEnabled(this);
        } else {
            startScanning(mDeviceType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the scan and the progress steps whenever the fragment leaves the foreground; the
        // next onResume starts a fresh scan.
        stopScanning();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mDevicesFoundListener = null;
    }

    void startScanning(@NonNull Model deviceType) {
        // Forces the pairing PIN dialog to pop up
        new Thread(PairYourDeviceFragment::forcePairingPINDialog).start();

        // Scans for SCAN_TIME_MS for the given model; the first callback only logs each device as
        // it is found, and the second gets the success flag and the full list.
        DeviceManager.with(getActivity()).beginScan(SCAN_TIME_MS, deviceType,
                (device) -> Timber.d("Scanned device: %s", device.name),
                (success, discoveredDevices) -> {
                    Timber.d("Scan completed with success=%s", success);
                    Timber.d("List of discovered devices: ");
                    for (Device device : (List<Device>) discoveredDevices) {
                        Timber.d("Name: %s, MacAddress: %s", device.name, device.macAddress);
                    }

                    // The list is passed on whether or not success is true.
                    mDevicesFoundListener.onDevicesFound(discoveredDevices);
                });

        // Progress restarts from 0 on every scan, including each resume.
        mProgress = 0;
        mHandler.post(mProgressRunnable);
    }

    public static void forcePairingPINDialog() {
        // Runs on the thread started in startScanning, because it sleeps for a second between
        // starting and cancelling discovery.
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
    }

    void stopScanning() {
        DeviceManager.with(getActivity()).cancelScan();
        mDotAnimationText.stop();
        // Fills the bar to 100 so a stopped scan shows as complete; removing the callback ends the
        // chain of progress steps.
        mProgressBar.setProgress(100);
        mHandler.removeCallbacks(mProgressRunnable);
    }


    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps only while resumed; once paused, the chain stops without reposting.
            if (isResumed()) {
                mProgress += 1;
                mProgressBar.setProgress(mProgress);
                // Reposts until the count reaches 100; for example, 99 becomes 100 and no further
                // post is made.
                if (mProgress < 100) {
                    mHandler.postDelayed(mProgressRunnable, PROGRESS_DELAY_MS);
                }
            }
        }
    };

    /**
     * Implemented by the hosting activity; onAttach checks this.
     */
    public interface PairYourDeviceFragmentListener {
        void onDevicesFound(List<Device> devices);
    }
}
