/*
 * Binds the home screen layout to one HomeViewModel.ObservableOutputs object, covering the device
 * name and connection icon, the heart-rate view, the intensity-zone indicator and the battery
 * indicator. setHome registers the object in observable slot 0, and each property change it
 * reports sets a dedicated dirty bit in onChangeHome. executeBindings snapshots those bits,
 * re-reads from the object only the property groups whose masks match, and pushes the values to
 * the views, partly through static setters on the custom view classes. Bit 0x400 marks a full
 * refresh and sits in every mask, so invalidateAll reruns every group.
 */
package com.renvolix.android.databinding;

import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvolix.android.R;
import com.renvolix.android.viewmodels.HomeViewModel;
import com.renvolix.android.views.BatteryLevelIndicator;
import com.renvolix.android.views.HeartRateIndicatorView;
import com.renvolix.android.views.IntensityZoneIndicator;
import com.renvolix.android.views.SquareFrameLayout;

public class FragmentHomeBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;
    /**
     * Views with an id but no binding expression; their slots (6 to 8) are exposed as fields but
     * never have their tag cleared or a value set.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 is the whole object, bits 0x2 to 0x200 are single properties and 0x400 is the full
     * refresh; the all-ones start is replaced in the constructor by invalidateAll.
     */
    private long mDirtyFlags = -1;
    private HomeViewModel.ObservableOutputs mHome;
    public final ImageView imageviewDeviceConnectionIcon;
    public final IntensityZoneIndicator intensityZoneIndicator;
    public final LinearLayout layoutDeviceConnection;
    public final SquareFrameLayout layoutGraphContainer;
    private final LinearLayout mboundView0;
    public final HeartRateIndicatorView textHeartRate;
    public final TextView textHeartrateunitText;
    public final TextView textviewDeviceName;
    public final BatteryLevelIndicator viewBatteryLevelIndicator;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_device_connection, 6);
        sViewsWithIds.put(R.id.text_heartrateunit_text, 7);
        sViewsWithIds.put(R.id.layout_graph_container, 8);
    }

    public FragmentHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the home object at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imageviewDeviceConnectionIcon = (ImageView) bindings[1];
        this.imageviewDeviceConnectionIcon.setTag(null);
        this.intensityZoneIndicator = (IntensityZoneIndicator) bindings[5];
        this.intensityZoneIndicator.setTag(null);
        this.layoutDeviceConnection = (LinearLayout) bindings[6];
        this.layoutGraphContainer = (SquareFrameLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textHeartRate = (HeartRateIndicatorView) bindings[3];
        this.textHeartRate.setTag(null);
        this.textHeartrateunitText = (TextView) bindings[7];
        this.textviewDeviceName = (TextView) bindings[2];
        this.textviewDeviceName.setTag(null);
        this.viewBatteryLevelIndicator = (BatteryLevelIndicator) bindings[4];
        this.viewBatteryLevelIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x400 is needed, since every mask in executeBindings (0x403, 0x405, 0x409,
                // 0x40b, 0x4f1, 0x701) contains it.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setHome((HomeViewModel.ObservableOutputs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHome(HomeViewModel.ObservableOutputs Home) {
        // Observing the object lets its property changes reach onChangeHome; bit 0x1 marks every
        // group dirty because each mask includes it.
        updateRegistration(0, Home);
        this.mHome = Home;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public HomeViewModel.ObservableOutputs getHome() {
        return mHome;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHome((HomeViewModel.ObservableOutputs) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHome(HomeViewModel.ObservableOutputs Home, int fieldId) {
        // Gives each reported field id its own bit so executeBindings redoes only the matching
        // group: 9 sets 0x4 (mask 0x405), 4 and 21 set 0x100 and 0x200 (mask 0x701), 19, 26, 27
        // and 28 set 0x40, 0x10, 0x80 and 0x20 (mask 0x4f1), 18 sets 0x8 and 22 sets 0x2. Field id
        // 0 sets 0x1, which every mask contains; unlisted ids return false and cause no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 4: {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 9: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 18: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 19: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 21: {
                synchronized(this) {
                        mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 22: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 26: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 27: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 28: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means changes arriving mid-pass set bits for
        // the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when home is null: no device name, battery level 0, heart
        // rate 0, all limits 0, not connected and not charging.
        java.lang.String homeDeviceName = null;
        int homeBatteryLevel = 0;
        int homeMediumIntensityLimit = 0;
        int homeLowIntensityLimit = 0;
        Drawable drawableImageviewDeviceConnectionIcon = null;
        boolean homeIsConnected = false;
        int colorTextviewDeviceName = 0;
        int homeHighIntensityLimit = 0;
        HomeViewModel.ObservableOutputs home = mHome;
        boolean homeIsBatteryCharging = false;
        int homeHeartRate = 0;
        int homeMaxHeartRate = 0;

        // 0x7ff covers bits 0 to 10, every bit this class sets, so with nothing dirty no property
        // is read.
        if ((dirtyFlags & 0x7ffL) != 0) {


                if ((dirtyFlags & 0x405L) != 0) {

                        if (home != null) {
                            // read home.deviceName
                            homeDeviceName = home.getDeviceName();
                        }
                }
                // Battery level and charging state are read together because the one battery call
                // takes both; a change to either (0x100 or 0x200) refreshes both.
                if ((dirtyFlags & 0x701L) != 0) {

                        if (home != null) {
                            // read home.batteryLevel
                            homeBatteryLevel = home.getBatteryLevel();
                            // read home.isBatteryCharging
                            homeIsBatteryCharging = home.getIsBatteryCharging();
                        }
                }
                // All four limits are re-read whenever any one changes, because both setLimits
                // calls below take the full set.
                if ((dirtyFlags & 0x4f1L) != 0) {

                        if (home != null) {
                            // read home.mediumIntensityLimit
                            homeMediumIntensityLimit = home.getMediumIntensityLimit();
                            // read home.lowIntensityLimit
                            homeLowIntensityLimit = home.getLowIntensityLimit();
                            // read home.highIntensityLimit
                            homeHighIntensityLimit = home.getHighIntensityLimit();
                            // read home.maxHeartRate
                            homeMaxHeartRate = home.getMaxHeartRate();
                        }
                }
                // Connection state is read alongside heart rate because the heart-rate view call
                // needs both. Example: a heart-rate change alone sets 0x8, so 0x40b matches and
                // isConnected is read fresh, and 0x409 and 0x40b fire the two heart-rate calls,
                // but 0x403 does not match, so the icon and text color are left as they are.
                if ((dirtyFlags & 0x40bL) != 0) {

                        if (home != null) {
                            // read home.isConnected
                            homeIsConnected = home.getIsConnected();
                            // read home.heartRate
                            homeHeartRate = home.getHeartRate();
                        }
                        if((dirtyFlags & 0x403L) != 0) {
                            if(homeIsConnected) {
                                    dirtyFlags |= 0x1000L;
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                                    dirtyFlags |= 0x2000L;
                            }
                        }
                        // Only bits 0x1, 0x2 or 0x400 lead here; the drawable and color are
                        // resolved from resources through their own views. With a null home,
                        // isConnected stays false, so the disconnected rings and the lightgray3
                        // color are chosen.
                        if((dirtyFlags & 0x403L) != 0) {
                            // read isConnected ? R.drawable.device_connected_rings : R.drawable.device_disconnected_rings
                            drawableImageviewDeviceConnectionIcon = ((homeIsConnected) ? (getDrawableFromResource(imageviewDeviceConnectionIcon, R.drawable.device_connected_rings)) : (getDrawableFromResource(imageviewDeviceConnectionIcon, R.drawable.device_disconnected_rings)));
                            // read isConnected ? R.color.darkgray1 : R.color.lightgray3
                            colorTextviewDeviceName = ((homeIsConnected) ? (getColorFromResource(textviewDeviceName, R.color.darkgray1)) : (getColorFromResource(textviewDeviceName, R.color.lightgray3)));
                        }
                }
        }
        if ((dirtyFlags & 0x403L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(imageviewDeviceConnectionIcon, drawableImageviewDeviceConnectionIcon);
                // The zone indicator is enabled only while connected, refreshed together with the
                // icon and name color.
                intensityZoneIndicator.setEnabled(homeIsConnected);
                textviewDeviceName.setTextColor(colorTextviewDeviceName);
        }
        if ((dirtyFlags & 0x409L) != 0) {
                intensityZoneIndicator.setHeartRate(homeHeartRate);
        }
        if ((dirtyFlags & 0x4f1L) != 0) {
                // Both views receive the limits in the same order: low, medium, high, then max
                // heart rate.
                IntensityZoneIndicator.setLimits(intensityZoneIndicator, homeLowIntensityLimit, homeMediumIntensityLimit, homeHighIntensityLimit, homeMaxHeartRate);
                HeartRateIndicatorView.setLimits(textHeartRate, homeLowIntensityLimit, homeMediumIntensityLimit, homeHighIntensityLimit, homeMaxHeartRate);
        }
        if ((dirtyFlags & 0x40bL) != 0) {
                // The heart-rate view takes the connection flag along with the rate, so it reruns
                // on 0x2 as well as on 0x8.
                HeartRateIndicatorView.setHeartRate(textHeartRate, homeHeartRate, homeIsConnected);
        }
        if ((dirtyFlags & 0x405L) != 0) {
                // The name text is set only when bit 0x4, 0x1 or 0x400 is dirty; a null name comes
                // from a null home.
                TextViewBindingAdapter.setText(textviewDeviceName, homeDeviceName);
        }
        if ((dirtyFlags & 0x701L) != 0) {
                // One call sets both level and charging state, so both values come from the same
                // read.
                BatteryLevelIndicator.setBatteryLevel(viewBatteryLevelIndicator, homeBatteryLevel, homeIsBatteryCharging);
        }
    }
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the fragment_home layout into root, attaching only if
        // attachToRoot is true, and returns this binding for it.
        return android.databinding.DataBindingUtil.<FragmentHomeBinding>inflate(inflater, com.renvolix.android.R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }
    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and maps the result through bind, which checks the root tag.
        return bind(inflater.inflate(com.renvolix.android.R.layout.fragment_home, null, false), bindingComponent);
    }
    public static FragmentHomeBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged as the root of the fragment_home layout is accepted; any other tag,
        // or none, throws a RuntimeException before any slot is read.
        if (!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHomeBinding(bindingComponent, view);
    }
}
