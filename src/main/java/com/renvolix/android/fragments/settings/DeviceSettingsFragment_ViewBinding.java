/*
 * Wires the device settings layout to a DeviceSettingsFragment. It assigns views to the fragment's
 * fields, attaches click handlers that call the fragment's methods, and loads four plus and minus
 * drawables from the layout's context. Every lookup throws if its id is missing, and the minus and
 * plus buttons must also be ImageButtons. Each clickable view is also kept in a field of this
 * binding so that unbind can detach its listener. unbind clears the fragment's view fields and
 * these listeners, and throws if run twice.
 */
package com.renvolix.android.fragments.settings;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvolix.android.R;

public class DeviceSettingsFragment_ViewBinding implements Unbinder {
  private DeviceSettingsFragment target;

  /**
   * Clickable views are held here, apart from the fragment's fields, so unbind can still remove
   * their listeners after nulling the fragment's references.
   */
  private View notificationsClickView;

  private View deviceScreenClickView;

  private View alarmsClickView;

  private View screenBrightnessClickView;

  private View minusButtonClickView;

  private View plusButtonClickView;

  private View armPositionClickView;

  private View installNowClickView;

  @UiThread
  public DeviceSettingsFragment_ViewBinding(final DeviceSettingsFragment target, View source) {
    this.target = target;

    target.mFirmwareTextView = Utils.findRequiredViewAsType(source, R.id.textview_firmware_version, "field 'mFirmwareTextView'", TextView.class);
    target.mFirmwareStatusView = Utils.findRequiredView(source, R.id.view_firmware_status, "field 'mFirmwareStatusView'");
    target.mNewFirmwareAvailable = Utils.findRequiredView(source, R.id.view_new_firmware_available, "field 'mNewFirmwareAvailable'");
    target.mEditDeviceNameLayout = Utils.findRequiredView(source, R.id.layout_edit_device_name, "field 'mEditDeviceNameLayout'");
    target.mDeviceSettingsLayout = Utils.findRequiredView(source, R.id.layout_device_settings, "field 'mDeviceSettingsLayout'");
    // One lookup serves both the field and the click handler, and the description names both in
    // the error raised for a missing id.
    View view = Utils.findRequiredView(source, R.id.view_notification, "field 'mNotificationsView' and method 'onNotificationClicked'");
    target.mNotificationsView = view;
    notificationsClickView = view;
    // DebouncingOnClickListener drops a click when another debounced click has already been taken
    // before the next main-thread pass, so a fast double tap calls onNotificationClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_device_screen, "field 'mDeviceScreenView' and method 'onDeviceScreenClicked'");
    target.mDeviceScreenView = view;
    deviceScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_alarms, "field 'mAlarmsView' and method 'onAlarmsClicked'");
    target.mAlarmsView = view;
    alarmsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlarmsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_screen_brightness, "field 'mScreenBrightnessView' and method 'onScreenBrightnessClicked'");
    target.mScreenBrightnessView = view;
    screenBrightnessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScreenBrightnessClicked();
      }
    });
    // These five views are bound as fields only, with no click handler here.
    target.mVibrationView = Utils.findRequiredView(source, R.id.view_vibration, "field 'mVibrationView'");
    target.mAntPlusView = Utils.findRequiredView(source, R.id.view_ant_plus, "field 'mAntPlusView'");
    target.mAutoOnDisplayView = Utils.findRequiredView(source, R.id.view_auto_on_display, "field 'mAutoOnDisplayView'");
    target.mTimeFormatView = Utils.findRequiredView(source, R.id.view_time_format, "field 'mTimeFormatView'");
    target.mScreenTimeout = Utils.findRequiredView(source, R.id.view_screen_timeout, "field 'mScreenTimeout'");
    view = Utils.findRequiredView(source, R.id.button_minus, "field 'mMinusButton' and method 'onMinusClicked'");
    // castView throws, naming the field, if the found view is not an ImageButton; the uncast view
    // is still what gets the click listener and is kept for unbind.
    target.mMinusButton = Utils.castView(view, R.id.button_minus, "field 'mMinusButton'", ImageButton.class);
    minusButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_plus, "field 'mPlusButton' and method 'onPlusClicked'");
    target.mPlusButton = Utils.castView(view, R.id.button_plus, "field 'mPlusButton'", ImageButton.class);
    plusButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusClicked();
      }
    });
    target.mHrSamplingModeView = Utils.findRequiredView(source, R.id.view_hr_sampling_mode, "field 'mHrSamplingModeView'");
    view = Utils.findRequiredView(source, R.id.view_arm_position, "field 'mArmPositionView' and method 'onArmPositionClicked'");
    target.mArmPositionView = view;
    armPositionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArmPositionClicked();
      }
    });
    // The install button has no field on the fragment: only its click handler is bound, and the
    // view is kept here solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.button_install_now, "method 'updateFirmware'");
    installNowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateFirmware();
      }
    });

    Context context = source.getContext();
    // Loaded from the layout's context into fragment fields holding disabled and enabled images
    // for the minus and plus buttons; unbind leaves these four fields set.
    target.mDisabledMinusDrawable = ContextCompat.getDrawable(context, R.drawable.group_4);
    target.mDisabledPlusDrawable = ContextCompat.getDrawable(context, R.drawable.group_5);
    target.mEnabledMinusDrawable = ContextCompat.getDrawable(context, R.drawable.icon_minus);
    target.mEnabledPlusDrawable = ContextCompat.getDrawable(context, R.drawable.icon_plus);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingsFragment target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirmwareTextView = null;
    target.mFirmwareStatusView = null;
    target.mNewFirmwareAvailable = null;
    target.mEditDeviceNameLayout = null;
    target.mDeviceSettingsLayout = null;
    target.mNotificationsView = null;
    target.mDeviceScreenView = null;
    target.mAlarmsView = null;
    target.mScreenBrightnessView = null;
    target.mVibrationView = null;
    target.mAntPlusView = null;
    target.mAutoOnDisplayView = null;
    target.mTimeFormatView = null;
    target.mScreenTimeout = null;
    target.mMinusButton = null;
    target.mPlusButton = null;
    target.mHrSamplingModeView = null;
    target.mArmPositionView = null;

    // Each listener is removed before the binding drops its own reference, so the views no longer
    // hold the anonymous listeners that capture the fragment.
    notificationsClickView.setOnClickListener(null);
    notificationsClickView = null;
    deviceScreenClickView.setOnClickListener(null);
    deviceScreenClickView = null;
    alarmsClickView.setOnClickListener(null);
    alarmsClickView = null;
    screenBrightnessClickView.setOnClickListener(null);
    screenBrightnessClickView = null;
    minusButtonClickView.setOnClickListener(null);
    minusButtonClickView = null;
    plusButtonClickView.setOnClickListener(null);
    plusButtonClickView = null;
    armPositionClickView.setOnClickListener(null);
    armPositionClickView = null;
    installNowClickView.setOnClickListener(null);
    installNowClickView = null;
  }
}
