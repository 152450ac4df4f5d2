/*
 * Stores one day's activity as a datastore document whose id is the base id plus a
 * "::daily::yyyy-MM-dd" suffix. The calorie, distance and step totals are never set directly:
 * addIncrements merges incoming cadence increments, drops duplicates, sorts them ascending and
 * recomputes all three sums from the whole list. The static finders read the document from
 * CouchStore by date or by raw id. The findOrCreate helpers fall back to building a new model
 * through the Builder when the lookup returns null.
 */
package com.renvolix.android.core.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.core.models.base.BaseRecordModel;
import com.renvolix.android.core.models.base.DatastoreModel;
import com.renvolix.android.core.models.data.sync.CadenceIncrement;
import com.renvolix.android.core.models.enums.ModelType;
import com.renvolix.android.core.utils.Internals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public class DailyRecordModel extends BaseRecordModel
{
    // P: Properties
    private DateTime date = DateTime.now();
    private int calories = 0;
    private int distance = 0;
    private int steps = 0;
    /**
     * addIncrements keeps this list sorted ascending and free of duplicates, and the three totals
     * above are always sums over it.
     */
    private List<CadenceIncrement> increments = new ArrayList<>();

    // C: Constructor
    public DailyRecordModel(){
        super();
    }

    // C: Builder
    private DailyRecordModel(Builder builder) {
        super(builder);

        // createById never sets a date, so such a model carries the builder's default of the
        // current time rather than the day encoded in its id.
        this.date = builder.date;
        // This goes through addIncrements rather than a plain assignment, so the totals are
        // computed from the builder's increments during construction.
        this.addIncrements(builder.increments);

        // Exceptions
        if (this.date == null) { throw new IllegalStateException("date cannot be null or empty"); }
        // When no id was supplied, one is derived from the date; a record for any day gets the
        // base id followed by ::daily:: and that day as yyyy-MM-dd.
        if (Internals.isEmpty(this.docId)) { this.docId = generateDocId(); }
        if (Internals.isEmpty(this.docId)) { throw new IllegalStateException("docId cannot be null or empty"); }
    }


    // M: Internals
    @Override protected String generateDocId(){
        // This must produce the same string as docId(DateTime), or find(date) could not locate
        // records whose id was generated here.
        return super.generateDocId() + docPostfix(this.date);
    }

    // M: Getters
    public DateTime getDate() {
        return date;
    }

    public int getSteps() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }

    public List<CadenceIncrement> getIncrements() {
        // The view is read-only, so callers cannot change the list behind the totals. It wraps the
        // list that exists now, and a later addIncrements swaps in a new list that an earlier view
        // will not show.
        return Collections.unmodifiableList(increments);
    }
    /**
     * The argument must be non-null, because addAll throws on null. An empty list leaves the
     * increments unchanged but still re-sorts them and recomputes the totals.
     */
    public void addIncrements(List<CadenceIncrement> cadenceIncrements) {
        increments.addAll(cadenceIncrements);

        // Duplicates are dropped through a HashSet, which relies on CadenceIncrement's equals and
        // hashCode. The set loses order, so the sort below is required. For example, existing [a,
        // b] plus incoming [b, c] becomes {a, b, c} and is then sorted.
        Set<CadenceIncrement> hs = new HashSet<>();
        hs.addAll(increments);
        increments = new ArrayList<>(hs);
        Collections.sort(increments, CadenceIncrement.ASCENDING_COMPARATOR);

        // The sums restart at zero and run over the full list, so adding an increment that is
        // already present does not double-count it.
        int calsum = 0, distsum = 0, stepsum = 0;
        for (CadenceIncrement i : increments){
            calsum += i.getCalories();
            distsum += i.getDistance();
            stepsum += i.getSteps();
        }

        calories = calsum;
        distance = distsum;
        steps = stepsum;
    }
    // M: Overrides
    @Override
    public boolean equals(Object o) {
        // All fields are compared, including the increments. Because the list is always
        // deduplicated and sorted, two records given the same increments in a different order
        // compare equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        DailyRecordModel model = (DailyRecordModel) o;

        if (calories != model.calories) return false;
        if (distance != model.distance) return false;
        if (steps != model.steps) return false;
        if (date != null ? !date.equals(model.date) : model.date != null) return false;
        return increments != null ? increments.equals(model.increments) : model.increments == null;

    }

    @Override
    public int hashCode() {
        // This uses the same fields as equals, so equal records hash alike.
        int result = super.hashCode();
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + calories;
        result = 31 * result + distance;
        result = 31 * result + steps;
        result = 31 * result + (increments != null ? increments.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DailyRecordModel{" +
                "date=" + date +
                ", calories=" + calories +
                ", distance=" + distance +
                ", steps=" + steps +
                ", increments=" + increments +
                "} " + super.toString();
    }

    // M: Static Internals
    private static String docPostfix(DateTime date){
        // The Joda pattern keeps only the calendar day in the date's own zone, so every time
        // within that day maps to the same suffix.
        return "::daily::" + date.toString("yyyy-MM-dd");
    }

    // M: Static Getters
    @NonNull public static String docId(DateTime date) {
        // This matches generateDocId's composition, so the id can be computed without building a
        // model; find uses it for lookups.
        return DailyRecordModel.baseDocId() + DailyRecordModel.docPostfix(date);
    }

    // M: Static Factories
    @NonNull public static DailyRecordModel create(DateTime date) {
        // The docId is set explicitly, so the constructor skips generateDocId. The date still has
        // to be set so that the model's date matches its id.
        return new Builder()
                .docId(docId(date))
                .date(date)
                .build();
    }

    @NonNull public static DailyRecordModel createById(String docId) {
        // No date is set here, so the model takes the builder's current-time default, whatever day
        // the id names.
        return new Builder().docId(docId).build();
    }

    // M: Static Finders
    @Nullable public static DailyRecordModel find(DateTime date) {
        // Returns null when CouchStore has no document under the computed id.
        return CouchStore.get(docId(date), DailyRecordModel.class);
    }

    @Nullable public static DailyRecordModel findById(String docId) {
        return CouchStore.get(docId, DailyRecordModel.class);
    }

    // M: Static Compound
    @NonNull public static DailyRecordModel findOrCreate(DateTime date){
        // A model created here has only been built, not stored; nothing in this method writes it
        // to CouchStore.
        DailyRecordModel model = DailyRecordModel.find(date);

        if (model == null) {
            model = DailyRecordModel.create(date);
        }

        return model;
    }

    @NonNull public static DailyRecordModel findOrCreateById(String docId){
        DailyRecordModel model = DailyRecordModel.findById(docId);

        if (model == null) {
            model = DailyRecordModel.createById(docId);
        }

        return model;
    }

    // C: Builder
    public static final class Builder extends DatastoreModel.Builder<DailyRecordModel.Builder> {
        // P: Properties
        private DateTime date = DateTime.now();
        /**
         * These are copied into the model through addIncrements, where they are deduplicated and
         * summed.
         */
        private List<CadenceIncrement> increments = new ArrayList<>();

        // C: Constructor
        public Builder(){
            // The constructor tags every builder with ModelType.DailyRecord before any other
            // setter runs.
            this.modelType(ModelType.DailyRecord);
        }
        public DailyRecordModel.Builder date(@NonNull DateTime date){
            // Null is rejected at set time, so the model constructor's null check only fires if
            // this setter was bypassed.
            if (date == null)
            { throw new IllegalArgumentException("date cannot be null or empty"); }

            this.date = date;

            return this;
        }

        public Builder increments(List<CadenceIncrement> increments) {
            // The list is copied, so later changes to the caller's list do not reach the builder.
            // A null argument throws from the ArrayList constructor.
            this.increments = new ArrayList<>(increments);
            return this;
        }

        public DailyRecordModel build(){
            return new DailyRecordModel(this);
        }
    }
}
