/*
 * Binds a DayDetailViewModel.Sleep object to a layout of DoubleTextViews that show total, deep,
 * light and awake sleep as separate hour and minute values, plus a notice TextView. setSleep or
 * setVariable registers an observer on the object, marks it dirty and schedules a rebind. Each
 * observed property change arrives in onFieldChange and sets its own bit in mDirtyFlags.
 * executeBindings takes and clears those bits under a lock and reads only the properties whose
 * bit, the object bit or the full-refresh bit is set. It then turns the integer values into
 * strings and pushes them to the matching views, while two separate properties drive the notice
 * view's text and its visibility.
 */
package com.renvolix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvolix.android.R;
import com.renvolix.android.viewmodels.DayDetailViewModel;
import com.renvolix.android.views.DoubleTextView;

public class ViewDayDetailSleepBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * This container, the other container and the three label TextViews have no bound expression.
     * They are exposed to callers and keep their tags.
     */
    public final FrameLayout layoutSleepGraphContainer;
    public final DoubleTextView textAwakeDurationHours;
    public final DoubleTextView textAwakeDurationMinutes;
    public final TextView textAwakeLabel;
    public final DoubleTextView textDeepSleepDurationHours;
    public final DoubleTextView textDeepSleepDurationMinutes;
    public final TextView textDeepSleepLabel;
    public final DoubleTextView textLightSleepDurationHours;
    public final DoubleTextView textLightSleepDurationMinutes;
    public final TextView textLightSleepLabel;
    public final LinearLayout textTotalSleepDurationContainer;
    public final DoubleTextView textTotalSleepDurationHours;
    public final DoubleTextView textTotalSleepDurationMinutes;
    public final TextView textviewSleepNeedSlice;
    private DayDetailViewModel.Sleep mSleep;
    /**
     * Bit map: 0x1 sleep object, 0x2 totalSleepHours, 0x4 totalSleepMinutes, 0x8 needSliceNotice,
     * 0x10 isSlice, 0x20 deepSleepHours, 0x40 deepSleepMinutes, 0x80 lightSleepHours, 0x100
     * lightSleepMinutes, 0x200 awakeHours, 0x400 awakeMinutes, 0x800 full refresh. It starts as
     * all ones, and the constructor narrows it to 0x800.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;

    static {
        sIncludes = null;
        // Maps view ids to array slots 10 to 14 for the unbound views. Slots 0 to 9 are the root
        // and the nine bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_total_sleep_duration_container, 10);
        sViewsWithIds.put(R.id.layout_sleep_graph_container, 11);
        sViewsWithIds.put(R.id.text_deep_sleep_label, 12);
        sViewsWithIds.put(R.id.text_light_sleep_label, 13);
        sViewsWithIds.put(R.id.text_awake_label, 14);
    }

    public ViewDayDetailSleepBinding(DataBindingComponent bindingComponent, View root) {
        // One observed-object slot, used by setSleep.
        super(bindingComponent, root, 1);
        // 15 is the total slot count, which is the highest index, 14, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.layoutSleepGraphContainer = (FrameLayout) bindings[11];
        // Bound views get their tag cleared after capture, while the unbound views at slots 10 to
        // 14 are left as found.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textAwakeDurationHours = (DoubleTextView) bindings[8];
        this.textAwakeDurationHours.setTag(null);
        this.textAwakeDurationMinutes = (DoubleTextView) bindings[9];
        this.textAwakeDurationMinutes.setTag(null);
        this.textAwakeLabel = (TextView) bindings[14];
        this.textDeepSleepDurationHours = (DoubleTextView) bindings[4];
        this.textDeepSleepDurationHours.setTag(null);
        this.textDeepSleepDurationMinutes = (DoubleTextView) bindings[5];
        this.textDeepSleepDurationMinutes.setTag(null);
        this.textDeepSleepLabel = (TextView) bindings[12];
        this.textLightSleepDurationHours = (DoubleTextView) bindings[6];
        this.textLightSleepDurationHours.setTag(null);
        this.textLightSleepDurationMinutes = (DoubleTextView) bindings[7];
        this.textLightSleepDurationMinutes.setTag(null);
        this.textLightSleepLabel = (TextView) bindings[13];
        this.textTotalSleepDurationContainer = (LinearLayout) bindings[10];
        this.textTotalSleepDurationHours = (DoubleTextView) bindings[1];
        this.textTotalSleepDurationHours.setTag(null);
        this.textTotalSleepDurationMinutes = (DoubleTextView) bindings[2];
        this.textTotalSleepDurationMinutes.setTag(null);
        this.textviewSleepNeedSlice = (TextView) bindings[3];
        this.textviewSleepNeedSlice.setTag(null);
        setRootTag(root);
        // The full-refresh bit makes the first pass fill every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x800 is part of every view mask in executeBindings, so this single bit triggers
                // all ten view updates: eight primary texts, the notice text and the notice
                // visibility.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that executeBindings uses to clear the flags; any set bit
            // means work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only the sleep variable belongs to this layout, so any other id returns false.
            case 37 :
                setSleep((DayDetailViewModel.Sleep) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSleep(DayDetailViewModel.Sleep sleep) {
        // Moves the slot-0 observer to the new object, so its later property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, sleep);
        this.mSleep = sleep;
        synchronized(this) {
            // 0x1 is in every mask, so a new object, including null, refreshes all bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public DayDetailViewModel.Sleep getSleep() {
        return mSleep;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists here. Any other slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeSleep((DayDetailViewModel.Sleep) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSleep(DayDetailViewModel.Sleep Sleep, int fieldId) {
        // fieldId 0 signals a change to all properties of the object and is handled like a new
        // object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // awakeHours
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // awakeMinutes
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // deepSleepHours
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // deepSleepMinutes
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // isSlice
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // lightSleepHours
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // lightSleepMinutes
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // needSliceNotice
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // totalSleepHours
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // totalSleepMinutes
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Property ids not listed above leave the flags untouched and return false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the flags under the lock, so a property change during the view
            // updates sets fresh bits for another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each int defaults to 0 and each string to null. For total sleep hours the int is held in
        // totalSleepHoursJavaLangStringValueOf and its string in
        // totalSleepHoursJavaLangStringValueOf1, the reverse of the other pairs.
        int totalSleepHoursJavaLangStringValueOf = 0;
        java.lang.String totalSleepHoursJavaLangStringValueOf1 = null;
        java.lang.String lightSleepMinuteNumberJavaLangStringValueOf = null;
        java.lang.String awakeHoursJavaLangStringValueOf = null;
        SpannableString needSliceNotice = null;
        java.lang.String deepSleepMinutesJavaLangStringValueOf = null;
        java.lang.String awakeMinutesJavaLangStringValueOf = null;
        int lightSleepMinuteNumberJavaLangStringValueOf1 = 0;
        java.lang.String lightSleepHoursJavaLangStringValueOf = null;
        int awakeMinutesJavaLangStringValueOf1 = 0;
        java.lang.String deepSleepHoursJavaLangStringValueOf = null;
        int deepSleepHoursJavaLangStringValueOf1 = 0;
        int awakeVISIBLEVIEWGONE = 0;
        int deepSleepMinutesJavaLangStringValueOf1 = 0;
        java.lang.String totalSleepMinutesJavaLangStringValueOf = null;
        int awakeHoursJavaLangStringValueOf1 = 0;
        int totalSleepMinutesJavaLangStringValueOf1 = 0;
        int lightSleepHoursJavaLangStringValueOf1 = 0;
        boolean isSlice = false;
        com.renvolix.android.viewmodels.DayDetailViewModel.Sleep sleep = mSleep;

        // 0xfff covers every bit from 0x1 to 0x800, so the reads are skipped only when no flag is
        // set.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each mask combines full refresh, the object bit and one property bit. Example: a
            // deepSleepMinutes change sets 0x40, and 0x40 & 0x841 is nonzero while every other
            // mask gives zero, so only that value is read and only textDeepSleepDurationMinutes is
            // rewritten.
            if ((dirtyFlags & 0x805L) != 0) {
                // With a null sleep object the int stays 0, so String.valueOf gives "0" and the
                // view shows "0" rather than empty text.
                if (sleep != null) {
                    // read sleep.totalSleepMinutes
                    totalSleepMinutesJavaLangStringValueOf1 = sleep.getTotalSleepMinutes();
                }
                // read String.valueOf(sleep.totalSleepMinutes)
                totalSleepMinutesJavaLangStringValueOf = java.lang.String.valueOf(totalSleepMinutesJavaLangStringValueOf1);
            }
            if ((dirtyFlags & 0x901L) != 0) {
                if (sleep != null) {
                    // read sleep.lightSleepMinutes
                    lightSleepMinuteNumberJavaLangStringValueOf1 = sleep.getLightSleepMinutes();
                }
                // read String.valueOf(sleep.lightSleepMinutes)
                lightSleepMinuteNumberJavaLangStringValueOf = java.lang.String.valueOf(lightSleepMinuteNumberJavaLangStringValueOf1);
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                if (sleep != null) {
                    // read sleep.awakeHours
                    awakeHoursJavaLangStringValueOf1 = sleep.getAwakeHours();
                }
                // read String.valueOf(sleep.awakeHours)
                awakeHoursJavaLangStringValueOf = java.lang.String.valueOf(awakeHoursJavaLangStringValueOf1);
            }
            if ((dirtyFlags & 0x841L) != 0) {
                if (sleep != null) {
                    // read sleep.deepSleepMinutes
                    deepSleepMinutesJavaLangStringValueOf1 = sleep.getDeepSleepMinutes();
                }
                // read String.valueOf(sleep.deepSleepMinutes)
                deepSleepMinutesJavaLangStringValueOf = java.lang.String.valueOf(deepSleepMinutesJavaLangStringValueOf1);
            }
            if ((dirtyFlags & 0x809L) != 0) {
                // Unlike the numeric values, the notice stays null when the object is null.
                if (sleep != null) {
                    // read sleep.needSliceNotice
                    needSliceNotice = sleep.getNeedSliceNotice();
                }
            }
            if ((dirtyFlags & 0x821L) != 0) {
                if (sleep != null) {
                    // read sleep.deepSleepHours
                    deepSleepHoursJavaLangStringValueOf1 = sleep.getDeepSleepHours();
                }
                // read String.valueOf(sleep.deepSleepHours)
                deepSleepHoursJavaLangStringValueOf = java.lang.String.valueOf(deepSleepHoursJavaLangStringValueOf1);
            }
            if ((dirtyFlags & 0x803L) != 0) {
                if (sleep != null) {
                    // read sleep.totalSleepHours
                    totalSleepHoursJavaLangStringValueOf = sleep.getTotalSleepHours();
                }
                // read String.valueOf(sleep.totalSleepHours)
                totalSleepHoursJavaLangStringValueOf1 = java.lang.String.valueOf(totalSleepHoursJavaLangStringValueOf);
            }
            if ((dirtyFlags & 0x881L) != 0) {
                if (sleep != null) {
                    // read sleep.lightSleepHours
                    lightSleepHoursJavaLangStringValueOf1 = sleep.getLightSleepHours();
                }
                // read String.valueOf(sleep.lightSleepHours)
                lightSleepHoursJavaLangStringValueOf = java.lang.String.valueOf(lightSleepHoursJavaLangStringValueOf1);
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                if (sleep != null) {
                    // read sleep.awakeMinutes
                    awakeMinutesJavaLangStringValueOf1 = sleep.getAwakeMinutes();
                }
                // read String.valueOf(sleep.awakeMinutes)
                awakeMinutesJavaLangStringValueOf = java.lang.String.valueOf(awakeMinutesJavaLangStringValueOf1);
            }
            if ((dirtyFlags & 0x811L) != 0) {
                // A null object leaves isSlice false, so the notice stays visible.
                if (sleep != null) {
                    // read sleep.isSlice
                    isSlice = sleep.getIsSlice();
                }
                // These extra bits change only the local copy, not mDirtyFlags.
                if ((dirtyFlags & 0x811L) != 0) {
                    if (isSlice) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read isSlice ? View.GONE : View.VISIBLE
                awakeVISIBLEVIEWGONE = ((isSlice) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Each write uses the same mask as its read, so a view is touched only when its value was
        // read in this pass.
        if ((dirtyFlags & 0xa01L) != 0) {
            this.textAwakeDurationHours.setPrimaryText(awakeHoursJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.textAwakeDurationMinutes.setPrimaryText(awakeMinutesJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            this.textDeepSleepDurationHours.setPrimaryText(deepSleepHoursJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            this.textDeepSleepDurationMinutes.setPrimaryText(deepSleepMinutesJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            this.textLightSleepDurationHours.setPrimaryText(lightSleepHoursJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            this.textLightSleepDurationMinutes.setPrimaryText(lightSleepMinuteNumberJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            this.textTotalSleepDurationHours.setPrimaryText(totalSleepHoursJavaLangStringValueOf1);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            this.textTotalSleepDurationMinutes.setPrimaryText(totalSleepMinutesJavaLangStringValueOf);
        }
        // The notice's text and visibility use separate masks. A needSliceNotice change (0x8 &
        // 0x811 is zero) leaves visibility alone, and an isSlice change (0x10 & 0x809 is zero)
        // leaves the text alone.
        if ((dirtyFlags & 0x809L) != 0) {
            TextViewBindingAdapter.setText(this.textviewSleepNeedSlice, needSliceNotice);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            this.textviewSleepNeedSlice.setVisibility(awakeVISIBLEVIEWGONE);
        }
    }

    public static ViewDayDetailSleepBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a DataBindingComponent use the default one from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDayDetailSleepBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewDayDetailSleepBinding)DataBindingUtil.<ViewDayDetailSleepBinding>inflate(inflater, R.layout.view_day_detail_sleep, root, attachToRoot, bindingComponent);
    }
    public static ViewDayDetailSleepBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDayDetailSleepBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then validates and wraps the root through
        // bind.
        return bind(inflater.inflate(R.layout.view_day_detail_sleep, null, false), bindingComponent);
    }
    public static ViewDayDetailSleepBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDayDetailSleepBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout tag from inflation. Any other view, or one with no tag,
        // makes bind throw a RuntimeException.
        if (!"layout/view_day_detail_sleep_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDayDetailSleepBinding(bindingComponent, view);
    }
}
