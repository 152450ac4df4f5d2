/*
 * Shows and edits a connected device's settings through two snapshots: the original, as received
 * in the fragment arguments, and a modified copy that the click handlers and switch listeners
 * change. After each edit the inherited change listener is told whether the two snapshots still
 * differ. The host activity must implement the six callback interfaces, checked in onAttach, and
 * it receives navigation clicks and the modified snapshot on save. onResume drops unsaved edits by
 * recopying the original and rebuilding the UI, and saveSuccessful makes the saved copy the new
 * original.
 */
package com.renvolix.android.fragments.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.R;
import com.renvolix.android.core.models.DeviceModel;
import com.renvolix.android.core.models.enums.ArmPosition;
import com.renvolix.android.core.models.enums.Model;
import com.renvolix.android.core.utils.Internals;
import com.renvolix.android.fragments.base.BaseSettingsFragment;
import com.renvolix.android.fragments.dialogs.HrSamplingModeDialogFragment;
import com.renvolix.android.models.settings.DeviceSettingsViewModel;
import com.renvolix.android.utils.RegexUtils;
import com.renvolix.android.views.ValidatingEditText;

import timber.log.Timber;

public class DeviceSettingsFragment extends BaseSettingsFragment implements UpdatableSettings {
    public static final String TAG = DeviceSettingsFragment.class.getCanonicalName();

    /**
     * Key under which newInstance stores the view model and onCreate reads it back.
     */
    private static final String BUNDLE_KEY = "viewModel";

    /**
     * These are filled in onAttach by casting the host context, so they are set once the fragment
     * is attached.
     */
    private OnNotificationsClickedListener mOnNotificationsClickedListener;
    private OnDeviceScreenClickedListener  mOnDeviceScreenClickedListener;
    private OnAlarmsClickedListener mOnAlarmsClickedListener;
    private OnScreenBrightnessClickedListener mOnScreenBrightnessClickedListener;
    private OnDeviceSettingsSavedListener mOnDeviceSettingsSavedListener;
    private OnUpdateFirmwareClickedListener mOnUpdateFirmwareClickedListener;

    @BindView(R.id.button_plus) ImageButton mPlusButton;
    @BindView(R.id.button_minus) ImageButton mMinusButton;
    @BindView(R.id.layout_edit_device_name) View mEditDeviceNameLayout;
    @BindView(R.id.layout_device_settings) View mDeviceSettingsLayout;
    @BindView(R.id.textview_firmware_version) TextView mFirmwareTextView;
    @BindView(R.id.view_alarms) View mAlarmsView;
    @BindView(R.id.view_notification) View mNotificationsView;
    @BindView(R.id.view_screen_brightness) View mScreenBrightnessView;
    @BindView(R.id.view_device_screen) View mDeviceScreenView;
    @BindView(R.id.view_auto_on_display) View mAutoOnDisplayView;
    @BindView(R.id.view_time_format) View mTimeFormatView;
    @BindView(R.id.view_vibration) View mVibrationView;
    @BindView(R.id.view_ant_plus) View mAntPlusView;
    @BindView(R.id.view_firmware_status) View mFirmwareStatusView;
    @BindView(R.id.view_new_firmware_available) View mNewFirmwareAvailable;
    @BindView(R.id.view_hr_sampling_mode) View mHrSamplingModeView;
    @BindView(R.id.view_screen_timeout) View mScreenTimeout;
    @BindView(R.id.view_arm_position) View mArmPositionView;
    /**
     * These are looked up inside the included row layouts in setupUI rather than bound by
     * annotation, so they are reassigned each time onResume rebuilds the UI.
     */
    private TextView mArmPositionTextView;
    private ValidatingEditText mDeviceNameEditText;
    private TextView mScreenTimeoutTextView;

    /**
     * Enabled and disabled backgrounds are swapped onto the plus and minus buttons when the screen
     * timeout reaches a bound.
     */
    @BindDrawable(R.drawable.icon_plus) Drawable mEnabledPlusDrawable;
    @BindDrawable(R.drawable.icon_minus) Drawable mEnabledMinusDrawable;
    @BindDrawable(R.drawable.group_5) Drawable mDisabledPlusDrawable;
    @BindDrawable(R.drawable.group_4) Drawable mDisabledMinusDrawable;

    public interface OnNotificationsClickedListener {
        void onNotificationsClicked();
    }

    public interface OnDeviceScreenClickedListener {
        void onDeviceScreenClicked();
    }

    public interface OnAlarmsClickedListener {
        void onAlarmsClicked();
    }

    public interface OnScreenBrightnessClickedListener {
        void onScreenBrightnessClicked();
    }

    public interface OnDeviceSettingsSavedListener {
        void onDeviceSettingsSaved(DeviceSettingsViewModel viewModel);
    }

    public interface OnUpdateFirmwareClickedListener {
        void onUpdateFirmwareClicked();
    }

    /**
     * Binds the label and switch of one reusable switch row; setupUI makes one holder for each of
     * the four switch rows.
     */
    static class SwitchSettingsHolder {
        @BindView(R.id.textview_row_name) TextView name;
        @BindView(R.id.switch_row_toggle) Switch toggle;

        SwitchSettingsHolder(final View root) {
            ButterKnife.bind(this, root);
        }
    }

    @OnClick(R.id.button_install_now)
    void updateFirmware() {
        mOnUpdateFirmwareClickedListener.onUpdateFirmwareClicked();
    }

    @OnClick(R.id.view_notification)
    void onNotificationClicked() {
        mOnNotificationsClickedListener.onNotificationsClicked();
    }

    @OnClick(R.id.view_device_screen)
    void onDeviceScreenClicked() {
        mOnDeviceScreenClickedListener.onDeviceScreenClicked();
    }

    @OnClick(R.id.view_alarms)
    void onAlarmsClicked() {
        mOnAlarmsClickedListener.onAlarmsClicked();
    }

    @OnClick(R.id.view_screen_brightness)
    void onScreenBrightnessClicked() {
        mOnScreenBrightnessClickedListener.onScreenBrightnessClicked();
    }

    /**
     * Toggles between RIGHT and LEFT; any value other than RIGHT, including null, becomes RIGHT.
     */
    @OnClick(R.id.view_arm_position)
    void onArmPositionClicked() {
        if (mModifiedViewModel.getArmPosition() == ArmPosition.RIGHT) {
            mModifiedViewModel.setArmPosition(ArmPosition.LEFT);
            mArmPositionTextView.setText(R.string.device_settings_arm_position_left);
        } else {
            mModifiedViewModel.setArmPosition(ArmPosition.RIGHT);
            mArmPositionTextView.setText(R.string.device_settings_arm_position_right);
        }

        mOnSettingChangeListener.onSettingChanged(hasChanges());
    }

    /**
     * Lowers the timeout in the modified snapshot by 5 seconds, clamped at 5. For example, 10
     * becomes 5 and the minus button is disabled, and 7 would give 2, which is raised to 5.
     */
    @OnClick(R.id.button_minus)
    void onMinusClicked() {
        // Plus is re-enabled first, because after any decrease there is room to go up again.
        enablePlusButtonUI();

        int screenTimeout = mModifiedViewModel.getScreenTimeOut();
        screenTimeout -= 5; // Screen timeout min and max values are 5 and 30 seconds. We decrease by 5 seconds, respectively.
        if (screenTimeout <= 5) {
            screenTimeout = 5;
            disableMinusButtonUI();
        }

        // The label shows the clamped value, which is then stored so the display and the snapshot
        // agree.
        mScreenTimeoutTextView.setText(String.format(getString(R.string.device_settings_screen_timeout_seconds_units), screenTimeout));
        mModifiedViewModel.setScreenTimeOut(screenTimeout);

        mOnSettingChangeListener.onSettingChanged(hasChanges());
    }

    /**
     * Raises the timeout by 5 seconds, clamped at 30. For example, 25 becomes 30 and the plus
     * button is disabled, and 28 would give 33, which is lowered to 30.
     */
    @OnClick(R.id.button_plus)
    void onPlusClicked() {
        enableMinusButtonUI();

        int screenTimeout = mModifiedViewModel.getScreenTimeOut();
        screenTimeout += 5; // Screen timeout min and max values are 5 and 30 seconds. We increase by 5 seconds, respectively.
        if (screenTimeout >= 30) {
            screenTimeout = 30;
            disablePlusButtonUI();
        }

        mScreenTimeoutTextView.setText(String.format(getString(R.string.device_settings_screen_timeout_seconds_units), screenTimeout));
        mModifiedViewModel.setScreenTimeOut(screenTimeout);

        mOnSettingChangeListener.onSettingChanged(hasChanges());
    }

    /**
     * These helpers pair the background drawable with the enabled flag, so a button's look and its
     * clickability always change together.
     */
    private void enablePlusButtonUI() {
        mPlusButton.setBackground(mEnabledPlusDrawable);
        mPlusButton.setEnabled(true);
    }

    private void enableMinusButtonUI() {
        mMinusButton.setBackground(mEnabledMinusDrawable);
        mMinusButton.setEnabled(true);
    }

    private void disablePlusButtonUI() {
        mPlusButton.setBackground(mDisabledPlusDrawable);
        mPlusButton.setEnabled(false);
    }

    private void disableMinusButtonUI() {
        mMinusButton.setBackground(mDisabledMinusDrawable);
        mMinusButton.setEnabled(false);
    }

    /**
     * Both start as defaults, so setupUI and hasChanges have objects even when the arguments hold
     * no view model.
     */
    private DeviceSettingsViewModel mOriginalViewModel = new DeviceSettingsViewModel();
    private DeviceSettingsViewModel mModifiedViewModel = new DeviceSettingsViewModel();

    /**
     * The view model travels in the arguments bundle as a Serializable; the framework keeps
     * fragment arguments when it re-creates the fragment, and onCreate reads them from there.
     */
    public static DeviceSettingsFragment newInstance(final DeviceSettingsViewModel viewModel) {
        final DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment();

        final Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY, viewModel);

        deviceSettingsFragment.setArguments(args);

        return deviceSettingsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final DeviceSettingsViewModel viewModel = (DeviceSettingsViewModel) getArguments().getSerializable(BUNDLE_KEY);

        // Two separate instances are built, so edits to the modified one do not change the
        // original that hasChanges compares against.
        if (viewModel != null) {
            mOriginalViewModel = new DeviceSettingsViewModel(viewModel);
            mModifiedViewModel = new DeviceSettingsViewModel(viewModel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_device_settings, container, false);

        // mUnbinder is declared in the base class and holds the annotation bindings of this view.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is cast to each interface in turn; the first that fails throws, and the
        // rethrown exception lists the interfaces required.
        try {
            mOnNotificationsClickedListener = (OnNotificationsClickedListener) context;
            mOnDeviceScreenClickedListener = (OnDeviceScreenClickedListener) context;
            mOnAlarmsClickedListener = (OnAlarmsClickedListener) context;
            mOnScreenBrightnessClickedListener = (OnScreenBrightnessClickedListener) context;
            mOnDeviceSettingsSavedListener = (OnDeviceSettingsSavedListener) context;
            mOnUpdateFirmwareClickedListener = (OnUpdateFirmwareClickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement DeviceSettingsFragment.OnNotificationsClickedListener"
                    + ", DeviceSettingsFragment.OnDeviceScreenClickedListener"
                    + ", DeviceSettingsFragment.OnAlarmsClickedListener"
                    + "DeviceSettingsFragment.OnScreenBrightnessClickedListener"
                    + "DeviceSettingsFragment.OnDeviceSettingsSavedListener"
                    + "DeviceSettingsFragment.OnUpdateFirmwareClickedListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The inherited listener receives the screen title.
        mOnSettingChangeListener.onFragmentResumed(getString(R.string.device_settings_title));
        // Recopying discards edits made before the fragment was paused. setupUI is given the
        // original, so the controls show the last saved values.
        mModifiedViewModel = new DeviceSettingsViewModel(mOriginalViewModel);
        setupUI(mOriginalViewModel);
    }

    /**
     * Sets the labels of the included rows and finds their child views. It then wires validation
     * and listeners, shows the timeout, arm side and device details from viewModel, and chooses
     * the visible sections by device type.
     */
    private void setupUI(final DeviceSettingsViewModel viewModel) {
        ((TextView) ButterKnife.findById(mAlarmsView, R.id.textview_row_name)).setText(R.string.device_settings_alarms);
        ((TextView) ButterKnife.findById(mNotificationsView, R.id.textview_row_name)).setText(R.string.device_settings_notifications);
        ((TextView) ButterKnife.findById(mScreenBrightnessView, R.id.textview_row_name)).setText(R.string.device_settings_screen_brightness);
        ((TextView) ButterKnife.findById(mDeviceScreenView, R.id.textview_row_name)).setText(R.string.device_settings_device_screens);
        mDeviceNameEditText = ButterKnife.findById(mEditDeviceNameLayout, R.id.edittext_device_name);
        TextView deviceNameTextView = ButterKnife.findById(mEditDeviceNameLayout, R.id.textview_device_name);
        mScreenTimeoutTextView = ButterKnife.findById(mScreenTimeout, R.id.textview_timeout_value);

        ((TextView) ButterKnife.findById(mArmPositionView, R.id.textview_row_name)).setText(R.string.device_settings_device_orientation);
        mArmPositionTextView = ButterKnife.findById(mArmPositionView, R.id.textview_hr_sampling_mode);
        // The arm row reuses a row layout that has a help button; here that button is hidden but
        // still takes up its space.
        ButterKnife.findById(mArmPositionView, R.id.button_question_mark).setVisibility(View.INVISIBLE);

        // This must run after mDeviceNameEditText is found above, since it attaches the watcher to
        // that field.
        setupEditTextValidation();

        // The help button of the HR sampling row opens the explanatory dialog through the
        // activity's support fragment manager.
        ButterKnife.findById(mHrSamplingModeView, R.id.button_question_mark).setOnClickListener(view -> {
                    final HrSamplingModeDialogFragment dialogFragment = HrSamplingModeDialogFragment.newInstance();
                    dialogFragment.show(getActivity().getSupportFragmentManager(), HrSamplingModeDialogFragment.TAG);
        });

        final SwitchSettingsHolder autoOnDisplayHolder = new SwitchSettingsHolder(mAutoOnDisplayView);
        autoOnDisplayHolder.name.setText(R.string.device_settings_auto_on_display);
        // The switch state comes from the snapshot passed in. The listener writes to
        // mModifiedViewModel and reports whether it now differs from the original; the other three
        // switch rows follow the same pattern.
        autoOnDisplayHolder.toggle.setChecked(viewModel.isAutoOnDisplayEnabled());
        autoOnDisplayHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mModifiedViewModel.setAutoOnDisplayEnabled(isChecked);
            mOnSettingChangeListener.onSettingChanged(hasChanges());
        });

        final SwitchSettingsHolder timeFormatHolder = new SwitchSettingsHolder(mTimeFormatView);
        timeFormatHolder.name.setText(R.string.device_settings_time_format);
        timeFormatHolder.toggle.setChecked(viewModel.is24HrTimeFormat());
        timeFormatHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mModifiedViewModel.set24HrTimeFormat(isChecked);
            mOnSettingChangeListener.onSettingChanged(hasChanges());
        });

        final SwitchSettingsHolder vibrationHolder = new SwitchSettingsHolder(mVibrationView);
        vibrationHolder.name.setText(R.string.device_settings_vibration);
        vibrationHolder.toggle.setChecked(viewModel.isVibrationEnabled());
        vibrationHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mModifiedViewModel.setVibrationEnabled(isChecked);
            mOnSettingChangeListener.onSettingChanged(hasChanges());
        });

        final SwitchSettingsHolder antPlusHolder = new SwitchSettingsHolder(mAntPlusView);
        antPlusHolder.name.setText(R.string.device_settings_ant_plus);
        antPlusHolder.toggle.setChecked(viewModel.isAntEnabled());
        antPlusHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mModifiedViewModel.setAntEnabled(isChecked);
            mOnSettingChangeListener.onSettingChanged(hasChanges());
        });

        // Screen timeout min and max values are 5 and 30 seconds, respectively.
        int screenTimeOut = viewModel.getScreenTimeOut();
        // Both buttons are enabled first, which clears any disabled state left by an earlier
        // setup; then at most one is disabled. For example, 30 or more shows 30 with plus
        // disabled, 5 or less shows 5 with minus disabled, and 15 leaves both enabled. Only the
        // displayed number is clamped; the snapshot keeps its stored value.
        enablePlusButtonUI();
        enableMinusButtonUI();
        if (screenTimeOut >= 30) {
            screenTimeOut = 30;

            disablePlusButtonUI();
        } else if (screenTimeOut <= 5) {
            screenTimeOut = 5;

            disableMinusButtonUI();
        }

        mScreenTimeoutTextView.setText(String.format(getString(R.string.device_settings_screen_timeout_seconds_units), screenTimeOut));

        // Any value other than RIGHT, including null, shows the left label.
        int armTextRes = viewModel.getArmPosition() == ArmPosition.RIGHT ?
                R.string.device_settings_arm_position_right : R.string.device_settings_arm_position_left;
        mArmPositionTextView.setText(armTextRes);

        // Without a device model, the screen is laid out as GENERIC_HEART_RATE and the name and
        // firmware texts stay as they were.
        Model type = Model.GENERIC_HEART_RATE;

        DeviceModel model = viewModel.getDeviceModel();
        if (model != null) {
            deviceNameTextView.setText(model.getName());

            final String fwVersion = model.getFirmwareVersion();
            type = model.getType();

            // The firmware text is set only when a non-empty version is reported.
            if (!Internals.isEmpty(fwVersion)) {
                mFirmwareTextView.setText(String.format(getString(R.string.device_settings_firmware_version), fwVersion));
            }
        }

        setVisibilityOfViews(type);
    }

    /**
     * Kept so a later setupUI call can remove the watcher added earlier, leaving just one watcher
     * on the field.
     */
    private TextWatcher mDeviceNameTextWatcher;

    /**
     * Resets the name field to its initial validation state and replaces its text watcher. The
     * watcher changes only the field's validation state, never the view model.
     */
    private void setupEditTextValidation() {
        mDeviceNameEditText.setState(0); // initial state
        mDeviceNameEditText.removeTextChangedListener(mDeviceNameTextWatcher);
        mDeviceNameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change checks the whole current text, not just the edited range.
                if (RegexUtils.isDeviceNameValid(s.toString())) {
                    mDeviceNameEditText.setState(2); // valid name
                } else {
                    mDeviceNameEditText.setState(1); // invalid name
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mDeviceNameEditText.addTextChangedListener(mDeviceNameTextWatcher);
    }

    /**
     * For example, SLICE hides the name editor and shows the firmware text and the settings
     * layout. GENERIC_HEART_RATE and any other type show the name editor and hide both of those.
     */
    private void setVisibilityOfViews(Model type) {
        final boolean isThirdParty = (type == Model.GENERIC_HEART_RATE);
        final boolean isSlice = (type == Model.SLICE);
        final boolean isMioLegacy = !isSlice && !isThirdParty;

        // Since the three flags are mutually exclusive, this condition holds only for SLICE.
        mEditDeviceNameLayout.setVisibility(!isMioLegacy && !isThirdParty ? View.GONE : View.VISIBLE);
        mFirmwareTextView.setVisibility(isSlice ? View.VISIBLE : View.GONE);
        mDeviceSettingsLayout.setVisibility(isSlice ? View.VISIBLE : View.GONE);

        // The firmware banner depends on the original snapshot, so edits do not change it.
        setFirmwareVisibility(mOriginalViewModel.shouldPerformDfu());
    }

    /**
     * Exactly one of the two firmware views is visible: the new-firmware view when an update is
     * due, otherwise the status view.
     */
    private void setFirmwareVisibility(boolean isShowNewFirmwareAvailable){
        if (isShowNewFirmwareAvailable){
            mNewFirmwareAvailable.setVisibility(View.VISIBLE);
            mFirmwareStatusView.setVisibility(View.GONE);
        }
        else {
            mNewFirmwareAvailable.setVisibility(View.GONE);
            mFirmwareStatusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasChanges() {
        // Both snapshots are logged on every call, and this runs after each setting change.
        Timber.d("Original: %s, Modified: %s", mOriginalViewModel.toString(), mModifiedViewModel.toString());
        // The result depends on DeviceSettingsViewModel.equals covering every field that the
        // handlers here change.
        return !mOriginalViewModel.equals(mModifiedViewModel);
    }

    @Override
    public void requestSave() {
        // When nothing differs, the host gets no callback at all.
        if (hasChanges()) {
            mOnDeviceSettingsSavedListener.onDeviceSettingsSaved(mModifiedViewModel);
        }
    }

    @Override
    public void saveSuccessful() {
        // A fresh copy is taken, so later edits to the modified snapshot do not change the new
        // baseline. Until this runs, the original keeps the old values and hasChanges stays true.
        mOriginalViewModel = new DeviceSettingsViewModel(mModifiedViewModel);
    }
}
