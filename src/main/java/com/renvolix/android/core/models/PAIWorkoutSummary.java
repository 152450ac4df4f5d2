/*
 * Holds one workout's summary numbers as a PaiWorkout subclass tagged REGULAR: start and end
 * epochs, activity score, overall and per-intensity PAI, seconds at each intensity, and steps,
 * distance and calories. Instances come from the nested Builder, from a WorkoutSummary proto
 * through createFromProto, or reflectively through the private no-argument constructor when
 * unparceled. populateFromProto overwrites an existing instance in place, and
 * getProtoWorkoutSummary converts back to a proto. equals and hashCode cover the fourteen local
 * fields only, not trackedType or anything inherited. The @Parcel annotation ties the class to
 * PAIWorkoutSummary$$Parcelable, which reads and writes these fields by their string names.
 */
package com.renvolix.android.core.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.renvolix.android.core.models.base.PaiWorkout;
import com.renvolix.android.core.models.protomod.WorkoutSummary;

import org.parceler.Parcel;

@Parcel
public class PAIWorkoutSummary extends PaiWorkout {

    /**
     * PAIWorkoutSummary$$Parcelable looks these field names up as strings. Renaming one therefore
     * breaks parceling at run time rather than at compile time.
     */
    private double activityScore = 0;
    private int epochEnd = 0;
    private int epochStart = 0;
    private int highIntensityDuration = 0;
    private double highIntensityPai = 0;
    private int lowIntensityDuration = 0;
    private double lowIntensityPai = 0;
    private int mediumIntensityDuration = 0;
    private double mediumIntensityPai = 0;
    private double pai = 0;
    private int zeroIntensityDuration = 0;
    private int steps = 0;
    private int distance = 0;
    private int calories = 0;

    /**
     * Because this constructor is private, code outside the class reaches it only by reflection,
     * as the Parcelable's read does before setting each field.
     */
    private PAIWorkoutSummary(){
        super();
    }

    /**
     * Copies every value held by the builder. The builder carries no trackedType, so that field is
     * not set here.
     */
    private PAIWorkoutSummary(Builder builder){
        super();
        this.activityScore = builder.activityScore;
        this.epochEnd = builder.epochEnd;
        this.epochStart = builder.epochStart;
        this.highIntensityDuration = builder.highIntensityDuration;
        this.highIntensityPai = builder.highIntensityPai;
        this.lowIntensityDuration = builder.lowIntensityDuration;
        this.lowIntensityPai = builder.lowIntensityPai;
        this.mediumIntensityDuration = builder.mediumIntensityDuration;
        this.mediumIntensityPai = builder.mediumIntensityPai;
        this.pai = builder.pai;
        this.zeroIntensityDuration = builder.zeroIntensityDuration;
        this.steps = builder.steps;
        this.distance = builder.distance;
        this.calories = builder.calories;
    }

    public int getEpochStart() {
        return epochStart;
    }

    public void setEpochStart(int epochStart) {
        this.epochStart = epochStart;
    }

    public int getEpochEnd() {
        return epochEnd;
    }

    public void setEpochEnd(int epochEnd) {
        this.epochEnd = epochEnd;
    }

    public double getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(double activityScore) {
        this.activityScore = activityScore;
    }

    public double getPai() {
        return pai;
    }

    public void setPai(double pai) {
        this.pai = pai;
    }

    public int getZeroIntensityDuration() {
        return zeroIntensityDuration;
    }

    public void setZeroIntensityDuration(int zeroIntensityDuration) {
        this.zeroIntensityDuration = zeroIntensityDuration;
    }

    public int getLowIntensityDuration() {
        return lowIntensityDuration;
    }

    public void setLowIntensityDuration(int lowIntensityDuration) {
        this.lowIntensityDuration = lowIntensityDuration;
    }

    public int getMediumIntensityDuration() {
        return mediumIntensityDuration;
    }

    public void setMediumIntensityDuration(int mediumIntensityDuration) {
        this.mediumIntensityDuration = mediumIntensityDuration;
    }

    public int getHighIntensityDuration() {
        return highIntensityDuration;
    }

    public void setHighIntensityDuration(int highIntensityDuration) {
        this.highIntensityDuration = highIntensityDuration;
    }

    public double getLowIntensityPai() {
        return lowIntensityPai;
    }

    public void setLowIntensityPai(double lowIntensityPai) {
        this.lowIntensityPai = lowIntensityPai;
    }

    public double getMediumIntensityPai() {
        return mediumIntensityPai;
    }

    public void setMediumIntensityPai(double mediumIntensityPai) {
        this.mediumIntensityPai = mediumIntensityPai;
    }

    public double getHighIntensityPai() {
        return highIntensityPai;
    }

    public void setHighIntensityPai(double highIntensityPai) {
        this.highIntensityPai = highIntensityPai;
    }

    public int getSteps(){
        return steps;
    }

    public void setSteps(int steps){
        this.steps = steps;
    }

    public int getDistance(){
        return distance;
    }

    public void setDistance(int distance){
        this.distance = distance;
    }

    public int getCalories(){
        return calories;
    }

    public void setCalories(int calories){
        this.calories = calories;
    }

    /**
     * Pins this subclass's trackedType to REGULAR. A parcel round trip still overwrites the field
     * with whatever name was written.
     */
    @Override
    protected void setTrackedType(){
        this.trackedType = PaiWorkout.TrackedType.REGULAR;
    }

    @JsonIgnore
    public WorkoutSummary getProtoWorkoutSummary() {
        return new WorkoutSummary.Builder().epoch_start(getEpochStart())
                .epoch_end(getEpochEnd())
                .activity_score(getActivityScore())
                .pai((float)getPai())
                .zero_intensity_duration_seconds(getZeroIntensityDuration())
                .low_intensity_duration_seconds(getLowIntensityDuration())
                .medium_intensity_duration_seconds(getMediumIntensityDuration())
                .high_intensity_duration_seconds(getHighIntensityDuration())
                .low_intensity_pai((float)getLowIntensityPai())
                .medium_intensity_pai((float)getMediumIntensityPai())
                .high_intensity_pai((float)getHighIntensityPai())
                .build();
    }

    @Override
    public int hashCode(){

        // Each double folds its 64-bit pattern into an int by XOR-ing the high and low halves,
        // which matches the bitwise view of Double.compare in equals. 0.0 gives 0, and 1.0 (bits
        // 0x3FF0000000000000) gives 0x3FF00000. Ints are then mixed in with the usual
        // multiply-by-31, and overflow wraps silently.
        long temp = Double.doubleToLongBits(activityScore);
        int result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + epochEnd;
        result = 31 * result + epochStart;
        result = 31 * result + (int)(highIntensityDuration);
        temp = Double.doubleToLongBits(highIntensityPai);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int)(lowIntensityDuration);
        temp = Double.doubleToLongBits(lowIntensityPai);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int)(mediumIntensityDuration);
        temp = Double.doubleToLongBits(mediumIntensityPai);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(pai);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int)(zeroIntensityDuration);
        result = 31 * result + (int)(calories);
        result = 31 * result + (int)(steps);
        result = 31 * result + (int)(distance);

        return result;
    }

    @Override
    public boolean equals(Object o){
        if (this == o) return true;
        // getClass rather than instanceof means an instance of a subclass never equals a
        // PAIWorkoutSummary, even when every field is identical.
        if (o == null || getClass() != o.getClass()) return false;

        PAIWorkoutSummary that = (PAIWorkoutSummary)o;

        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with the bit-based hash.
        if (Double.compare(that.activityScore, activityScore) != 0) return false;
        if(epochEnd != that.epochEnd) return false;
        if(epochStart != that.epochStart) return false;
        if(highIntensityDuration != that.highIntensityDuration) return false;
        if(Double.compare(that.highIntensityPai, highIntensityPai) != 0) return false;
        if(lowIntensityDuration != that.lowIntensityDuration) return false;
        if(Double.compare(that.lowIntensityPai, lowIntensityPai) != 0) return false;
        if(mediumIntensityDuration != that.mediumIntensityDuration) return false;
        if(Double.compare(that.mediumIntensityPai, mediumIntensityPai) != 0) return false;
        if(Double.compare(that.pai, pai) != 0) return false;
        if(zeroIntensityDuration != that.zeroIntensityDuration) return false;
        if(steps != that.steps) return false;
        if(distance != that.distance) return false;

        return calories == that.calories;
    }

    @Override
    public String toString(){
        // The inherited toString is appended after the closing brace, so the output shows the
        // local fields first and then the superclass text.
        final StringBuffer sb = new StringBuffer("PAIWorkoutSummary{");
        sb.append("activityScore=").append(activityScore);
        sb.append(", epochEnd=").append(epochEnd);
        sb.append(", epochStart=").append(epochStart);
        sb.append(", highIntensityDuration=").append(highIntensityDuration);
        sb.append(", highIntensityPai=").append(highIntensityPai);
        sb.append(", lowIntensityDuration=").append(lowIntensityDuration);
        sb.append(", lowIntensityPai=").append(lowIntensityPai);
        sb.append(", mediumIntensityDuration=").append(mediumIntensityDuration);
        sb.append(", mediumIntensityPai=").append(mediumIntensityPai);
        sb.append(", pai=").append(pai);
        sb.append(", zeroIntensityDuration=").append(zeroIntensityDuration);
        sb.append(", calories=").append(calories);
        sb.append(", steps=").append(steps);
        sb.append(", distance=").append(distance);
        sb.append("} ").append(super.toString());

        return sb.toString();
    }

    /**
     * Every field starts at 0, so any value left unset builds as 0. Each setter returns the same
     * builder for chaining, and later calls overwrite earlier ones.
     */
    public static final class Builder {
        private double activityScore = 0;
        private int epochEnd = 0;
        private int epochStart = 0;
        private int highIntensityDuration = 0;
        private double highIntensityPai = 0;
        private int lowIntensityDuration = 0;
        private double lowIntensityPai = 0;
        private int mediumIntensityDuration = 0;
        private double mediumIntensityPai = 0;
        private double pai = 0;
        private int zeroIntensityDuration = 0;
        private int steps = 0;
        private int distance = 0;
        private int calories = 0;

        public Builder activityScore(double val) {
            activityScore = val;
            return this;
        }

        public Builder epochEnd(int val) {
            epochEnd = val;
            return this;
        }

        public Builder epochStart(int val) {
            epochStart = val;
            return this;
        }

        public Builder highIntensityDuration(int val) {
            highIntensityDuration = val;
            return this;
        }

        public Builder highIntensityPai(double val) {
            highIntensityPai = val;
            return this;
        }

        public Builder lowIntensityDuration(int val) {
            lowIntensityDuration = val;
            return this;
        }

        public Builder lowIntensityPai(double val) {
            lowIntensityPai = val;
            return this;
        }

        public Builder mediumIntensityDuration(int val) {
            mediumIntensityDuration = val;
            return this;
        }

        public Builder mediumIntensityPai(double val) {
            mediumIntensityPai = val;
            return this;
        }

        public Builder pai(double val) {
            pai = val;
            return this;
        }

        public Builder zeroIntensityDuration(int val) {
            zeroIntensityDuration = val;
            return this;
        }

        public Builder steps(int val){
            steps = val;
            return this;
        }

        public Builder distance(int val){
            distance = val;
            return this;
        }

        public Builder calories(int val){
            calories = val;
            return this;
        }

        /**
         * Each call produces a new instance from the builder's current values, so one builder can
         * stamp out several summaries.
         */
        public PAIWorkoutSummary build() {
            return new PAIWorkoutSummary(this);
        }
    }

    /**
     * Proto PAI values are read through floatValue and widened to double, so they keep only float
     * precision. A null PAI field would throw NullPointerException at the floatValue call. Fields
     * this chain never sets keep the builder's default of 0.
     */
    public static PAIWorkoutSummary createFromProto(WorkoutSummary workoutSummary){
        return new Builder()
                .activityScore((workoutSummary.activity_score))
                .epochEnd(workoutSummary.epoch_end)
                .epochStart(workoutSummary.epoch_start)
                .activityScore(workoutSummary.activity_score)
                .highIntensityDuration(workoutSummary.high_intensity_duration_seconds)
                .highIntensityPai(workoutSummary.high_intensity_pai.floatValue())
                .lowIntensityDuration(workoutSummary.low_intensity_duration_seconds)
                .lowIntensityPai(workoutSummary.low_intensity_pai.floatValue())
                .mediumIntensityDuration(workoutSummary.medium_intensity_duration_seconds)
                .mediumIntensityPai(workoutSummary.medium_intensity_pai.floatValue())
                .pai(workoutSummary.pai.floatValue())
                .zeroIntensityDuration(workoutSummary.zero_intensity_duration_seconds).build();
    }

    /**
     * Overwrites in place only the activity score, the four intensity durations and the four PAI
     * values; every other field, including both epochs, keeps its current value. The PAI values
     * pass through floatValue, with the same rounding and null behaviour as in createFromProto.
     */
    public void populateFromProto(WorkoutSummary workout){
        this.activityScore = workout.activity_score;
        this.highIntensityDuration = workout.high_intensity_duration_seconds;
        this.highIntensityPai = workout.high_intensity_pai.floatValue();
        this.lowIntensityDuration = workout.low_intensity_duration_seconds;
        this.lowIntensityPai = workout.low_intensity_pai.floatValue();
        this.mediumIntensityDuration = workout.medium_intensity_duration_seconds;
        this.mediumIntensityPai = workout.medium_intensity_pai.floatValue();
        this.pai = workout.pai.floatValue();
        this.zeroIntensityDuration = workout.zero_intensity_duration_seconds;
    }
}
