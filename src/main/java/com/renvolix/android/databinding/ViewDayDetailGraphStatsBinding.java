/*
 * Binds a day-detail stats layout to two observable view-model objects, one for activities and one
 * for graph statistics, and pushes their values into progress bars, text views and a badge.
 * Setters and property-change callbacks never touch views directly. Each one only ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads just the properties whose bits are set, formats them with string resources,
 * and writes only the affected views. The static inflate and bind factories create the binding,
 * and the constructor calls invalidateAll so the first pass fills every view.
 */
package com.renvolix.android.databinding;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvolix.android.R;
import com.renvolix.android.utils.ConvertUtils;

/**
 * Bit meanings in mDirtyFlags are shared across the class: 0x1 is the activities object, 0x2 the
 * graph stats object, 0x4 the manual-workout flag, 0x8 through 0x4000 the single stats properties,
 * and 0x8000 a full invalidate that every view-writing mask in executeBindings includes.
 */
public class ViewDayDetailGraphStatsBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of the four views that take no bound values to their slots, 16 to 19, in the
     * array mapBindings returns; slots 0 to 15 hold the views located through their layout tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textview_label_low, 16);
        sViewsWithIds.put(R.id.textview_label_mod, 17);
        sViewsWithIds.put(R.id.textview_label_high, 18);
        sViewsWithIds.put(R.id.layout_earned_today, 19);
    }
    // views
    public final android.widget.LinearLayout layoutBadge;
    public final android.widget.LinearLayout layoutEarnedToday;
    /**
     * Kept private, so callers reach the root through the base class rather than this field.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ProgressBar progressbarHigh;
    public final android.widget.ProgressBar progressbarLow;
    public final android.widget.ProgressBar progressbarMod;
    public final android.widget.TextView textviewBadgeAsterisk;
    public final com.renvolix.android.views.BaseLineTextView textviewBadgePaiPoints;
    public final android.widget.TextView textviewDurationHigh;
    public final android.widget.TextView textviewDurationLow;
    public final android.widget.TextView textviewDurationMod;
    public final android.widget.TextView textviewEarnedPaiPoints;
    public final android.widget.TextView textviewEarnedPointsDate;
    public final android.widget.TextView textviewLabelHigh;
    public final android.widget.TextView textviewLabelLow;
    public final android.widget.TextView textviewLabelMod;
    public final android.widget.TextView textviewManuallyAddedDisclaimer;
    public final android.widget.TextView textviewPaiPointsHigh;
    public final android.widget.TextView textviewPaiPointsLow;
    public final android.widget.TextView textviewPaiPointsMod;
    // variables
    private com.renvolix.android.viewmodels.DayDetailViewModel.Activities mActivities;
    /**
     * Both variables may be null; the setters accept null and executeBindings then falls back to
     * zero, false or null defaults.
     */
    private com.renvolix.android.viewmodels.DayDetailViewModel.Graph.Stats mGraphStats;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8000.
     */
    private long mDirtyFlags = -1;
    public ViewDayDetailGraphStatsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 tells the base class to track two observable local fields, ids 0 and 1, which
        // setActivities and setGraphStats register through updateRegistration.
        super(bindingComponent, root, 2);
        // Collects the 20 views of the layout into one array; each cast below relies on the slot
        // the layout assigns, so a view of another type at that slot would fail the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.layoutBadge = (android.widget.LinearLayout) bindings[12];
        // Clears the tag once the view is stored; the label views and layoutEarnedToday at slots
        // 16 to 19 are located by ID and keep their tags.
        this.layoutBadge.setTag(null);
        this.layoutEarnedToday = (android.widget.LinearLayout) bindings[19];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressbarHigh = (android.widget.ProgressBar) bindings[7];
        this.progressbarHigh.setTag(null);
        this.progressbarLow = (android.widget.ProgressBar) bindings[1];
        this.progressbarLow.setTag(null);
        this.progressbarMod = (android.widget.ProgressBar) bindings[4];
        this.progressbarMod.setTag(null);
        this.textviewBadgeAsterisk = (android.widget.TextView) bindings[13];
        this.textviewBadgeAsterisk.setTag(null);
        this.textviewBadgePaiPoints = (com.renvolix.android.views.BaseLineTextView) bindings[14];
        this.textviewBadgePaiPoints.setTag(null);
        this.textviewDurationHigh = (android.widget.TextView) bindings[9];
        this.textviewDurationHigh.setTag(null);
        this.textviewDurationLow = (android.widget.TextView) bindings[3];
        this.textviewDurationLow.setTag(null);
        this.textviewDurationMod = (android.widget.TextView) bindings[6];
        this.textviewDurationMod.setTag(null);
        this.textviewEarnedPaiPoints = (android.widget.TextView) bindings[10];
        this.textviewEarnedPaiPoints.setTag(null);
        this.textviewEarnedPointsDate = (android.widget.TextView) bindings[11];
        this.textviewEarnedPointsDate.setTag(null);
        this.textviewLabelHigh = (android.widget.TextView) bindings[18];
        this.textviewLabelLow = (android.widget.TextView) bindings[16];
        this.textviewLabelMod = (android.widget.TextView) bindings[17];
        this.textviewManuallyAddedDisclaimer = (android.widget.TextView) bindings[15];
        this.textviewManuallyAddedDisclaimer.setTag(null);
        this.textviewPaiPointsHigh = (android.widget.TextView) bindings[8];
        this.textviewPaiPointsHigh.setTag(null);
        this.textviewPaiPointsLow = (android.widget.TextView) bindings[2];
        this.textviewPaiPointsLow.setTag(null);
        this.textviewPaiPointsMod = (android.widget.TextView) bindings[5];
        this.textviewPaiPointsMod.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full bind; until executeBindings runs, the views show their layout
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x8000 alone satisfies every view-writing mask
                // in executeBindings, so older bits would add nothing.
                mDirtyFlags = 0x8000L;
        }
        // Queues the pass rather than running it here, so several invalidations in a row lead to
        // one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, even a lone property bit, counts as pending until executeBindings
            // clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                setActivities((com.renvolix.android.viewmodels.DayDetailViewModel.Activities) variable);
                break;
            case 16 :
                setGraphStats((com.renvolix.android.viewmodels.DayDetailViewModel.Graph.Stats) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setActivities(com.renvolix.android.viewmodels.DayDetailViewModel.Activities Activities) {
        // Registers the new object for property-change callbacks under local field id 0, so its
        // later changes come back through onFieldChange with that id.
        updateRegistration(0, Activities);
        this.mActivities = Activities;
        synchronized(this) {
            // 0x1 is part of mask 0x8005, so the next pass recomputes the manual-workout
            // visibility; a null object leaves the flag false and both views INVISIBLE.
            mDirtyFlags |= 0x1L;
        }
        // Announces the change under id 1 to observers of this binding, then queues a rebind
        // instead of binding at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.renvolix.android.viewmodels.DayDetailViewModel.Activities getActivities() {
        return mActivities;
    }
    public void setGraphStats(com.renvolix.android.viewmodels.DayDetailViewModel.Graph.Stats GraphStats) {
        // Same pattern under local field id 1; bit 0x2 is in every graph-stats mask, so a new
        // stats object refreshes every stats view, and a null one shows zero values, a score of 0
        // and a null earned label.
        updateRegistration(1, GraphStats);
        this.mGraphStats = GraphStats;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public com.renvolix.android.viewmodels.DayDetailViewModel.Graph.Stats getGraphStats() {
        return mGraphStats;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches a property change by the local field id given to updateRegistration; an
        // unknown id returns false, so nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeActivities((com.renvolix.android.viewmodels.DayDetailViewModel.Activities) object, fieldId);
            case 1 :
                return onChangeGraphStats((com.renvolix.android.viewmodels.DayDetailViewModel.Graph.Stats) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivities(com.renvolix.android.viewmodels.DayDetailViewModel.Activities ActivitiesObj, int fieldId) {
        // Field id 0 stands for a change of the whole object, so it marks the same bit as
        // assigning a new object.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // hasAddedManualWorkout
        if (fieldId == 17) {
            // Bit 0x4 is also in mask 0x8005, so only the asterisk and disclaimer visibility are
            // recomputed; returning true lets the base class schedule the rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other properties of the activities object do not affect this layout, so false skips the
        // rebind.
        return false;
    }
    private boolean onChangeGraphStats(com.renvolix.android.viewmodels.DayDetailViewModel.Graph.Stats GraphStatsObj, int fieldId) {
        // Whole-object change; 0x2 is in every graph-stats mask, so all stats views are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // durationHigh
        else if (fieldId == 11) {
            // Each property id below sets its own bit. For example, durationHigh id 11 sets 0x800,
            // which among the inner masks only 0x8802 contains, so just textviewDurationHigh is
            // rebuilt.
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // durationLow
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // durationMedium
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // earnedLabel
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // earnedPaiPoints
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // paiGainHigh
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // paiGainLow
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // paiGainMedium
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // progressHigh
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // progressLow
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // progressMedium
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // totalPaiPoints
        else if (fieldId == 39) {
            // totalPaiPoints sets 0x4000, found in mask 0xc002, which drives both the badge number
            // and its background drawable.
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // Ids not listed, such as those between 15 and 31, are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the field under the lock, so a change that arrives during
        // the pass sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals start at the values used when a view model is null or its block is skipped:
        // zero for numbers, null for strings and drawables, false for flags.
        java.lang.String paiGainHighText = null;
        java.lang.String earnedPaiPointsText = null;
        java.lang.String intScore = null;
        int mGraphStatsEarnedPaiPoints = 0;
        android.graphics.drawable.Drawable badgeBackground = null;
        android.graphics.drawable.Drawable badgeBackgroundBelow100 = null;
        java.lang.String durationHighText = null;
        java.lang.String durationMediumText = null;
        java.lang.String durationLowText = null;
        int mGraphStatsProgressHigh = 0;
        int mGraphStatsPaiGainHigh = 0;
        int mGraphStatsDurationHigh = 0;
        java.lang.String paiGainMediumText = null;
        java.lang.String paiGainLowText = null;
        // Read once into a local, so a setter running meanwhile cannot swap the object between the
        // null check and the read.
        com.renvolix.android.viewmodels.DayDetailViewModel.Activities mActivities = this.mActivities;
        boolean mActivitiesHasAddedManualWorkout = false;
        java.lang.String mGraphStatsEarnedLabel = null;
        int mGraphStatsProgressLow = 0;
        int mGraphStatsDurationLow = 0;
        int mGraphStatsProgressMedium = 0;
        int mGraphStatsTotalPaiPoints = 0;
        com.renvolix.android.viewmodels.DayDetailViewModel.Graph.Stats mGraphStats = this.mGraphStats;
        int mGraphStatsPaiGainLow = 0;
        int manualWorkoutVisibility = 0;
        int mGraphStatsPaiGainMedium = 0;
        boolean totalPaiPointsAtLeast100 = false;
        int mGraphStatsDurationMedium = 0;

        // Mask 0x8005 means a full invalidate, a new activities object, or a changed
        // manual-workout flag. INVISIBLE rather than GONE keeps the space of both views in the
        // layout when the flag is false.
        if ((dirtyFlags & 0x8005L) != 0) {

                if (mActivities != null) {
                    // read activities.hasAddedManualWorkout
                    mActivitiesHasAddedManualWorkout = mActivities.getHasAddedManualWorkout();
                }
            if((dirtyFlags & 0x8005L) != 0) {
                if(mActivitiesHasAddedManualWorkout) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                // read activities.hasAddedManualWorkout ? View.VISIBLE : View.INVISIBLE
                manualWorkoutVisibility = ((mActivitiesHasAddedManualWorkout) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // 0xfffa is every bit from 0x2 through 0x8000 except 0x4, so this block runs for any
        // graph-stats change or a full invalidate; each inner mask is one property bit plus 0x8000
        // and 0x2.
        if ((dirtyFlags & 0xfffaL) != 0) {


            if ((dirtyFlags & 0x8402L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.paiGainHigh
                        mGraphStatsPaiGainHigh = mGraphStats.getPaiGainHigh();
                    }

                    // The same day_detail_pai_format string formats all four PAI numbers, here and
                    // for earned, low and medium, each with the int as its only argument.
                    paiGainHighText = java.lang.String.format(textviewPaiPointsHigh.getResources().getString(R.string.day_detail_pai_format), mGraphStatsPaiGainHigh);
            }
            if ((dirtyFlags & 0x9002L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.earnedPaiPoints
                        mGraphStatsEarnedPaiPoints = mGraphStats.getEarnedPaiPoints();
                    }

                    earnedPaiPointsText = java.lang.String.format(textviewEarnedPaiPoints.getResources().getString(R.string.day_detail_pai_format), mGraphStatsEarnedPaiPoints);
            }
            if ((dirtyFlags & 0x8802L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.durationHigh
                        mGraphStatsDurationHigh = mGraphStats.getDurationHigh();
                    }

                    // The duration is passed with localized hour and minute symbols; the
                    // conversion to text happens in ConvertUtils.
                    durationHighText = ConvertUtils.convertSecondsToDuration(mGraphStatsDurationHigh, textviewDurationHigh.getResources().getString(R.string.day_detail_hour_symbol), textviewDurationHigh.getResources().getString(R.string.day_detail_minute_symbol));
            }
            if ((dirtyFlags & 0x8102L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.durationMedium
                        mGraphStatsDurationMedium = mGraphStats.getDurationMedium();
                    }

                    durationMediumText = ConvertUtils.convertSecondsToDuration(mGraphStatsDurationMedium, textviewDurationMod.getResources().getString(R.string.day_detail_hour_symbol), textviewDurationMod.getResources().getString(R.string.day_detail_minute_symbol));
            }
            // 0xc002 also covers the badge, so the score text and the 100-point test are computed
            // together; for example, a total of 45 gives "45" and false.
            if ((dirtyFlags & 0xc002L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.totalPaiPoints
                        mGraphStatsTotalPaiPoints = mGraphStats.getTotalPaiPoints();
                    }

                    intScore = java.lang.String.valueOf(mGraphStatsTotalPaiPoints);
                totalPaiPointsAtLeast100 = (mGraphStatsTotalPaiPoints) >= (100);
            // A total under 100 sets 0x40000, the bit that makes the later section choose between
            // the blue and amber drawables.
            if((dirtyFlags & 0xc002L) != 0) {
                if(totalPaiPointsAtLeast100) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            }
            // Progress values need no formatting and go straight to setProgress further down.
            if ((dirtyFlags & 0x800aL) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.progressLow
                        mGraphStatsProgressLow = mGraphStats.getProgressLow();
                    }
            }
            if ((dirtyFlags & 0x8012L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.paiGainLow
                        mGraphStatsPaiGainLow = mGraphStats.getPaiGainLow();
                    }

                    paiGainLowText = java.lang.String.format(textviewPaiPointsLow.getResources().getString(R.string.day_detail_pai_format), mGraphStatsPaiGainLow);
            }
            // The earned label arrives as a finished string from the view model and is shown as it
            // is.
            if ((dirtyFlags & 0xa002L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.earnedLabel
                        mGraphStatsEarnedLabel = mGraphStats.getEarnedLabel();
                    }
            }
            if ((dirtyFlags & 0x8202L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.progressHigh
                        mGraphStatsProgressHigh = mGraphStats.getProgressHigh();
                    }
            }
            if ((dirtyFlags & 0x8082L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.paiGainMedium
                        mGraphStatsPaiGainMedium = mGraphStats.getPaiGainMedium();
                    }

                    paiGainMediumText = java.lang.String.format(textviewPaiPointsMod.getResources().getString(R.string.day_detail_pai_format), mGraphStatsPaiGainMedium);
            }
            if ((dirtyFlags & 0x8042L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.progressMedium
                        mGraphStatsProgressMedium = mGraphStats.getProgressMedium();
                    }
            }
            if ((dirtyFlags & 0x8022L) != 0) {

                    if (mGraphStats != null) {
                        // read graphStats.durationLow
                        mGraphStatsDurationLow = mGraphStats.getDurationLow();
                    }

                    durationLowText = ConvertUtils.convertSecondsToDuration(mGraphStatsDurationLow, textviewDurationLow.getResources().getString(R.string.day_detail_hour_symbol), textviewDurationLow.getResources().getString(R.string.day_detail_minute_symbol));
            }
        }
        // Runs only when the total is under 100, using the total read in the 0xc002 block earlier
        // in this same pass: 45 is at least 30 and gets heptagon_blue, while 12 gets
        // heptagon_amber.
        if ((dirtyFlags & 0x40000L) != 0) {

                boolean totalPaiPointsAtLeast30 = (mGraphStatsTotalPaiPoints) >= (30);
            if((dirtyFlags & 0x40000L) != 0) {
                if(totalPaiPointsAtLeast30) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                if(totalPaiPointsAtLeast30) {
                        badgeBackgroundBelow100 = getDrawableFromResource(layoutBadge, R.drawable.heptagon_blue);
                }
                else {
                        badgeBackgroundBelow100 = getDrawableFromResource(layoutBadge, R.drawable.heptagon_amber);
                }
        }
        // For a total of 120 the green drawable is chosen and badgeBackgroundBelow100 stays null,
        // since the section that sets it did not run.
        if ((dirtyFlags & 0xc002L) != 0) {

                // green at 100 or more, otherwise blue at 30 or more, otherwise amber
                badgeBackground = ((totalPaiPointsAtLeast100) ? (getDrawableFromResource(layoutBadge, R.drawable.heptagon_green)) : (badgeBackgroundBelow100));
        }
        // Views are written only after all values are computed, and each write uses the same mask
        // as the block that computed its value, so a view keeps a default only when its view model
        // is null.
        if ((dirtyFlags & 0xc002L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutBadge, badgeBackground);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textviewBadgePaiPoints, intScore);
        }
        // The raw progress value is passed on; ProgressBar itself clamps it to its own range.
        if ((dirtyFlags & 0x8202L) != 0) {

            this.progressbarHigh.setProgress(mGraphStatsProgressHigh);
        }
        if ((dirtyFlags & 0x800aL) != 0) {

            this.progressbarLow.setProgress(mGraphStatsProgressLow);
        }
        if ((dirtyFlags & 0x8042L) != 0) {

            this.progressbarMod.setProgress(mGraphStatsProgressMedium);
        }
        // Both views share one visibility, so the asterisk on the badge and the disclaimer always
        // appear or hide together.
        if ((dirtyFlags & 0x8005L) != 0) {

            this.textviewBadgeAsterisk.setVisibility(manualWorkoutVisibility);
            this.textviewManuallyAddedDisclaimer.setVisibility(manualWorkoutVisibility);
        }
        if ((dirtyFlags & 0x8802L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textviewDurationHigh, durationHighText);
        }
        if ((dirtyFlags & 0x8022L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textviewDurationLow, durationLowText);
        }
        if ((dirtyFlags & 0x8102L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textviewDurationMod, durationMediumText);
        }
        if ((dirtyFlags & 0x9002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textviewEarnedPaiPoints, earnedPaiPointsText);
        }
        if ((dirtyFlags & 0xa002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textviewEarnedPointsDate, mGraphStatsEarnedLabel);
        }
        if ((dirtyFlags & 0x8402L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textviewPaiPointsHigh, paiGainHighText);
        }
        if ((dirtyFlags & 0x8012L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textviewPaiPointsLow, paiGainLowText);
        }
        if ((dirtyFlags & 0x8082L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textviewPaiPointsMod, paiGainMediumText);
        }
    }
    /**
     * Variants without a component use the default one from DataBindingUtil; this one and the next
     * can attach the new view to root.
     */
    public static ViewDayDetailGraphStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDayDetailGraphStatsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewDayDetailGraphStatsBinding)DataBindingUtil.<ViewDayDetailGraphStatsBinding>inflate(inflater, com.renvolix.android.R.layout.view_day_detail_graph_stats, root, attachToRoot, bindingComponent);
    }
    public static ViewDayDetailGraphStatsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDayDetailGraphStatsBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container's layout params apply, then passes through
        // bind and its tag check.
        return bind(inflater.inflate(com.renvolix.android.R.layout.view_day_detail_graph_stats, null, false), bindingComponent);
    }
    public static ViewDayDetailGraphStatsBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewDayDetailGraphStatsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag compared here; a view whose root has any other
        // tag, such as one from a different layout, throws before the constructor runs.
        if (!"layout/view_day_detail_graph_stats_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the first full bind.
        return new ViewDayDetailGraphStatsBinding(bindingComponent, view);
    }
}
