/*
 * Serializable snapshot of one device's settings screen: vibration, 12/24-hour time, ANT, auto-on
 * display, screen timeout and arm position, plus an optional device model and a DFU flag. The DFU
 * flag is final and is only set through the constructors, while the other settings have setters.
 * The copy constructor builds an independent instance whose settings can be edited and then
 * compared with the source through equals, which covers every field.
 */
package com.renvolix.android.models.settings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.enums.ArmPosition;

import java.io.Serializable;

/**
 * Device setting view model
 */

public class DeviceSettingsViewModel implements Serializable {

    /**
     * Device model
     */
    @Nullable
    private DeviceModel mDeviceModel;

    /**
     * Is vibration enabled for the current device
     */
    private boolean mIsVibrationEnabled = false;

    /**
     * Is device is on 24 hr time format
     */
    private boolean mIs24HrTimeFormat = true;

    /**
     * Should a DFU be performed
     */
    private final boolean mShouldPerformDfu;

    /**
     * Is ant plus enabled
     */
    private boolean mIsAntEnabled = false;

    /**
     * Is auto on display enabled
     */
    private boolean mIsAutoOnDisplayEnabled = true;

    /**
     * Screen timeout
     */
    private int mScreenTimeOut = 5;

    /**
     * Arm position
     */
    private ArmPosition mArmPosition = ArmPosition.RIGHT;

    /**
     * Leaves every setting at its field default (vibration off, 24-hour on, ANT off, auto-on
     * display on, 5 for timeout, RIGHT arm) with no device model; the final DFU flag must be set
     * here because Java requires each constructor to assign it.
     */
    public DeviceSettingsViewModel() {
        mShouldPerformDfu = false;
    }

    /**
     * Assigns all eight fields from the arguments; the DFU flag chosen here cannot change for the
     * life of the object.
     */
    public DeviceSettingsViewModel(@Nullable DeviceModel deviceModel, boolean isVibrationEnabled,
                                   boolean is24TimeFormat, boolean isAntEnabled, boolean isAutoOnDisplayEnabled,
                                   int screenTimeout, @NonNull ArmPosition armPosition, boolean shouldPerformDfu) {
        this.mDeviceModel = deviceModel;
        this.mArmPosition = armPosition;
        this.mIsVibrationEnabled = isVibrationEnabled;
        this.mIsAntEnabled = isAntEnabled;
        this.mScreenTimeOut = screenTimeout;
        this.mIsAutoOnDisplayEnabled = isAutoOnDisplayEnabled;
        this.mIs24HrTimeFormat = is24TimeFormat;
        this.mShouldPerformDfu = shouldPerformDfu;

    }

    /**
     * clone a new view model object from another view model object
     */
    public DeviceSettingsViewModel(DeviceSettingsViewModel deviceSettingsViewModel) {
        // Reads each value through the source's getters; the device model reference is shared with
        // the source rather than duplicated, while the primitive settings and the arm position are
        // copied so later setter calls on either object do not affect the other.
        this.mDeviceModel = deviceSettingsViewModel.getDeviceModel();
        this.mArmPosition = deviceSettingsViewModel.getArmPosition();
        this.mIs24HrTimeFormat = deviceSettingsViewModel.is24HrTimeFormat();
        this.mIsAntEnabled = deviceSettingsViewModel.isAntEnabled();
        this.mIsAutoOnDisplayEnabled = deviceSettingsViewModel.isAutoOnDisplayEnabled();
        this.mIsVibrationEnabled = deviceSettingsViewModel.isVibrationEnabled();
        this.mScreenTimeOut = deviceSettingsViewModel.getScreenTimeOut();
        // The DFU flag can only be carried over here because the field is final and has no setter.
        this.mShouldPerformDfu = deviceSettingsViewModel.shouldPerformDfu();
    }

    @Nullable
    public DeviceModel getDeviceModel() {
        return mDeviceModel;
    }

    public boolean isVibrationEnabled() {
        return mIsVibrationEnabled;
    }

    public void setVibrationEnabled(boolean vibrationEnabled) {
        this.mIsVibrationEnabled = vibrationEnabled;
    }

    public boolean is24HrTimeFormat() {
        return mIs24HrTimeFormat;
    }

    public void set24HrTimeFormat(boolean is24HrTimeFormat) {
        this.mIs24HrTimeFormat = is24HrTimeFormat;
    }

    public boolean isAntEnabled() {
        return mIsAntEnabled;
    }

    public boolean isAutoOnDisplayEnabled() {
        return mIsAutoOnDisplayEnabled;
    }

    public void setAutoOnDisplayEnabled(boolean autoOnDisplayEnabled) {
        mIsAutoOnDisplayEnabled = autoOnDisplayEnabled;
    }

    public void setAntEnabled(boolean antEnabled) {
        mIsAntEnabled = antEnabled;
    }

    public int getScreenTimeOut() {
        return mScreenTimeOut;
    }

    /**
     * Stored as given with no range check.
     */
    public void setScreenTimeOut(int screenTimeOut) {
        mScreenTimeOut = screenTimeOut;
    }

    public ArmPosition getArmPosition() {
        return mArmPosition;
    }

    public void setArmPosition(@NonNull ArmPosition armPosition) {
        mArmPosition = armPosition;
    }

    public boolean shouldPerformDfu() {
        return mShouldPerformDfu;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceSettingsViewModel settingsViewModel = (DeviceSettingsViewModel) o;

        // Compares all eight fields; device models are compared with their own equals, and two
        // null models count as equal.
        return mIsVibrationEnabled == settingsViewModel.mIsVibrationEnabled &&
                mIs24HrTimeFormat == settingsViewModel.mIs24HrTimeFormat &&
                mIsAntEnabled == settingsViewModel.mIsAntEnabled &&
                mIsAutoOnDisplayEnabled == settingsViewModel.mIsAutoOnDisplayEnabled &&
                mScreenTimeOut == settingsViewModel.mScreenTimeOut &&
                mShouldPerformDfu == settingsViewModel.mShouldPerformDfu &&
                (mDeviceModel != null ? mDeviceModel.equals(settingsViewModel.mDeviceModel) : settingsViewModel.mDeviceModel == null) &&
                (mArmPosition == settingsViewModel.mArmPosition);

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with a multiplier of 31, so objects that are equal
        // always hash the same.
        int result = mDeviceModel != null ? mDeviceModel.hashCode() : 0;
        result = 31 * result + (mIsVibrationEnabled ? 1 : 0);
        result = 31 * result + (mIs24HrTimeFormat ? 1 : 0);
        result = 31 * result + (mIsAntEnabled ? 1 : 0);
        result = 31 * result + (mIsAutoOnDisplayEnabled ? 1 : 0);
        result = 31 * result + mScreenTimeOut;
        result = 31 * result + (mArmPosition != null ? mArmPosition.hashCode() : 0);
        result = 31 * result + (mShouldPerformDfu ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field, including the device model's own string form.
        return "DeviceSettingsViewModel{" +
                "mDeviceModel=" + mDeviceModel +
                ", mIsVibrationEnabled=" + mIsVibrationEnabled +
                ", mIs24HrTimeFormat=" + mIs24HrTimeFormat +
                ", mIsAntEnabled=" + mIsAntEnabled +
                ", mIsAutoOnDisplayEnabled=" + mIsAutoOnDisplayEnabled +
                ", mScreenTimeOut=" + mScreenTimeOut +
                ", mArmPosition=" + mArmPosition +
                ", mShouldPerformDfu=" + mShouldPerformDfu +
                '}';
    }
}
