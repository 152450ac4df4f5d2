/*
 * Shows two notification toggles, for phone calls and text messages, and tracks which are switched
 * on. The enabled set arrives as a serializable argument, passes through
 * SliceSettingsHelper.doubleCheckNotifications and is copied into an original and a modified set.
 * Each tap flips a row's checkmark, restyles its label and updates the modified set, then tells
 * the inherited setting-change listener whether the two sets differ. Switching a row on first
 * needs the matching runtime permission, and a denied request shows a snackbar leading to the
 * app's system settings. The host activity must implement OnNotificationSettingsSavedListener;
 * requestSave sends it the modified set, and saveSuccessful makes that set the new original.
 */
package com.renvolix.android.fragments.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvolix.android.R;
import com.renvolix.android.core.models.enums.Notification;
import com.renvolix.android.fragments.base.BaseSettingsFragment;
import com.renvolix.android.utils.PermissionUtils;
import com.renvolix.android.utils.SliceSettingsHelper;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class NotificationSettingsFragment extends BaseSettingsFragment implements UpdatableSettings {

    /**
     * Argument key under which newInstance stores the notification set and onCreate reads it back.
     */
    private static final String BUNDLE_KEY = "notifications";
    /**
     * Sentinel meaning no snackbar; it cannot clash with a string resource id, which is never -1.
     */
    public static final int NO_SNACK = -1;

    /**
     * Holds the notifications as last saved; hasChanges compares this set with
     * mModifiedNotifications, which follows the checkmarks currently shown. Both start empty and
     * stay empty if no argument set is found.
     */
    private Set<Notification> mOriginalNotifications = new HashSet<>();
    private Set<Notification> mModifiedNotifications = new HashSet<>();
    private OnNotificationSettingsSavedListener mOnNotificationSettingsSavedListener;
    @BindView(R.id.layout_phone_notifications)
    View mPhoneView;
    @BindView(R.id.layout_text_message_notifications)
    View mTextMessageView;

    public static NotificationSettingsFragment newInstance(@NonNull Set<Notification> notifications) {
        NotificationSettingsFragment notificationSettingsFragment = new NotificationSettingsFragment();
        // The set is copied into a HashSet because putSerializable needs a Serializable, and the
        // Set interface does not guarantee one.
        HashSet<Notification> serializableNotifications = new HashSet<>(notifications);
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_KEY, serializableNotifications);
        notificationSettingsFragment.setArguments(args);
        return notificationSettingsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Set<Notification> notifications = (Set<Notification>) getArguments().getSerializable(
            BUNDLE_KEY);
        if(notifications != null) {
            // Two separate copies are made so that toggling rows changes only the modified set;
            // with shared storage hasChanges would always be false.
            mOriginalNotifications = new HashSet<>(
                SliceSettingsHelper.doubleCheckNotifications(getContext(), notifications));
            mModifiedNotifications = new HashSet<>(
                SliceSettingsHelper.doubleCheckNotifications(getContext(), notifications));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails for a host that does not implement the listener, and the exception is
            // rethrown with a message naming the required interface.
            mOnNotificationSettingsSavedListener = (OnNotificationSettingsSavedListener) context;
        } catch(ClassCastException e) {
            throw new ClassCastException(
                context.toString() + " must implement NotificationSettingsFragment.OnNotificationSettingsSavedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        // mUnbinder is inherited from BaseSettingsFragment; the row views must be bound before
        // setupUi reads them.
        mUnbinder = ButterKnife.bind(this, view);

        setupUi(mOriginalNotifications);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the screen title to the inherited settings listener each time the fragment
        // resumes.
        mOnSettingChangeListener.onFragmentResumed(getString(R.string.notification_settings_title));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        @NonNull String permissions[], @NonNull int[] grantResults) {
        // The request code is mapped back to its permission group; groups other than PHONE and SMS
        // leave snackStringId at NO_SNACK.
        PermissionUtils.PermissionGroup permissionGroup = PermissionUtils.PermissionGroup.fromRequestCode(
            requestCode);
        boolean granted = grantedPermission(grantResults);

        int snackStringId = NO_SNACK;
        switch(permissionGroup) {
            case PHONE:
                if(granted) {
                    // This fragment requests permission only from an unchecked row, so the toggle
                    // here normally switches that row on.
                    updatePhoneSetting();
                } else {
                    snackStringId = R.string.permissions_snack_phone;
                }
                break;
            case SMS:
                if(granted) {
                    updateSMSSetting();
                } else {
                    snackStringId = R.string.permissions_snack_sms;
                }
                break;
        }

        // The snackbar needs the fragment's view as its anchor, so nothing is shown once the view
        // is gone.
        if(snackStringId != NO_SNACK) {
            View v = getView();
            if(v != null) {
                Snackbar snack = Snackbar.make(v, snackStringId, Snackbar.LENGTH_LONG);
                // The action opens the system details page for this app, where the user can grant
                // the permission by hand, and then dismisses the snackbar.
                snack.setAction(R.string.toolbar_header_settings,
                    view -> {
                        startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName())));
                        snack.dismiss();
                    });
                makeSnackMultiline(snack);
                snack.show();
            }
        }
    }

    /**
     * Raises the snackbar text's line limit to 5 so a long permission explanation is not cut
     * short; it relies on the support design library's snackbar_text id.
     */
    private void makeSnackMultiline(Snackbar snack) {
        ((TextView) snack.getView().findViewById(android.support.design.R.id.snackbar_text))
            .setMaxLines(5);
    }

    /**
     * Granted only if every result is PERMISSION_GRANTED. An empty array counts as not granted.
     */
    private boolean grantedPermission(int[] grantResults) {
        boolean granted = false;
        for(int grantResult : grantResults) {
            if(grantResult != PackageManager.PERMISSION_GRANTED) {
                return granted;
            }
        }
        // Worked cases: {GRANTED, GRANTED} reaches this line and yields true, while an empty array
        // from a cancelled request also reaches it and yields false.
        granted = grantResults.length > 0;
        return granted;
    }


    /**
     * The parameter shadows the field of the same name, and onCreateView passes that field in, so
     * the first checkmarks show the last saved state. Phone maps to INCOMING_CALL and text
     * messages to SOCIAL. From then on a checkmark's visibility is the only record of whether its
     * row is on.
     */
    private void setupUi(Set<Notification> mOriginalNotifications) {
        NotificationsHolder phoneHolder = new NotificationsHolder(mPhoneView);
        phoneHolder.name.setText(R.string.notification_phone);
        phoneHolder.checkmark.setVisibility(
            mOriginalNotifications.contains(Notification.INCOMING_CALL) ? View.VISIBLE
                : View.INVISIBLE);
        mPhoneView.setOnClickListener(v -> {
            // Turning a row on without the permission asks for it instead of toggling. Turning it
            // off, or on with the permission already held, toggles at once.
            if(!isChecked(phoneHolder.checkmark) && !PermissionUtils.hasPermission(getActivity(),
                PermissionUtils.PermissionGroup.PHONE)) {
                PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PermissionGroup.PHONE);
            } else {
                updatePhoneSetting();
            }
        });

        NotificationsHolder textMessageHolder = new NotificationsHolder(mTextMessageView);
        textMessageHolder.name.setText(R.string.notification_text_message);
        textMessageHolder.checkmark.setVisibility(
            mOriginalNotifications.contains(Notification.SOCIAL) ? View.VISIBLE : View.INVISIBLE);
        mTextMessageView.setOnClickListener(v -> {
            if(!isChecked(textMessageHolder.checkmark) && !PermissionUtils.hasPermission(
                getActivity(), PermissionUtils.PermissionGroup.SMS)) {
                PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PermissionGroup.SMS);
            } else {
                updateSMSSetting();
            }
        });

        // Labels get their first style here from the checkmark just set, matching what the update
        // methods do after each toggle.
        updateLabelStyle(phoneHolder.name, phoneHolder.checkmark.getVisibility() == View.VISIBLE);
        updateLabelStyle(textMessageHolder.name,
            textMessageHolder.checkmark.getVisibility() == View.VISIBLE);
    }

    /**
     * A fresh holder rebinds the phone row's child views on each call. Example: with an original
     * set of {INCOMING_CALL}, one tap hides the checkmark, removes INCOMING_CALL from the modified
     * set and reports true. A second tap makes the two sets equal again and reports false.
     */
    private void updatePhoneSetting() {
        NotificationsHolder phoneHolder = new NotificationsHolder(mPhoneView);
        boolean isEnabled = toggleCheckMarkVisibility(phoneHolder.checkmark);
        updateLabelStyle(phoneHolder.name, isEnabled);
        updateModifiedContainer(isEnabled, Notification.INCOMING_CALL);
        mOnSettingChangeListener.onSettingChanged(hasChanges());
    }

    /**
     * Same sequence as updatePhoneSetting, applied to the text message row and SOCIAL.
     */
    private void updateSMSSetting() {
        NotificationsHolder textMessageHolder = new NotificationsHolder(mTextMessageView);
        boolean isEnabled = toggleCheckMarkVisibility(textMessageHolder.checkmark);
        updateLabelStyle(textMessageHolder.name, isEnabled);
        updateModifiedContainer(isEnabled, Notification.SOCIAL);
        mOnSettingChangeListener.onSettingChanged(hasChanges());
    }

    /**
     * Flips the checkmark between VISIBLE and INVISIBLE and returns the new state. Any state other
     * than VISIBLE counts as off, so a GONE checkmark would become VISIBLE.
     */
    private boolean toggleCheckMarkVisibility(ImageView checkmark) {
        boolean isEnabled = isChecked(checkmark);
        isEnabled = !isEnabled;
        checkmark.setVisibility(isEnabled ? View.VISIBLE : View.INVISIBLE);
        return isEnabled;
    }

    private boolean isChecked(ImageView checkmark) {
        return checkmark.getVisibility() == View.VISIBLE;
    }

    /**
     * Enabled labels get NotificationEnabledLabel with the heavy font, and disabled ones
     * NotificationDisabledLabel with the roman font. Each font is loaded from assets by the path
     * held in its string resource.
     */
    private void updateLabelStyle(TextView label, boolean isEnabled) {
        int resId = isEnabled ? R.style.NotificationEnabledLabel :
            R.style.NotificationDisabledLabel;

        Typeface font = TypefaceUtils.load(getActivity().getAssets(),
            isEnabled ? getString(R.string.font_avenir_heavy) : getString(R.string.font_avenir_roman));
        // The typeface is set after the text appearance so that a typeface carried by the style
        // cannot replace it.
        TextViewCompat.setTextAppearance(label, resId);
        label.setTypeface(font);
    }

    /**
     * Set semantics make a repeated add or remove harmless, so the set matches the checkmark just
     * toggled for that notification.
     */
    private void updateModifiedContainer(boolean isChecked, Notification notification) {
        if(isChecked) {
            mModifiedNotifications.add(notification);
        } else {
            mModifiedNotifications.remove(notification);
        }
    }

    @Override
    public boolean hasChanges() {
        Timber.d("Original: %s, Modified: %s", mOriginalNotifications.toString(),
            mModifiedNotifications.toString());
        // Set equality ignores order, so only membership counts; both sets are logged at debug
        // level on each call.
        return !mOriginalNotifications.equals(mModifiedNotifications);
    }

    @Override
    public void requestSave() {
        // Nothing is sent when the sets match. The listener receives the fragment's own modified
        // set, not a copy, so any change it makes to that set shows up here.
        if(hasChanges()) {
            mOnNotificationSettingsSavedListener.onNotificationsSaved(mModifiedNotifications);
        }
    }

    @Override
    public void saveSuccessful() {
        // Stored as a copy, so later toggles change only the modified set; hasChanges returns
        // false until the next toggle.
        mOriginalNotifications = new HashSet<>(mModifiedNotifications);
    }

    /**
     * Holds the name label and checkmark of one row; both rows use the same child ids, so one
     * holder type serves both.
     */
    static class NotificationsHolder {

        @BindView(R.id.textview_row_name)
        TextView name;
        @BindView(R.id.imageview_row_action)
        ImageView checkmark;


        NotificationsHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host activity, as onAttach enforces; it receives the modified set when
     * requestSave finds changes.
     */
    public interface OnNotificationSettingsSavedListener {

        void onNotificationsSaved(Set<Notification> notifications);
    }
}
