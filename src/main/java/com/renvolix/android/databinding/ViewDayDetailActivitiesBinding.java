/*
 * Binds a DayDetailViewModel.Activities object to a layout holding an add-workout button, two
 * alternative panels and an activity list. Setting the variable, or a change notice from the
 * observed object, sets bits in a dirty mask and requests a rebind. executeBindings later takes
 * and clears that mask, reads workoutCount and canAddManualWorkout, and updates only the views
 * whose bits are set. Static inflate and bind helpers create the binding, and bind first checks
 * the root view's tag.
 */
package com.renvolix.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renvolix.android.R;
import com.renvolix.android.viewmodels.DayDetailViewModel;
import com.renvolix.android.views.widgets.ExpandedListView;

public class ViewDayDetailActivitiesBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The list view is the only view located by its resource id, mapped to slot 4 of the bindings
     * array; it is therefore the one view whose tag is not cleared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.listview_activities, 4);
    }
    // views
    public final ImageButton buttonAddManualWorkout;
    public final LinearLayout layoutActivityNotRecorded;
    public final LinearLayout layoutActivityRecorded;
    public final ExpandedListView listviewActivities;
    private final LinearLayout rootLayout;
    // variables
    private DayDetailViewModel.Activities mActivities;

    /**
     * Bit 0x1 means the activities object was replaced or changed as a whole, 0x2 means field 6
     * changed, 0x4 means field 43 changed, and 0x8 means everything is invalid. Starting at -1
     * keeps every bit set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    public ViewDayDetailActivitiesBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-object slot, the localFieldId 0 that setActivities registers
        // and onFieldChange receives.
        super(bindingComponent, root, 1);
        // The 5 is the number of view slots: index 0 is the root, 1 to 3 are the tagged views and
        // 4 is the list view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonAddManualWorkout = (ImageButton) bindings[1];
        this.buttonAddManualWorkout.setTag(null);
        this.layoutActivityNotRecorded = (LinearLayout) bindings[2];
        this.layoutActivityNotRecorded.setTag(null);
        this.layoutActivityRecorded = (LinearLayout) bindings[3];
        this.layoutActivityRecorded.setTag(null);
        this.listviewActivities = (ExpandedListView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Setting bit 0x8 matters because it lies inside every mask tested in executeBindings
        // (0xf, 0xd, 0xb), so the first pass writes all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing the initial -1 with the single "all
                // invalid" bit.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 1 belongs to this layout; any other id returns false so the caller
            // can tell the variable was not applied.
            case 1 :
                setActivities((DayDetailViewModel.Activities) variable);
                break;
            default :
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setActivities(DayDetailViewModel.Activities activities) {
        // Moves observation in slot 0 from the previous object to the new one, so later property
        // changes arrive through onFieldChange; passing null is accepted.
        updateRegistration(0, activities);
        this.mActivities = activities;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding itself that property 1 changed, then schedules the
        // rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public DayDetailViewModel.Activities getActivities() {
        return mActivities;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActivities((DayDetailViewModel.Activities) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property of the observed object to a dirty bit. Field 6 sets 0x2, which only
     * mask 0xb (button) includes; field 43 sets 0x4, which only mask 0xd (panels) includes; field
     * 0 sets 0x1 and refreshes both. Unknown ids return false and set no bit.
     */
    private boolean onChangeActivities(DayDetailViewModel.Activities activities, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 43: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so a change that arrives while views are
        // being written sets fresh bits for another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int activitiesWorkoutCount = 0;
        int layoutActivityRecordedVISIBLELayoutActivityNotRecordedGONE = 0;
        com.renvolix.android.viewmodels.DayDetailViewModel.Activities activities = mActivities;
        int layoutActivityRecordedGONELayoutActivityNotRecordedVISIBLE = 0;
        boolean activitiesWorkoutCountInt0IsLayoutActivityRecordedVISIBLELayoutActivityNotRecordedGONE = false;
        boolean activitiesWorkoutCountInt0IsLayoutActivityRecordedGONELayoutActivityNotRecordedVISIBLE = false;
        android.graphics.drawable.Drawable buttonAddManualWorkoutButtonAddManualWorkoutAndroidDrawableButtonAddButtonAddDisabled = null;
        boolean activitiesCanAddManualWorkout = false;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                // With a null activities object the count stays 0, so the not-recorded panel shows
                // and the recorded panel hides.
                if (activities != null) {
                    // read activities.workoutCount
                    activitiesWorkoutCount = activities.getWorkoutCount();
                }

                // read activities.workoutCount > 0
                activitiesWorkoutCountInt0IsLayoutActivityRecordedVISIBLELayoutActivityNotRecordedGONE = (activitiesWorkoutCount) > (0);
                // read activities.workoutCount == 0
                activitiesWorkoutCountInt0IsLayoutActivityRecordedGONELayoutActivityNotRecordedVISIBLE = (activitiesWorkoutCount) == (0);

        if((dirtyFlags & 0xdL) != 0) {
            // Example: count 3 gives ">0" true and "==0" false, so the recorded panel is VISIBLE
            // and the not-recorded one GONE. A negative count makes both tests false and hides
            // both panels.
            if(activitiesWorkoutCountInt0IsLayoutActivityRecordedVISIBLELayoutActivityNotRecordedGONE) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

        if((dirtyFlags & 0xdL) != 0) {
            if(activitiesWorkoutCountInt0IsLayoutActivityRecordedGONELayoutActivityNotRecordedVISIBLE) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }

                // read (activities.workoutCount > 0) ? View.VISIBLE : View.GONE
                layoutActivityRecordedVISIBLELayoutActivityNotRecordedGONE = ((activitiesWorkoutCountInt0IsLayoutActivityRecordedVISIBLELayoutActivityNotRecordedGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (activities.workoutCount == 0) ? View.VISIBLE : View.GONE
                layoutActivityRecordedGONELayoutActivityNotRecordedVISIBLE = ((activitiesWorkoutCountInt0IsLayoutActivityRecordedGONELayoutActivityNotRecordedVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0xb is bits 0x8, 0x2 and 0x1: a full invalidation, a new object, or a field 6
            // change.
            if ((dirtyFlags & 0xbL) != 0) {

            // With a null object canAddManualWorkout stays false, giving the disabled drawable and
            // a non-clickable button.
            if (activities != null) {
                // read activities.canAddManualWorkout
                activitiesCanAddManualWorkout = activities.getCanAddManualWorkout();
            }

            if((dirtyFlags & 0xbL) != 0) {
                if(activitiesCanAddManualWorkout) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read activities.canAddManualWorkout ? @drawable/button_add : @drawable/button_add_disabled
            buttonAddManualWorkoutButtonAddManualWorkoutAndroidDrawableButtonAddButtonAddDisabled = (activitiesCanAddManualWorkout) ? (getDrawableFromResource(buttonAddManualWorkout, R.drawable.button_add)) : (getDrawableFromResource(buttonAddManualWorkout, R.drawable.button_add_disabled));
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Clickability and image come from the same flag, so the button never looks enabled
            // while being unclickable or the reverse.
            this.buttonAddManualWorkout.setClickable(activitiesCanAddManualWorkout);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.buttonAddManualWorkout, buttonAddManualWorkoutButtonAddManualWorkoutAndroidDrawableButtonAddButtonAddDisabled);
        }
        // Mask 0xd is bits 0x8, 0x4 and 0x1, so a field 6 change alone never touches the panels.
        if ((dirtyFlags & 0xdL) != 0) {

                this.layoutActivityNotRecorded.setVisibility(layoutActivityRecordedGONELayoutActivityNotRecordedVISIBLE);
                this.layoutActivityRecorded.setVisibility(layoutActivityRecordedVISIBLELayoutActivityNotRecordedGONE);
        }
    }

    public static ViewDayDetailActivitiesBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so custom binding adapters from a supplied component
        // are not applied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewDayDetailActivitiesBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ViewDayDetailActivitiesBinding)DataBindingUtil.<ViewDayDetailActivitiesBinding>inflate(inflater,
            R.layout.view_day_detail_activities, root, attachToRoot, bindingComponent);
    }

    public static ViewDayDetailActivitiesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewDayDetailActivitiesBinding inflate(LayoutInflater inflater,
        DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, which checks the
        // root's tag.
        return bind(inflater.inflate(R.layout.view_day_detail_activities, null, false),
            bindingComponent);
    }

    public static ViewDayDetailActivitiesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewDayDetailActivitiesBinding bind(View view,
        DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other view, including one with no
        // tag, raises a RuntimeException that quotes the tag found.
        if (!"layout/view_day_detail_activities_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDayDetailActivitiesBinding(bindingComponent, view);
    }
}
