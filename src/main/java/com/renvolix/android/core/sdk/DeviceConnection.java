/*
 * Wraps one heart-rate device, fetched from the SliceManager by MAC address, and turns its
 * callback-based reads and subscriptions into calls on the app's own listener types. The static
 * factory picks the class by model, and toMio and toSlice return the richer interfaces only for
 * the subclass. Connection, battery and heart-rate callbacks look up stored listener fields when
 * they fire, so the latest registration receives them, even for work started earlier. Firmware,
 * software and body-location reads call the passed listener directly. Subscription ids are
 * collected so unsubscribeAll can cancel them together.
 */
package com.renvolix.android.core.sdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.annimon.stream.Stream;
import com.renvolix.android.core.models.data.BatteryState;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.models.protomod.Heartrate;
import com.renvolix.android.core.sdk.interfaces.HRDeviceConnection;
import com.renvolix.android.core.sdk.interfaces.MioDeviceConnection;
import com.renvolix.android.core.sdk.interfaces.SliceConnection;
import com.renvolix.android.core.sdk.listeners.OnBatteryReadListener;
import com.renvolix.android.core.sdk.listeners.OnBodySensorLocationListener;
import com.renvolix.android.core.sdk.listeners.OnConnectedListener;
import com.renvolix.android.core.sdk.listeners.OnDeviceGetListener;
import com.renvolix.android.core.sdk.listeners.OnDisconnectedListener;
import com.renvolix.android.core.sdk.listeners.OnHeartRateReadListener;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.devicesdk.DeviceState;
import com.renvolix.devicesdk.HrDevice;
import com.renvolix.devicesdk.SliceManager;
import com.renvolix.devicesdk.data_structures.BaseError;
import com.renvolix.devicesdk.data_structures.BatteryChargingState;
import com.renvolix.devicesdk.data_structures.BatteryMeasurement;
import com.renvolix.devicesdk.data_structures.GeneralError;
import com.renvolix.devicesdk.data_structures.HeartRate;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import timber.log.Timber;

public class DeviceConnection implements HRDeviceConnection {
  /**
   * Passed as the last argument of the device connect call made by connect().
   */
  public static final int SLICE_CONNECTION_TIMEOUT = 5000;
  /**
   * Holds the ids returned by subscribeBatteryLevel and subscribeHeartRate; only unsubscribeAll
   * cancels and empties them.
   */
  protected Set<UUID> mSubscriptions = new HashSet<>();
  protected HrDevice mHrDevice;
  protected Model mType;
  @Nullable
  private OnConnectedListener mOnConnectedListener;
  @Nullable
  private OnDisconnectedListener mOnDisconnectedListener;
  @Nullable
  private OnBatteryReadListener mOnBatteryReadListener;
  @Nullable
  private OnHeartRateReadListener mOnHeartRateReadListener;

  /**
   * Leaves mHrDevice and mType null, so any method that dereferences mHrDevice throws
   * NullPointerException until the field is assigned.
   */
  DeviceConnection() {
  }

  DeviceConnection(@NonNull Context context, @NonNull String macAddress, @NonNull Model type) {
    Timber.v("Creating a new DeviceConnection for %s with address: %s", type.name(), macAddress);
    mHrDevice = SliceManager.with(context).getHrDevice(macAddress);
    mType = type;
  }

  /**
   * SLICE maps to PaiDeviceConnection and every other model to this class; for example create(ctx,
   * mac, SLICE).toSlice() is non-null, while any other model gets null from toSlice and toMio.
   */
  public static DeviceConnection create(@NonNull Context context, @NonNull String macAddress, @NonNull Model type) {
    switch (type) {
      case SLICE:
        return new PaiDeviceConnection(context, macAddress, type);
      default:
        return new DeviceConnection(context, macAddress, type);
    }
  }

  @Nullable
  public MioDeviceConnection toMio() {
    return this instanceof PaiDeviceConnection ? (MioDeviceConnection) this : null;
  }

  @Nullable
  public SliceConnection toSlice() {
    return this instanceof PaiDeviceConnection ? (SliceConnection) this : null;
  }

  @Override
  public String getDeviceName() {
    return mHrDevice.getName();
  }

  @Override
  public String getMacAddress() {
    return mHrDevice.getAddress();
  }

  @Override
  public String getSerialNumber() {
    // Falls back to the MAC address when Internals.isEmpty says the device reported no serial
    // number, so callers always get some identifier.
    return Internals.isEmpty(mHrDevice.getSerialNumber()) ? getMacAddress() : mHrDevice.getSerialNumber();
  }

  @Override
  public Model getType() {
    return mType;
  }

  @Override
  public boolean isConnected() {
    // NOTE: isConnected doesn't care if your device is in DFU mode or not! Full stop!
    return mHrDevice.getDeviceState() == DeviceState.CONNECTED || mHrDevice.getDeviceState() == DeviceState.CONNECTED_DFU;
  }

  @Override
  public boolean isDfuMode() {
    // isConnected also returns true in the DFU state, so this is the only way to tell the two
    // apart.
    return mHrDevice.getDeviceState() == DeviceState.CONNECTED_DFU;
  }

  @Override
  public void connect(@NonNull OnConnectedListener onConnectedListener, @NonNull OnDisconnectedListener onDisconnectedListener) {
    // Listeners are stored before connecting so callbacks from this attempt find them set; with
    // null fields the callbacks are silently dropped.
    subscribeToConnectionUpdates(onConnectedListener, onDisconnectedListener);
    connect();
  }

  @Override
  public void connect() {
    mHrDevice.connect(() -> {
      if (mOnConnectedListener != null) mOnConnectedListener.call();
    }, () -> {
      if (mOnDisconnectedListener != null) mOnDisconnectedListener.call();
    }, (GeneralError error) -> {
      Timber.e("Connection error: %s", error.getError());
      if (mOnDisconnectedListener != null) mOnDisconnectedListener.call();
    }, DeviceConnection.SLICE_CONNECTION_TIMEOUT);
  }

  @Override
  public void disconnect() {
    mHrDevice.disconnect();
  }

  @Override
  public void subscribeToConnectionUpdates(@NonNull OnConnectedListener onConnectedListener, @NonNull OnDisconnectedListener onDisconnectedListener) {
    mOnConnectedListener = onConnectedListener;
    mOnDisconnectedListener = onDisconnectedListener;
  }

  @Override
  public void readBatteryLevel(@NonNull OnBatteryReadListener onBatteryReadListener) {
    // readBatteryLevel and subscribeToBatteryUpdates share this field, so calling either one
    // redirects results of any earlier battery read or subscription to the new listener.
    mOnBatteryReadListener = onBatteryReadListener;
    mHrDevice.readBatteryLevel((BatteryMeasurement batteryMeasurement) -> {
      if (mOnBatteryReadListener != null)
        mOnBatteryReadListener.call(true, new BatteryState(batteryMeasurement.level.shortValue(), batteryMeasurement.chargingState == BatteryChargingState.CHARGING));
    }, (BaseError error) -> {
      // On failure the listener gets false with a placeholder level of -1 and not charging.
      Timber.e("readBatteryLevel error: %s", error.getError());
      if (mOnBatteryReadListener != null)
        mOnBatteryReadListener.call(false, new BatteryState(-1, false));
    });
  }

  @Override
  public void subscribeToBatteryUpdates(@NonNull OnBatteryReadListener onBatteryReadListener) {
    mOnBatteryReadListener = onBatteryReadListener;
    // Each call adds a new device subscription without cancelling the previous one; all of them
    // report to whichever listener was stored last.
    mSubscriptions.add(mHrDevice.subscribeBatteryLevel((BatteryMeasurement batteryMeasurement) -> {
      if (mOnBatteryReadListener != null)
        mOnBatteryReadListener.call(true, new BatteryState(batteryMeasurement.level.shortValue(), batteryMeasurement.chargingState == BatteryChargingState.CHARGING));
    }, (BaseError error) -> {
      Timber.e("subscribeToBatteryUpdates error: %s", error.getError());
      if (mOnBatteryReadListener != null)
        mOnBatteryReadListener.call(false, new BatteryState(-1, false));
    }));
  }

  @Override
  public void subscribeToHeartRateUpdates(@NonNull OnHeartRateReadListener onHeartRateReadListener) {
    mOnHeartRateReadListener = onHeartRateReadListener;
    // Timestamp and value are narrowed with intValue; on error the listener gets false and a
    // placeholder Heartrate(0, -1).
    mSubscriptions.add(mHrDevice.subscribeHeartRate((HeartRate heartRate) -> {
      if (mOnHeartRateReadListener != null)
        mOnHeartRateReadListener.call(true, new Heartrate(heartRate.timestamp.intValue(), heartRate.value.intValue()));
    }, (BaseError error) -> {
      Timber.e("subscribeToHeartRateUpdates error: %s", error.getError());
      if (mOnHeartRateReadListener != null)
        mOnHeartRateReadListener.call(false, new Heartrate(0, -1));
    }));
  }

  @Override
  public void readFirmwareVersion(@NonNull OnDeviceGetListener<String> onDeviceGetListener) {
    mHrDevice.readFirmwareRevision((String data) -> {
      // String.valueOf turns a null payload into the text "null". The error branch passes an empty
      // string and does not log the error.
      onDeviceGetListener.call(true, String.valueOf(data));
    }, (BaseError message) -> {
      onDeviceGetListener.call(false, "");
    });
  }

  @Override
  public void readSoftwareVersion(@NonNull OnDeviceGetListener<String> onDeviceGetListener) {
    mHrDevice.readSoftwareRevision((String data) -> {
      onDeviceGetListener.call(true, String.valueOf(data));
    }, (BaseError message) -> {
      onDeviceGetListener.call(false, "");
    });
  }

  @Override
  public void readBodySensorLocation(@NonNull OnBodySensorLocationListener onBodySensorLocationListener) {
    mHrDevice.readBodySensorLocation((String location) -> {
      onBodySensorLocationListener.call(true, String.valueOf(location));
    }, (BaseError error) -> {
      onBodySensorLocationListener.call(false, "");
    });
  }

  /**
   * Cancels every stored subscription, skipping null ids, and drops the battery and heart-rate
   * listeners. The connection listeners stay registered and the device is not disconnected.
   */
  public void unsubscribeAll() {
    Timber.d("Unsubscribe from DeviceConnection");
    Stream.of(mSubscriptions)
      .filter(value -> value != null)
      .forEach((UUID uuid) -> mHrDevice.unsubscribe(uuid));

    // Emptying the set keeps a later call from unsubscribing the same ids again.
    mSubscriptions.clear();
    mOnBatteryReadListener = null;
    mOnHeartRateReadListener = null;
  }

}
