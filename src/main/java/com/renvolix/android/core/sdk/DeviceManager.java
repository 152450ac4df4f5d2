package com.renvolix.android.core.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.sdk.listeners.OnDeviceDiscoveredListener;
import com.renvolix.android.core.sdk.listeners.OnScanCompletedListener;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.devicesdk.SliceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Wraps SliceManager scanning behind one shared instance. It holds at most one pair of listeners,
 * and both are cleared when a scan completes, fails or is ended.
 */
@SuppressWarnings("WeakerAccess")
public class DeviceManager {

    /**
     * DeviceManager instance for singleton pattern
     */
    @SuppressLint("StaticFieldLeak")
    static volatile DeviceManager singleton = null;

    /**
     * Global application context
     */
    private Context mContext;

    /**
     * Mio Device SDK instance
     */
    private SliceManager mSliceManager;

    /**
     * Internal device storage so we don't propagate duplicates
     */
    private HashMap<String, Device> mDiscoveredDevices = new LinkedHashMap<>();

    /**
     * Device discovered listener
     */
    @Nullable
    OnDeviceDiscoveredListener mOnDeviceDiscoveredListener;
    /**
     * Device scan completed listener
     */
    @Nullable
    OnScanCompletedListener mOnScanCompletedListener;

    /**
     * Not supported by the device SDK.
     * @throws UnsupportedOperationException always
     */
    public DeviceConnection getConnectedDevice() {
        throw new UnsupportedOperationException("Not implmented in devicesdk");
    }

    /**
     * Gets the list of discovered devices as mioDevices so they can be used in outside classes.
     * @return List of discovered devices
     */
    public List<Device> getDiscoveredDevices() {
        // Returns a copy, so callers may keep or change it while later results arrive. Order is
        // discovery order because the map is a LinkedHashMap.
        return new ArrayList<>(mDiscoveredDevices.values());
    }

    //region Constructors

    DeviceManager(Context context) {
        // Keeps the application context so the static singleton does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mSliceManager = SliceManager.with(mContext);
    }

    /**
     * Lets a prepared SliceManager be supplied. mContext stays null on this path.
     */
    DeviceManager(SliceManager sliceManager) {
        mSliceManager = sliceManager;
    }

    //endregion

    //region Scanning

    /**
     * Convenience method to trigger a new ble device scan where only one listener can be attached
     * at a time. Calling this method twice without calling endScan() will overwrite the listeners
     * and silently discard your events.
     *
     * @param scanTimeoutMillis the duration you wish to scan for, in milliseconds
     * @param deviceFilter The type of mio device(s) you wish to discover
     * @param onDeviceDiscoveredListener Notified when a new device is discovered
     * @param onScanCompletedListener Notified with the final result when the scan completes or fails
     */
    public void beginScan(
            int scanTimeoutMillis,
            @NonNull Model deviceFilter,
            OnDeviceDiscoveredListener onDeviceDiscoveredListener,
            OnScanCompletedListener onScanCompletedListener) {
        // Replaces the listeners of any scan not yet ended, so that scan's remaining callbacks
        // reach these listeners instead.
        this.mOnDeviceDiscoveredListener = onDeviceDiscoveredListener;
        this.mOnScanCompletedListener = onScanCompletedListener;

        beginScan(scanTimeoutMillis, deviceFilter);
    }

    /**
     * Starts a scan for devices of the given type, reporting to the currently set listeners.
     *
     * @param scanTimeoutMillis   the duration of the scan, in milliseconds
     * @param deviceFilter       The type of mio device(s) you wish to discover
     */
    private void beginScan(int scanTimeoutMillis, Model deviceFilter) {
        Timber.d("Begin scanning for devices");
        // Clearing first lets a new scan report devices that an earlier scan already found.
        mDiscoveredDevices.clear();

        mSliceManager.startScan(scanTimeoutMillis, scanResult -> {
            // Results are keyed by MAC address, so each address is reported once per scan however
            // often it advertises. Devices that fail the filter are not stored and are re-checked
            // each time they are seen.
            if (!mDiscoveredDevices.containsKey(scanResult.getDevice().getAddress())) {
                String deviceName = scanResult.getName();
                // Turns a null or empty name into "" because Device requires a non-null name.
                if (Internals.isEmpty(deviceName)) deviceName = "";

                // Stays SLICE for any scan type that the switch does not list.
                Model model = Model.SLICE;

                switch (scanResult.getType()) {
                    case UNKNOWN: {
                        model = Model.UNKNOWN;
                        break;
                    }

                    case GENERIC_HR: {
                        model = Model.GENERIC_HEART_RATE;
                        break;
                    }

                    case MIO_ALPHA: {
                        model = Model.ALPHA;
                        break;
                    }

                    case MIO_VELO: {
                        model = Model.VELO;
                        break;
                    }

                    case MIO_LINK: {
                        model = Model.LINK;
                        break;
                    }

                    case MIO_ALPHA2: {
                        model = Model.ALPHA2;
                        break;
                    }

                    case MIO_FUSE: {
                        model = Model.FUSE;
                        break;
                    }

                    // A SLICE in firmware-update mode is reported as an ordinary SLICE.
                    case SLICE:
                    case SLICE_DFU: {
                        model = Model.SLICE;
                        break;
                    }
                }

                // Only exact matches are kept. A filter of UNKNOWN therefore selects only devices
                // the SDK could not identify.
                if (model == deviceFilter) {
                    Device mioDevice = new Device(
                            deviceName,
                            scanResult.getDevice().getAddress(),
                            model,
                            scanResult.getRssi());

                    mDiscoveredDevices.put(scanResult.getDevice().getAddress(), mioDevice);

                    if (mOnDeviceDiscoveredListener != null) {
                        mOnDeviceDiscoveredListener.call(mioDevice);
                    }
                }
            }
        }, ignore -> {
            if (mOnScanCompletedListener != null) {
                mOnScanCompletedListener.call(true, getDiscoveredDevices());
            }
            // Listeners are dropped after one completion. A later scan started without new
            // listeners notifies no one.
            mOnScanCompletedListener = null;
            mOnDeviceDiscoveredListener = null;
        }, error -> {
            Timber.e("Error discovering devices: %s", error);
            if (mOnScanCompletedListener != null) {
                // On failure the listener gets false and an empty list, even if devices were
                // already reported one by one.
                mOnScanCompletedListener.call(false, new ArrayList<>());
            }
            mOnScanCompletedListener = null;
            mOnDeviceDiscoveredListener = null;
        });
    }

    /**
     * Cancels any devices scan that we may be running
     */
    public void endScan() {
        mSliceManager.stopScan();
        // After this, getDiscoveredDevices returns an empty list until the next scan finds
        // something.
        mDiscoveredDevices.clear();

        mOnDeviceDiscoveredListener = null;
        mOnScanCompletedListener = null;
    }

    /**
     * Cancels any devices scan that we may be running without sending any notifications
     * to either listeners
     */
    public void cancelScan() {
        // Clears the listeners before stopScan runs, so a callback arriving while stopping finds
        // none to notify.
        mOnDeviceDiscoveredListener = null;
        mOnScanCompletedListener = null;
        endScan();
    }

    //endregion

    //region Configuration

    /**
     * Use this method to retrieve and interact with the DeviceManager everywhere in your app.
     * Creates the singleton instance if none has been set through setSingletonInstance.
     * @param context Application context
     * @return DeviceManager Singleton instance
     */
    public static DeviceManager with(Context context) {
        // The volatile field lets this unlocked read skip locking once the instance is set. The
        // second check inside the lock stops two threads from each building an instance.
        if (singleton == null) {
            synchronized (DeviceManager.class) {
                if (singleton == null) {
                    singleton = new Builder(context).build();
                }
            }
        }
        return singleton;
    }

    /**
     * Configures the global singleton DeviceManager instance to a custom instance that you have
     * built. This must be called before any calls to with() have been made and can only be set once
     * but is not required to be set.
     */
    public static void setSingletonInstance(DeviceManager deviceManager) {
        if (deviceManager == null) {
            throw new IllegalArgumentException("DeviceManager must not be null.");
        }
        // Checks and assigns under the same lock as with(), so a concurrent with() cannot install
        // its own instance in between.
        synchronized (DeviceManager.class) {
            if (singleton != null) {
                throw new IllegalStateException("DeviceManager singleton instance already exists.");
            }
            singleton = deviceManager;
        }
    }

    /** Fluent API for creating {@link DeviceManager} instances. */
    static class Builder {

        private final Context mContext;

        /**
         * To get a reference to an instance of DeviceManager also you can use the static method with
         * @param context - Android context
         */
        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("DeviceManager Builder context must not be null.");
            }
            this.mContext = context.getApplicationContext();
        }

        /** Create the {@link DeviceManager} instance. */
        public DeviceManager build() {
            return new DeviceManager(mContext);
        }
    }

    //endregion
}
