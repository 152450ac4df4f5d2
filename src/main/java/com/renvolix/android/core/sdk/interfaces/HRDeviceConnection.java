package com.renvolix.android.core.sdk.interfaces;

import android.support.annotation.NonNull;

import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.sdk.listeners.OnBatteryReadListener;
import com.renvolix.android.core.sdk.listeners.OnBodySensorLocationListener;
import com.renvolix.android.core.sdk.listeners.OnConnectedListener;
import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.android.core.sdk.listeners.OnDisconnectedListener;
import com.renvolix.android.core.sdk.listeners.OnHeartRateReadListener;

/**
 * Interface for a connection to a heart rate device.
 */
public interface HRDeviceConnection {

    /**
     * Connect to device.
     */
    void connect();

    /**
     * Connect to device.
     *
     * @param connected A callback for when the device is connected.
     * @param disconnected A callback for when the device is disconnected.
     */
    void connect(@NonNull OnConnectedListener connected, @NonNull OnDisconnectedListener disconnected);

    /**
     * Disconnect from a device.
     */
    void disconnect();

    /**
     * Read battery of device. Polls device with the specified listener.
     *
     * @param listener Listens to device battery.
     */
    void readBatteryLevel(@NonNull OnBatteryReadListener listener);

    /**
     * Read body sensor location of device. Polls device with specified listener.
     *
     * @param listener Listens to device body sensor location.
     */
    void readBodySensorLocation(@NonNull OnBodySensorLocationListener listener);

    /**
     * Subscribe to receive battery updates.
     *
     * @param listener Subscribes to battery updates and returns the state of the battery.
     */
    void subscribeToBatteryUpdates(@NonNull OnBatteryReadListener listener);

    /**
     * Subscribe to receive connection updates including connected and disconnected callbacks.
     *
     * @param connected Subscribe to connected callback.
     * @param disconnected Subscribe to disconnected callback.
     */
    void subscribeToConnectionUpdates(@NonNull OnConnectedListener connected, @NonNull OnDisconnectedListener disconnected);

    /**
     * Subscribe to receive heart rate updates.
     *
     * @param listener Subscribes to heart rate device updates.
     */
    void subscribeToHeartRateUpdates(@NonNull OnHeartRateReadListener listener);

    /**
     * Read firmware version number of the device. Poll device and returns firmware version number.
     *
     * @param listener Listens to firmware version number.
     */
    void readFirmwareVersion(@NonNull OnDeviceGetListener<String> listener);

    /**
     * Read software version of the device. Polls device and returns software version number.
     *
     * @param listener Listens to software version number.
     */
    void readSoftwareVersion(@NonNull OnDeviceGetListener<String> listener);

    /**
     * Returns connected status of the device.
     *
     * @return Connected status.
     */
    boolean isConnected();

    /**
     * Return the device MAC address.
     *
     * @return The device MAC address.
     */
    String getMacAddress();

    /**
     * Return the device name.
     *
     * @return The device name.
     */
    String getDeviceName();

    /**
     * Get device serial number.
     *
     * @return The device serial number.
     */
    String getSerialNumber();

    /**
     * Returns whether the device is in DFU mode.
     *
     * @return Whether the device is in DFU mode.
     */
    boolean isDfuMode();

    /**
     * Get device model.
     *
     * @return The device model.
     */
    Model getType();
}
