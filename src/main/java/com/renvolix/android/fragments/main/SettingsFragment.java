/*
 * Runs the main settings screen: the user's profile summary, the paired device's name, connection
 * state and battery level, and rows for adding or forgetting a device, help and logout.
 * `onCreateView` binds the views, and `setupUi` builds the row holders and starts in the no-device
 * layout. Once the host activity's CoreService observable supplies a non-null service,
 * `initializeSubscriptions` adds connection-state and battery observers to
 * `mCompositeSubscription`. Those observers are cleared on pause and added again on resume, and
 * the `hasSubscriptions` checks keep them from being duplicated. Forget, logout and go-to-device
 * clicks are passed to the host activity, which must implement all three listener interfaces.
 */
package com.renvolix.android.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvolix.android.MainApplication;
import com.renvolix.android.R;
import com.renvolix.android.activities.base.BaseActivity;
import com.renvolix.android.activities.settings.DeviceSetupActivity;
import com.renvolix.android.activities.settings.HelpActivity;
import com.renvolix.android.activities.settings.YourProfileActivity;
import com.renvolix.android.core.interfaces.Datastore;
import com.renvolix.android.core.models.ProfileModel;
import com.renvolix.android.core.models.data.BatteryState;
import com.renvolix.android.core.sdk.Device;
import com.renvolix.android.core.sdk.DeviceState;
import com.renvolix.android.fragments.base.BaseMainFragment;
import com.renvolix.android.models.settings.DrawableDevice;
import com.renvolix.android.services.CoreService;
import com.renvolix.android.utils.LocationUtils;
import com.renvolix.android.utils.PermissionUtils;
import com.renvolix.android.views.BatteryLevelIndicator;

import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class SettingsFragment extends BaseMainFragment {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                       MEMBERS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    enum DeviceSettingsState {
        /**
         * Screen state derived from each DeviceState. It picks the rows that
         * `setupScreenVisibility` shows and how `setupDeviceViews` styles the device.
         */
        NO_DEVICE_ADDED,
        DEVICE_CONNECTED,
        DEVICE_CONNECTING,
        DEVICE_DISCONNECTED,
    }

    /**
     * Implemented by the host activity, which `onAttach` casts to this type. The fragment only
     * signals the request and does not forget the device itself.
     */
    public interface ForgetDeviceRequestListener {
        void onForgetRequested();
    }

    public interface LogoutRequestListener {
        void onLogoutRequested();
    }

    public interface GoToDeviceRequestListener {
        void onGoToDeviceRequested();
    }

    /**
     * Set in `onAttach` from the context. The click handlers call these without a null check, so
     * they depend on the fragment being attached.
     */
    private ForgetDeviceRequestListener mForgetDeviceRequestListener;
    private LogoutRequestListener       mLogoutRequestListener;
    private GoToDeviceRequestListener   mGoToDeviceRequestListener;

    /**
     * The last non-null device seen on the connection stream. It is not cleared when a later state
     * carries no device.
     */
    private Device mDevice;

    @Inject MainApplication mApplication;
    @Inject SharedPreferences mSharedPreferences;
    @Inject Datastore mDatastore;

    /**
     * Set by the `onStart` observer or by `onResumeFragment`. `onResume` uses it to rebuild the
     * observers that `onPause` cleared.
     */
    private CoreService mCoreService;
    /**
     * Held from `onStart` until `onStop`, where it is unsubscribed. A new one replaces it on the
     * next `onStart`.
     */
    private Subscription mCoreServiceSubscription;

    @BindDrawable(R.drawable.line_o_n)
    Drawable mConnectedLine;

    @BindDrawable(R.drawable.line_off)
    Drawable mDisconnectedLine;

    /**
     * Format strings filled with a single profile value each in `setupProfileViews`.
     */
    @BindString(R.string.settings_last_synced_format)   String mLastSyncedFormat;
    @BindString(R.string.settings_user_profile_resting_hr)  String mRestingHeartRateFormat;
    @BindString(R.string.settings_user_profile_max_hr)  String mMaxHeartRateFormat;

    @BindView(R.id.view_add_device)
    View mAddDeviceView;

    @BindView(R.id.view_forget_device)
    View mForgetDeviceView;

    @BindView(R.id.view_help)
    View mHelpView;

    @BindView(R.id.view_logout)
    View mLogoutView;

    /**
     * Its image switches between the on and off line drawables as the device is shown connected or
     * disconnected.
     */
    @BindView(R.id.imageview_device_info_highlight)
    ImageView mDeviceInfoHighlight;

    @BindView(R.id.view_user_profile)
    View mUserProfileView;

    /**
     * Both this view and `mDeviceInfoLayout` are hidden together for NO_DEVICE_ADDED and shown for
     * every other state.
     */
    @BindView(R.id.view_device_info)
    View mDeviceInfoView;

    /**
     * Built in `setupUi` during `onCreateView`. They are null before that, so any view update must
     * come after the view is created.
     */
    private DeviceInfoViewHolder mDeviceInfoViewHolder;
    private DeviceConnectionViewHolder mDeviceConnectionViewHolder;
    private UserProfileViewHolder mUserProfileViewHolder;

    @BindView(R.id.layout_device_profile)
    View mDeviceInfoLayout;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                          CALLBACKS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.layout_user_profile)
    void goToProfile() {
        Intent intent = new Intent(getActivity(), YourProfileActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layout_device_profile)
    void goToDevice() {
        // Navigation to the device screen belongs to the host activity.
        mGoToDeviceRequestListener.onGoToDeviceRequested();
    }

    @OnClick(R.id.view_help)
    void goToHelp() {
        Intent intent = new Intent(getActivity(), HelpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.view_add_device)
    void goToAddDevice() {
        // Opens device setup only when both the Bluetooth permission is granted and location is
        // enabled. Each unmet requirement starts a request whose callback
        // (`onRequestPermissionsResult` or `onActivityResult`) calls this method again. The checks
        // are then repeated from the top, so the permission is checked before location every time.
        FragmentActivity activity = getActivity();
        if (PermissionUtils.hasPermission(activity, PermissionUtils.PermissionGroup.BLUETOOTH)) {
            if (LocationUtils.isEnabled(activity)) {
                Intent intent = new Intent(activity, DeviceSetupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else {
                LocationUtils.requestLocationEnabled(activity);
            }
        } else {
            // The result arrives in `onRequestPermissionsResult` under the BLUETOOTH group's
            // request code.
            PermissionUtils.requestPermissions(getActivity(), PermissionUtils.PermissionGroup.BLUETOOTH);
        }
    }

    @OnClick(R.id.view_forget_device)
    void goToForgetDevice() {
        mForgetDeviceRequestListener.onForgetRequested();
    }

    @OnClick(R.id.view_logout)
    void logout() {
        mLogoutRequestListener.onLogoutRequested();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  CONTRUCTORS & INITIALIZERS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                   ACTIVITY LIFECYCLE
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for REQUEST_ENABLE_LOCATION re-runs goToAddDevice, whatever the resultCode. Every
        // check is therefore made again from the start.
        if (requestCode == LocationUtils.REQUEST_ENABLE_LOCATION) {
            goToAddDevice(); // Retry adding the device
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the Bluetooth group's request code is handled. Results for other codes are passed
        // to `super` and otherwise ignored.
        if (requestCode == PermissionUtils.PermissionGroup.BLUETOOTH.getRequestCode()) {
            if (PermissionUtils.hasPermission(getContext(), PermissionUtils.PermissionGroup.BLUETOOTH)) {
                // The location check follows, as on a click: setup opens once location is enabled.
                goToAddDevice();
            } else {
                // When the permission is still denied, the snackbar offers an action that opens
                // this app's page in system settings, where the permission can be granted by hand.
                final Snackbar snack = Snackbar.make(getView(), getString(R.string.permissions_snack_bluetooth), Snackbar.LENGTH_LONG);
                snack.setAction(R.string.toolbar_header_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName()))
                        );
                        snack.dismiss();
                    }
                });
                // The line limit is raised before `show` so that the long permission explanation
                // wraps instead of being cut off.
                makeSnackMultiline(snack);
                snack.show();
            }
        }
    }

    /**
     * Reaches the snackbar's text view through the support design library's `snackbar_text` id and
     * allows up to 5 lines.
     */
    private void makeSnackMultiline(Snackbar snack) {
        ((TextView)snack.getView().findViewById(android.support.design.R.id.snackbar_text)).setMaxLines(5);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                   FRAGMENT LIFECYCLE
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void injectComponents() {
        // Fills the `@Inject` fields (application, preferences, datastore) from the user-scoped
        // component.
        MainApplication.getUserComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts in the order go-to-device, forget, logout. A host missing any one of them fails
        // here with a message naming all three interfaces.
        try {
            mGoToDeviceRequestListener = (GoToDeviceRequestListener) context;
            mForgetDeviceRequestListener = (ForgetDeviceRequestListener) context;
            mLogoutRequestListener = (LogoutRequestListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SettingsFragment.ForgetDeviceRequestListener, LogoutRequestListener, GoToDeviceRequestListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // `attachToRoot` is false because the returned view is attached to `container` by the
        // fragment framework.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Binding must come before `setupUi`, which reads the bound views. `mUnbinder` keeps the
        // result so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, view);
        setupUi();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only BaseActivity hosts supply the service observable. In any other host no observers
        // are added here, and `mCoreService` stays null unless `onResumeFragment` passes a
        // service.
        if (getActivity() instanceof BaseActivity) {
            mCoreServiceSubscription = ((BaseActivity) getActivity()).getCoreServiceObservable()
                    .filter(new Func1<CoreService, Boolean>() {
                        @Override
                        public Boolean call(CoreService coreService) {
                            return coreService != null;
                        }
                    })
                    .filter(new Func1<CoreService, Boolean>() {
                        @Override
                        public Boolean call(CoreService coreService) {
                            // Skips a service emission while observers already exist, for example
                            // when `onResumeFragment` added them first. Without this check the
                            // connection and battery handlers would run twice.
                            return !mCompositeSubscription.hasSubscriptions();
                        }
                    })
                    .subscribe(new Action1<CoreService>() {
                        @Override
                        public void call(CoreService coreService) {
                            mCoreService = coreService;
                            initializeSubscriptions(mCoreService);
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume `mCoreService` may still be null. In that case the `onStart`
        // observer subscribes once the service is emitted.
        if (mCoreService != null && !mCompositeSubscription.hasSubscriptions()) {
            initializeSubscriptions(mCoreService);
        } else {
            Timber.d("Core service is null or subscription is not empty. Did not (re)subscribe. Has subs: %b", mCompositeSubscription.hasSubscriptions());
        }
        // Reloaded on every resume, so profile changes made in another screen appear on return.
        ProfileModel profileModel = ProfileModel.find();
        if (profileModel != null) {
            setupProfileViews(profileModel);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // `CompositeSubscription.clear` unsubscribes its members but leaves the composite usable.
        // `hasSubscriptions` then reports false, which allows the next resume to subscribe again.
        mCompositeSubscription.clear(); // To remove the connection state and battery observers
    }

    @Override
    public void onStop() {
        super.onStop();
        // Null when the host is not a BaseActivity, since `onStart` then never assigned it.
        if (mCoreServiceSubscription != null) {
            mCoreServiceSubscription.unsubscribe();
        }
    }

    @Override
    public void onResumeFragment(CoreService coreService) {
        ProfileModel profileModel = ProfileModel.find();
        if (profileModel != null) {
            setupProfileViews(profileModel);
        }
        if (coreService != null && !mCompositeSubscription.hasSubscriptions()) {
            mCoreService = coreService;
            initializeSubscriptions(coreService);
        } else {
            Timber.d("Core service is null or subscription is not empty. Did not (re)subscribe");
        }
    }

    @Override
    public void onPauseFragment() {
        // Clears the same observers as `onPause`, so a later `onResumeFragment` or `onResume` can
        // add them again.
        mCompositeSubscription.clear();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                      SUBSCRIPTIONS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void initializeSubscriptions(@NonNull CoreService coreService) {
        mCompositeSubscription.add(coreService.getConnectionStateObservable()
                .filter(new Func1<DeviceState, Boolean>() {
                    @Override
                    public Boolean call(DeviceState deviceState) {
                        return deviceState != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DeviceState>() {
                    @Override
                    public void call(DeviceState deviceState) {
                        Timber.d("New Connection State: %s", deviceState.toString());
                        // NO_DEVICE_ADDED is kept only when the state has no device. In that case
                        // the device views keep their last content and only the rows' visibility
                        // changes.
                        DeviceSettingsState deviceSettingsState = DeviceSettingsState.NO_DEVICE_ADDED;

                        if (deviceState.getDevice() != null) {
                            Timber.d("New Device: %s", deviceState.getDevice().toString());
                            mDevice = deviceState.getDevice();
                            // A device whose state is neither CONNECTING nor DISCONNECTED counts
                            // as connected. For example, CONNECTING maps to DEVICE_DISCONNECTED,
                            // which gives grey "not connected" text, the off line and a hidden
                            // battery. DEVICE_CONNECTING is never produced here.
                            deviceSettingsState = DeviceSettingsState.DEVICE_CONNECTED;
                            if (deviceState.getConnectionState() == DeviceState.ConnectionState.CONNECTING) {
                                // Connecting is shown as disconnected
                                deviceSettingsState = DeviceSettingsState.DEVICE_DISCONNECTED;
                            } else if (deviceState.getConnectionState() == DeviceState.ConnectionState.DISCONNECTED) {
                                deviceSettingsState = DeviceSettingsState.DEVICE_DISCONNECTED;
                            }

                            // The device views are styled before `setupScreenVisibility` reveals
                            // the device layout.
                            setupDeviceViews(mDevice, deviceSettingsState);
                        }
                        setupScreenVisibility(deviceSettingsState);
                    }
                })
        );

        mCompositeSubscription.add(coreService.getBatteryLevelObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BatteryState>() {
                    @Override
                    public void call(BatteryState batteryState) {
                        // Runs whatever the connection state is, so the indicator can update while
                        // it is hidden.
                        setBatteryLevel(batteryState.getBatteryPercentage(), batteryState.isCharging());
                    }
                })
        );

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                        BATTERY
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void setBatteryLevel(int batteryLevel, boolean isCharging) {
        // Relies on `mDeviceConnectionViewHolder` having been built in `setupUi`.
        mDeviceConnectionViewHolder.batteryLevelIndicator.setBatteryLevel(batteryLevel, isCharging);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                         HELPERS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void setupUi() {
        // Each action row is an included layout with the same three child ids. Only the add-device
        // and help rows explicitly make their action icon visible; the forget and logout rows keep
        // the layout's default.
        SettingsActionViewHolder addDeviceViewHolder = new SettingsActionViewHolder(mAddDeviceView);
        addDeviceViewHolder.name.setText(R.string.settings_add_device);
        addDeviceViewHolder.icon.setImageResource(R.drawable.device_icon);
        addDeviceViewHolder.action.setImageResource(R.drawable.add_icon);

        addDeviceViewHolder.action.setVisibility(View.VISIBLE);

        SettingsActionViewHolder forgetDeviceViewHolder = new SettingsActionViewHolder(mForgetDeviceView);
        forgetDeviceViewHolder.name.setText(R.string.settings_forget_device);
        forgetDeviceViewHolder.icon.setImageResource(R.drawable.icon_forget_device);

        SettingsActionViewHolder helpViewHolder = new SettingsActionViewHolder(mHelpView);
        helpViewHolder.name.setText(R.string.settings_help);
        helpViewHolder.icon.setImageResource(R.drawable.help_icon);
        helpViewHolder.action.setVisibility(View.VISIBLE);

        SettingsActionViewHolder logoutViewHolder = new SettingsActionViewHolder(mLogoutView);
        logoutViewHolder.name.setText(R.string.settings_log_out);
        logoutViewHolder.icon.setImageResource(R.drawable.logout_icon);

        mUserProfileViewHolder = new UserProfileViewHolder(mUserProfileView);

        mDeviceInfoViewHolder = new DeviceInfoViewHolder(mDeviceInfoView);
        // The connection status block is nested inside the device info view. It gets its own
        // holder so that `setupDeviceViews` and `setBatteryLevel` can reach its children.
        View connectionStatusView = mDeviceInfoView.findViewById(R.id.view_device_connection_status);
        mDeviceConnectionViewHolder = new DeviceConnectionViewHolder(connectionStatusView);

        // Starts with only the add-device row visible until the first connection state arrives.
        setupScreenVisibility(DeviceSettingsState.NO_DEVICE_ADDED);

        // Without a stored profile, the profile views keep whatever the layout shows.
        ProfileModel profileModel = ProfileModel.find();
        if (profileModel != null) {
            setupProfileViews(profileModel);
        }
    }

    private void setupProfileViews(ProfileModel profileModel) {
        // Joining with `+` turns a null given or family name into the text "null".
        mUserProfileViewHolder.usernameTextView.setText(profileModel.getGivenName() + " " + profileModel.getFamilyName());
        // Formatting with the default locale makes the numbers use the device's own digits and
        // separators.
        mUserProfileViewHolder.restingHeartRateTextView.setText(String.format(Locale.getDefault(), mRestingHeartRateFormat, profileModel.getRestingHeartRate()));
        mUserProfileViewHolder.maxHeartRateTextView.setText(String.format(Locale.getDefault(), mMaxHeartRateFormat, profileModel.getMaxHeartRate()));
    }

    /**
     * Applies the connected look first and then overrides parts of it. DEVICE_CONNECTED keeps
     * green "connected" text with the battery shown. DEVICE_CONNECTING hides the battery and greys
     * the text but keeps the connected image. DEVICE_DISCONNECTED also switches the highlight, the
     * device image and the arrow to their off versions.
     */
    private void setupDeviceViews(@Nullable Device device, DeviceSettingsState connectionState) {
        Timber.d("setupDeviceViews to %s", connectionState.name());

        if (device != null) {
            Timber.d("setupDeviceViews not null");
            int connectedStatusColor = getResources().getColor(R.color.fresh_green);
            int notConnectedColor = getResources().getColor(R.color.warm_grey);
            // DrawableDevice supplies both the connected and the disconnected image for the
            // device's type. Which one is used depends on the state below.
            DrawableDevice drawableDevice = new DrawableDevice(mDevice.type);

            mDeviceInfoViewHolder.deviceImage.setImageResource(drawableDevice.getConnectedDrawable());
            mDeviceInfoViewHolder.deviceName.setText(getDeviceName(device));
            mDeviceInfoViewHolder.arrowToRightImageView.setImageResource(R.drawable.blue_arrow_to_right);
            mDeviceInfoHighlight.setImageResource(R.drawable.line_o_n);
            mDeviceConnectionViewHolder.connectionStatusTextView.setText(getString(R.string.settings_connected));
            mDeviceConnectionViewHolder.connectionStatusTextView.setTextColor(connectedStatusColor);
            mDeviceConnectionViewHolder.batteryLevelIndicator.setVisibility(View.VISIBLE);

            if (connectionState == DeviceSettingsState.DEVICE_CONNECTING) {
                mDeviceConnectionViewHolder.batteryLevelIndicator.setVisibility(View.INVISIBLE);
                mDeviceConnectionViewHolder.connectionStatusTextView.setText(getString(R.string.settings_connecting));
                mDeviceConnectionViewHolder.connectionStatusTextView.setTextColor(notConnectedColor);
            } else if (connectionState == DeviceSettingsState.DEVICE_DISCONNECTED) {

                mDeviceInfoHighlight.setImageResource(R.drawable.line_off);
                mDeviceInfoViewHolder.deviceImage.setImageResource(drawableDevice.getDisconnectedDrawable());
                mDeviceInfoViewHolder.arrowToRightImageView.setImageResource(R.drawable.path_331);
                // INVISIBLE, unlike GONE, keeps the indicator's space so the status row does not
                // shift when the battery is hidden.
                mDeviceConnectionViewHolder.batteryLevelIndicator.setVisibility(View.INVISIBLE);

                mDeviceConnectionViewHolder.connectionStatusTextView.setText(getString(R.string.settings_not_connected));
                mDeviceConnectionViewHolder.connectionStatusTextView.setTextColor(notConnectedColor);
            }
        }
    }

    /**
     * Resets every row to the device-present layout, then inverts it for NO_DEVICE_ADDED. So
     * NO_DEVICE_ADDED shows only the add-device row, and every other state shows forget and the
     * device info instead.
     */
    private void setupScreenVisibility(DeviceSettingsState connectionState) {
        Timber.d("setupScreenVisibility to %s",connectionState.name());
        // defaults
        mAddDeviceView.setVisibility(View.GONE);
        mForgetDeviceView.setVisibility(View.VISIBLE);
        mDeviceInfoView.setVisibility(View.VISIBLE);

        mDeviceInfoLayout.setVisibility(View.VISIBLE);

        switch (connectionState) {
            case NO_DEVICE_ADDED:
                mAddDeviceView.setVisibility(View.VISIBLE);
                mForgetDeviceView.setVisibility(View.GONE);
                mDeviceInfoView.setVisibility(View.GONE);

                mDeviceInfoLayout.setVisibility(View.GONE);
                break;
            case DEVICE_CONNECTED:
                break;
            case DEVICE_DISCONNECTED:
                break;
        }
    }

    /**
     * Uses the device's own name, except for the SLICE type, which shows the type constant's name.
     */
    private String getDeviceName(Device device) {
        String deviceName = device.name;
        switch (device.type) {
            case SLICE:
                deviceName = device.type.name();
                break;
        }
        return deviceName;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //                                        VIEW HOLDERS
    ////////////////////////////////////////////////////////////////////////////////////////////////

    static class SettingsActionViewHolder {
        @BindView(R.id.textview_row_name)       TextView name;
        @BindView(R.id.imageview_row_icon)      ImageView icon;
        @BindView(R.id.imageview_row_action)    ImageView action;

        /**
         * `ButterKnife.bind` runs the matching
         * `SettingsFragment$SettingsActionViewHolder_ViewBinding`, which fills these fields from
         * this row's view.
         */
        SettingsActionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the profile summary views that `setupProfileViews` fills on setup and on every resume.
     */
    static class UserProfileViewHolder {
        @BindView(R.id.imageview_user_profile)      ImageView profileView;
        @BindView(R.id.textview_user_name)          TextView usernameTextView;
        @BindView(R.id.textview_resting_heart_rate) TextView restingHeartRateTextView;
        @BindView(R.id.textview_max_heart_rate)     TextView maxHeartRateTextView;

        UserProfileViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the device summary views styled by `setupDeviceViews`. It is bound to the whole device
     * info view.
     */
    static class DeviceInfoViewHolder {
        @BindView(R.id.textview_device_name)                TextView deviceName;
        @BindView(R.id.imageview_device)                    ImageView deviceImage;
        @BindView(R.id.view_device_connection_status)       View connectionStatusView;
        @BindView(R.id.textview_last_synced)                TextView lastSyncedTextView;
        @BindView(R.id.imageview_arrow_to_right)            ImageView arrowToRightImageView;

        DeviceInfoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bound only to the nested connection status view, not to the whole device info view. It
     * serves the status text and the battery indicator.
     */
    static class DeviceConnectionViewHolder {
        @BindView(R.id.textview_connection_status)          TextView connectionStatusTextView;
        @BindView(R.id.view_battery_level_indicator)        BatteryLevelIndicator batteryLevelIndicator;

        DeviceConnectionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
