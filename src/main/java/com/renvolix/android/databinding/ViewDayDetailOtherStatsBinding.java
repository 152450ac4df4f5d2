/*
 * Binds a DayDetailViewModel.OtherStats object to a root LinearLayout that holds three TextViews
 * for distance, calories and steps. Callers get an instance through inflate or bind, then pass the
 * stats object to setOtherStats or setVariable. That call registers an observer, sets a dirty bit
 * and schedules a rebind. Property changes arrive through onFieldChange and set one bit each in
 * mDirtyFlags, which is shared under a lock with executeBindings. executeBindings then rewrites
 * only the TextViews whose own bit, the object bit or the full-refresh bit is set.
 */
package com.renvolix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvolix.android.R;
import com.renvolix.android.viewmodels.DayDetailViewModel;

public class ViewDayDetailOtherStatsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView textviewCalories;
    public final TextView textviewDistance;
    public final TextView textviewSteps;
    private DayDetailViewModel.OtherStats mOtherStats;
    /**
     * Bit map used throughout: 0x1 stats object replaced or changed as a whole, 0x2 sleep slot,
     * 0x4 distance, 0x8 calories, 0x10 steps, 0x20 full refresh. It starts with every bit set, and
     * the constructor then narrows it to 0x20.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    private DayDetailViewModel.Sleep mSleep;

    public ViewDayDetailOtherStatsBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed-object slots. Slot 0 is used by setOtherStats, and
        // onFieldChange also routes slot 1.
        super(bindingComponent, root, 2);
        // Collects the four views of the layout by index: 0 is the root, and 1 to 3 are the
        // TextViews. Each one has its binding tag cleared once it is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewCalories = (TextView) bindings[2];
        this.textviewCalories.setTag(null);
        this.textviewDistance = (TextView) bindings[1];
        this.textviewDistance.setTag(null);
        this.textviewSteps = (TextView) bindings[3];
        this.textviewSteps.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings pass fills all three TextViews.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites rather than ORs, because 0x20 appears in every mask tested by
                // executeBindings and so alone forces every view to update.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial all-ones value. The read
            // happens under the same lock that executeBindings uses to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The ids match the ones the setters pass to notifyPropertyChanged. An unknown id returns
        // false, so the caller can tell the variable is not part of this layout.
        switch (variableId) {
            case 30 :
                setOtherStats((DayDetailViewModel.OtherStats) variable);
                break;
            case 37 :
                setSleep((DayDetailViewModel.Sleep) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOtherStats(DayDetailViewModel.OtherStats otherStats) {
        // Moves the observer in slot 0 onto the new object, so its later property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, otherStats);
        this.mOtherStats = otherStats;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so a new stats object, including null, refreshes all
            // three TextViews.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public DayDetailViewModel.OtherStats getOtherStats() {
        return mOtherStats;
    }

    public void setSleep(DayDetailViewModel.Sleep sleep) {
        // Only stores the value; no dirty bit is set and no rebind is requested here.
        this.mSleep = sleep;
    }
    public DayDetailViewModel.Sleep getSleep() {
        return mSleep;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class that the change affects this binding and a rebind is
        // needed. Other slots or fields return false.
        switch (localFieldId) {
            case 0 :
                return onChangeOtherStats((DayDetailViewModel.OtherStats) object, fieldId);
            case 1 :
                return onChangeSleep((DayDetailViewModel.Sleep) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOtherStats(DayDetailViewModel.OtherStats OtherStats, int fieldId) {
        // fieldId 0 means the object reported a change to all its properties, so it is handled
        // like a new object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // calories
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // distance
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // steps
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleep(DayDetailViewModel.Sleep Sleep, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the flags under the lock. Changes that arrive while the views
            // are updated set fresh bits and schedule another pass instead of being cleared along
            // with this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String otherStatsDistance = null;
        java.lang.String otherStatsSteps = null;
        java.lang.String otherStatsCalories = null;
        com.renvolix.android.viewmodels.DayDetailViewModel.OtherStats otherStats = mOtherStats;

        // 0x3d combines full refresh, object and the three property bits. Example: a calories
        // change sets only 0x8, and 0x8 & 0x29 is nonzero while 0x8 & 0x25 and 0x8 & 0x31 are
        // zero, so only calories is read and only textviewCalories is rewritten.
        if ((dirtyFlags & 0x3dL) != 0) {
            if ((dirtyFlags & 0x25L) != 0) {
                // With a null stats object the string stays null, and the TextView is given null.
                if (otherStats != null) {
                    // read otherStats.distance
                    otherStatsDistance = otherStats.getDistance();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (otherStats != null) {
                    // read otherStats.steps
                    otherStatsSteps = otherStats.getSteps();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (otherStats != null) {
                    // read otherStats.calories
                    otherStatsCalories = otherStats.getCalories();
                }
            }
        }
        // Uses the same mask as the matching read above, so a view is written only when its value
        // was read in this pass.
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.textviewCalories, otherStatsCalories);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.textviewDistance, otherStatsDistance);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.textviewSteps, otherStatsSteps);
        }
    }

    public static ViewDayDetailOtherStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads without a DataBindingComponent fall back to the default one from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDayDetailOtherStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewDayDetailOtherStatsBinding)DataBindingUtil.<ViewDayDetailOtherStatsBinding>inflate(inflater, R.layout.view_day_detail_other_stats, root, attachToRoot, bindingComponent);
    }
    public static ViewDayDetailOtherStatsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDayDetailOtherStatsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks and wraps the new root
        // through bind.
        return bind(inflater.inflate(R.layout.view_day_detail_other_stats, null, false), bindingComponent);
    }
    public static ViewDayDetailOtherStatsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDayDetailOtherStatsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry the layout tag set at inflation. Any other view, including one
        // with no tag, makes bind throw a RuntimeException.
        if (!"layout/view_day_detail_other_stats_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDayDetailOtherStatsBinding(bindingComponent, view);
    }
}
