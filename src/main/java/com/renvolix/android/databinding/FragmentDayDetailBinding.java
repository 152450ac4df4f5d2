/*
 * Binds the day-detail fragment layout, which is a scroll view whose inner linear layout holds
 * four included sub-layouts and a date navigator found by id. Four view-model sections
 * (activities, graph stats, other stats, sleep) arrive through their setters or setVariable. Each
 * setter registers its object for change callbacks, sets its own dirty bit and requests a rebind.
 * executeBindings later drains the dirty bits under the lock, hands only the changed sections to
 * the included bindings that use them, and runs those included bindings in the same pass.
 * Instances come from the inflate and bind factories, which require the layout's root tag.
 */
package com.renvolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvolix.android.R;
import com.renvolix.android.viewmodels.DayDetailViewModel;
import com.renvolix.android.views.widgets.DateNavigator;

public class FragmentDayDetailBinding extends android.databinding.ViewDataBinding {
    /**
     * Seven binding slots in all; the static block declares that the view in slot 1 holds the four
     * included layouts placed in slots 2 to 5.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        new android.databinding.ViewDataBinding.IncludedLayouts(7);
    /**
     * Holds views that have an id but no binding expression; the date navigator is mapped to slot
     * 6 so the constructor can pick it out of the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bits 0 to 3 stand for the four variables and bit 4 for a full refresh; the all-ones start
     * value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private DayDetailViewModel.Activities mActivities;
    private DayDetailViewModel.Graph.Stats mGraphStats;
    private DayDetailViewModel.OtherStats mOtherStats;
    private DayDetailViewModel.Sleep mSleep;
    public final DateNavigator datenavigatorDayDetail;
    private final android.widget.ScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final com.renvolix.android.databinding.ViewDayDetailGraphStatsBinding mboundView11;
    private final com.renvolix.android.databinding.ViewDayDetailOtherStatsBinding mboundView12;
    private final com.renvolix.android.databinding.ViewDayDetailActivitiesBinding mboundView13;
    private final com.renvolix.android.databinding.ViewDayDetailSleepBinding mboundView14;

    static {
        sIncludes.setIncludes(1,
            new String[]{"view_day_detail_graph_stats", "view_day_detail_other_stats", "view_day_detail_activities", "view_day_detail_sleep"},
            new int[]{2,3,4,5},
            new int[]{R.layout.view_day_detail_graph_stats, R.layout.view_day_detail_other_stats, R.layout.view_day_detail_activities, R.layout.view_day_detail_sleep});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.datenavigator_day_detail, 6);
    }

    public FragmentDayDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observable slots, matching registration indices 0 to 3 used by
        // the four setters.
        super(bindingComponent, root, 4);
        // Returns the views indexed by slot, with included layouts already turned into their own
        // binding objects; the casts below rely on the slot numbers declared in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.datenavigatorDayDetail = (DateNavigator) bindings[6];
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.renvolix.android.databinding.ViewDayDetailGraphStatsBinding) bindings[2];
        // Registers the included binding as a child of this one; this binding's executeBindings
        // then drives it through executeBindingsOn.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (com.renvolix.android.databinding.ViewDayDetailOtherStatsBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (com.renvolix.android.databinding.ViewDayDetailActivitiesBinding) bindings[4];
        setContainedBinding(this.mboundView13);
        this.mboundView14 = (com.renvolix.android.databinding.ViewDayDetailSleepBinding) bindings[5];
        setContainedBinding(this.mboundView14);
        setRootTag(root);
        // Starts with everything dirty so the first pass pushes all four values, including null
        // ones, into the included bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment suffices because every mask tested in executeBindings contains
                // 0x10, so this one bit reruns every forward.
                mDirtyFlags = 0x10L;
        }
        // The included bindings keep their own dirty state, so each must be invalidated
        // separately.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivities((DayDetailViewModel.Activities) variable);
        }
        else if (16 == variableId) {
            setGraphStats((DayDetailViewModel.Graph.Stats) variable);
        }
        else if (30 == variableId) {
            setOtherStats((DayDetailViewModel.OtherStats) variable);
        }
        else if (37 == variableId) {
            setSleep((DayDetailViewModel.Sleep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivities(DayDetailViewModel.Activities Activities) {
        // Slot 0 makes later change events from this object arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Activities);
        this.mActivities = Activities;
        synchronized(this) {
            // Bit 0x1 is matched by the 0x11 mask, which feeds activities to both the graph-stats
            // and activities included bindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public DayDetailViewModel.Activities getActivities() {
        return mActivities;
    }
    public void setGraphStats(DayDetailViewModel.Graph.Stats GraphStats) {
        // Slot 1 routes change events from this object to onChangeGraphStats.
        updateRegistration(1, GraphStats);
        this.mGraphStats = GraphStats;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public DayDetailViewModel.Graph.Stats getGraphStats() {
        return mGraphStats;
    }
    public void setOtherStats(DayDetailViewModel.OtherStats OtherStats) {
        // Slot 2 routes change events from this object to onChangeOtherStats.
        updateRegistration(2, OtherStats);
        this.mOtherStats = OtherStats;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public DayDetailViewModel.OtherStats getOtherStats() {
        return mOtherStats;
    }
    public void setSleep(DayDetailViewModel.Sleep Sleep) {
        // Slot 3 routes change events from this object to onChangeSleep.
        updateRegistration(3, Sleep);
        this.mSleep = Sleep;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    public DayDetailViewModel.Sleep getSleep() {
        return mSleep;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivities((DayDetailViewModel.Activities) object, fieldId);
            case 1 :
                return onChangeGraphStats((DayDetailViewModel.Graph.Stats) object, fieldId);
            case 2 :
                return onChangeOtherStats((DayDetailViewModel.OtherStats) object, fieldId);
            case 3 :
                return onChangeSleep((DayDetailViewModel.Sleep) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivities(DayDetailViewModel.Activities Activities, int fieldId) {
        // Only field id 0 marks the section dirty; a change reported for any other field id
        // returns false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeGraphStats(DayDetailViewModel.Graph.Stats GraphStats, int fieldId) {
        // As with activities, only field id 0 sets bit 0x2; other ids are ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeOtherStats(DayDetailViewModel.OtherStats OtherStats, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSleep(DayDetailViewModel.Sleep Sleep, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a setter running during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals so every forwarded value comes from the same read.
        DayDetailViewModel.Activities activities = mActivities;
        DayDetailViewModel.Graph.Stats graphStats = mGraphStats;
        DayDetailViewModel.OtherStats otherStats = mOtherStats;
        DayDetailViewModel.Sleep sleep = mSleep;

        // Each test pairs one variable's bit with the refresh bit 0x10. Example: after only
        // setSleep, dirtyFlags is 0x8, so 0x8 & 0x18 passes and sleep goes to the other-stats and
        // sleep bindings, while 0x12, 0x11 and 0x14 give zero and are skipped.
        if ((dirtyFlags & 0x12L) != 0) {
                    mboundView11.setGraphStats(graphStats);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                    // Activities reach two included layouts, the graph-stats one and the
                    // activities one.
                    mboundView11.setActivities(activities);
                    mboundView13.setActivities(activities);
        }
        if ((dirtyFlags & 0x14L) != 0) {
                    mboundView12.setOtherStats(otherStats);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                    // Sleep likewise reaches two included layouts, the other-stats one and the
                    // sleep one.
                    mboundView12.setSleep(sleep);
                    mboundView14.setSleep(sleep);
        }
        // The included bindings run right after receiving their values, in this same pass, rather
        // than waiting for a separate rebind.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
        executeBindingsOn(mboundView14);
    }
    public static FragmentDayDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDayDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the fragment_day_detail layout into root, attaching it only if
        // attachToRoot is true, and returns this binding for it.
        return android.databinding.DataBindingUtil.<FragmentDayDetailBinding>inflate(inflater, com.renvolix.android.R.layout.fragment_day_detail, root, attachToRoot, bindingComponent);
    }
    public static FragmentDayDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDayDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and maps the result through bind, which checks the root tag.
        return bind(inflater.inflate(com.renvolix.android.R.layout.fragment_day_detail, null, false), bindingComponent);
    }
    public static FragmentDayDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDayDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag identifies the layout this class maps; any other view, or one without a
        // tag, fails with a RuntimeException before any slot is read.
        if (!"layout/fragment_day_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDayDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activities
        flag 1 (0x2L): graphStats
        flag 2 (0x4L): otherStats
        flag 3 (0x8L): sleep
        flag 4 (0x10L): null
    flag mapping end*/
}
