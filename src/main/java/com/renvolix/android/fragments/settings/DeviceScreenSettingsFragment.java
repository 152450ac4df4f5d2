/*
 * Shows four on/off rows (steps, calories, sleep, distance) for choosing which screens a device
 * displays, and tracks whether the choice differs from what the device had. newInstance puts the
 * starting set in the fragment arguments, and onCreate copies it into two sets: an original and a
 * working copy. Each toggle edits the working copy and reports hasChanges to the settings-change
 * listener. requestSave hands the working copy to the host's listener when it differs, and
 * saveSuccessful then adopts it as the new original.
 */
package com.renvolix.android.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.Screen;
import com.renvolix.android.fragments.base.BaseSettingsFragment;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class DeviceScreenSettingsFragment extends BaseSettingsFragment implements UpdatableSettings {
    private static final String BUNDLE_KEY = "screens";
    public static final String TAG = DeviceScreenSettingsFragment.class.getCanonicalName();
    /**
     * These are colour resource ids, not colour values; setTextColor resolves them through
     * getResources.
     */
    private static final int CHECKED_TEXT_COLOUR_INT = R.color.link_blue;
    private static final int UNCHECKED_TEXT_COLOR_INT = R.color.gray3;

    @BindView(R.id.view_steps) View mStepsView;
    @BindView(R.id.view_calories) View mCaloriesView;
    @BindView(R.id.view_distance) View mDistanceView;
    @BindView(R.id.view_sleep) View mSleepView;

    /**
     * Container for device screen settings of a device.
     */
    private HashSet<Screen> mOriginalScreens = new HashSet<>();

    /**
     * Container for modified device screen settings.
     */
    private HashSet<Screen> mModifiedScreens = new HashSet<>();

    /**
     * Set in onAttach from the host context, and receives the working set on requestSave.
     */
    private OnDeviceScreenSettingsSavedListener mOnDeviceScreenSettingsSavedListener;

    public static DeviceScreenSettingsFragment newInstance(@NonNull final Set<Screen> screens) {
        final DeviceScreenSettingsFragment deviceScreenSettingsFragment = new DeviceScreenSettingsFragment();
        // Copied into a HashSet because Bundle.putSerializable needs a Serializable value, and an
        // arbitrary Set need not be one.
        final HashSet<Screen> serializableScreens = new HashSet<>(screens);
        final Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY, serializableScreens);
        deviceScreenSettingsFragment.setArguments(args);
        return deviceScreenSettingsFragment;
    }

    @Override public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the HashSet that newInstance stored; if nothing is stored under the
        // key, screens is null and both sets stay at their empty initial values.
        final Set<Screen> screens = ((Set<Screen>) getArguments().getSerializable(BUNDLE_KEY));
        if (screens != null) {
            // Two separate copies are needed so that editing the working set leaves the original
            // intact for hasChanges to compare against.
            mOriginalScreens = new HashSet<>(screens);
            mModifiedScreens = new HashSet<>(screens);
        }
    }

    @Override public void onAttach(final Context context) {
        super.onAttach(context);

        // The host must implement OnDeviceScreenSettingsSavedListener; otherwise attaching fails
        // with a ClassCastException naming the context.
        try {
            mOnDeviceScreenSettingsSavedListener =
                    (OnDeviceScreenSettingsSavedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement DeviceScreenSettingsFragment" +
                    ".OnDeviceScreenSettingsSavedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_device_screen_settings, container,
                false);
        // The returned Unbinder is stored in mUnbinder, a field of the base class, so the view
        // fields can be cleared later.
        mUnbinder = ButterKnife.bind(this, view);

        // The rows are built from the working set, so edits made before the view was recreated
        // are kept.
        setupUi(mModifiedScreens);
        return view;
    }

    @Override public void onResume() {
        super.onResume();

        // Reports this screen's title to the shared settings-change listener each time the
        // fragment resumes.
        mOnSettingChangeListener.onFragmentResumed(
                getString(R.string.device_screen_settings_title));
    }

    /**
     * Binds each screen row and sets its toggle from the given set of enabled screens.
     * @param screenSet screens that are currently enabled
     */
    private void setupUi(Set<Screen> screenSet) {
        // Each row gets its own holder bound to that row's view. The listener is attached before
        // setChecked, so if setChecked changes the switch state the listener fires: it colours the
        // label, re-adds a screen that is already in the set (no change), and reports hasChanges.
        final ScreenSettingsHolder stepsHolder = new ScreenSettingsHolder(mStepsView);
        stepsHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setTextColor(isChecked, stepsHolder.name);
            updateModifiedContainer(isChecked, Screen.STEPS);
            // Recomputed after every toggle, so turning a screen off and then back on reports
            // false again.
            mOnSettingChangeListener.onSettingChanged(hasChanges());
        });
        stepsHolder.name.setText(R.string.device_screen_settings_steps);
        stepsHolder.toggle.setChecked(screenSet.contains(Screen.STEPS));

        final ScreenSettingsHolder caloriesHolder = new ScreenSettingsHolder(mCaloriesView);
        caloriesHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setTextColor(isChecked, caloriesHolder.name);
            updateModifiedContainer(isChecked, Screen.CALORIES);
            mOnSettingChangeListener.onSettingChanged(hasChanges());
        });
        caloriesHolder.name.setText(R.string.device_screen_settings_calories);
        caloriesHolder.toggle.setChecked(screenSet.contains(Screen.CALORIES));

        final ScreenSettingsHolder sleepHolder = new ScreenSettingsHolder(mSleepView);
        sleepHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setTextColor(isChecked, sleepHolder.name);
            updateModifiedContainer(isChecked, Screen.SLEEP);
            mOnSettingChangeListener.onSettingChanged(hasChanges());
        });
        sleepHolder.name.setText(R.string.device_screen_settings_sleep);
        sleepHolder.toggle.setChecked(screenSet.contains(Screen.SLEEP));

        final ScreenSettingsHolder distanceHolder = new ScreenSettingsHolder(mDistanceView);
        distanceHolder.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setTextColor(isChecked, distanceHolder.name);
            updateModifiedContainer(isChecked, Screen.DISTANCE);
            mOnSettingChangeListener.onSettingChanged(hasChanges());
        });
        distanceHolder.name.setText(R.string.device_screen_settings_distance);
        distanceHolder.toggle.setChecked(screenSet.contains(Screen.DISTANCE));
    }

    private void setTextColor(final boolean isSwitchChecked, final TextView textView) {
        final int textColor;

        if (isSwitchChecked) {
            textColor = getResources().getColor(CHECKED_TEXT_COLOUR_INT);
        } else {
            textColor = getResources().getColor(UNCHECKED_TEXT_COLOR_INT);
        }
        textView.setTextColor(textColor);
    }

    /**
     * Set semantics make repeated calls harmless, because adding a present screen or removing an
     * absent one leaves the set unchanged.
     */
    private void updateModifiedContainer(final boolean isChecked, final Screen screen) {
        if (isChecked) {
            // Add the screen if it has been checked
            mModifiedScreens.add(screen);
        } else {
            // Remove the screen if it has been unchecked
            mModifiedScreens.remove(screen);
        }
    }

    /**
     * Compares contents, not order or identity. With original {STEPS, SLEEP} and working {SLEEP,
     * STEPS} the result is false; unchecking SLEEP makes working {STEPS} and the result true.
     */
    @Override public boolean hasChanges() {
        Timber.d("Original: %s, Modified: %s", mOriginalScreens.toString(),
                mModifiedScreens.toString());

        if (!mOriginalScreens.equals(mModifiedScreens)) {
            // Modified set of Screen enums is different to the original set
            return true;
        }
        return false;
    }

    @Override public void requestSave() {
        // Nothing is sent when the sets match. The listener receives the working set object
        // itself, not a copy.
        if (hasChanges()) {
            mOnDeviceScreenSettingsSavedListener.onDeviceScreenSettingsSaved(
                    mModifiedScreens);
        }
    }

    @Override public void saveSuccessful() {
        // Copying rather than aliasing keeps later toggles from also changing the original; after
        // this, hasChanges returns false until the next toggle.
        mOriginalScreens = new HashSet<>(mModifiedScreens);
    }

    public interface OnDeviceScreenSettingsSavedListener {
        void onDeviceScreenSettingsSaved(final Set<Screen> screenSettings);
    }

    /**
     * Binding looks up ids inside the row view passed in, so all four rows can use the same label
     * and switch ids.
     */
    static class ScreenSettingsHolder {
        @BindView(R.id.textview_row_name) TextView name;
        @BindView(R.id.switch_row_toggle) Switch toggle;

        ScreenSettingsHolder(final View view) {
            ButterKnife.bind(this, view);
        }
    }
}
