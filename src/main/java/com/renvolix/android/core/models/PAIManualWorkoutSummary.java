/*
 * Holds a manually entered workout's activity score, duration, intensity zone and PAI value, and
 * converts it to and from the ManualWorkoutSummary protocol message. toProto maps the local
 * IntensityZone onto the message's enum, divides duration by 60 and narrows PAI to float.
 * fromProto reverses these steps, so a round trip truncates duration to a multiple of 60 and loses
 * double precision in PAI. Instances are made through the Builder, and setTrackedType assigns
 * TrackedType.MANUAL when it is called.
 */
package com.renvolix.android.core.models;

import com.renvolix.android.core.models.base.PaiWorkout;
import com.renvolix.android.core.models.enums.IntensityZone;
import com.renvolix.android.core.models.protomod.ManualWorkoutSummary;

public class PAIManualWorkoutSummary extends PaiWorkout
{
    // P: Properties
    private double activityScore = 0;
    private int duration = 0;
    private IntensityZone intensityZone = IntensityZone.LOW;
    private double pai = 0d;

    // C: Constructors
    private PAIManualWorkoutSummary() { }
    private PAIManualWorkoutSummary(Builder builder) {
        this.activityScore = builder.activityScore;
        this.duration = builder.duration;
        this.intensityZone = builder.intensityZone;
        this.pai = builder.pai;
    }

    // M: Getter/Setters
    public int getDuration() {
        return duration;
    }
    public void setDuration(int duration){
        this.duration = duration;
    }

    public IntensityZone getIntensityZone() {
        return intensityZone;
    }
    public void setIntensityZone(IntensityZone intensityZone) {
        this.intensityZone = intensityZone;
    }

    public double getPai() {
        return pai;
    }
    public void setPai(double pai){
        this.pai = pai;
    }

    public double getActivityScore() {
        return activityScore;
    }
    public void setActivityScore(double activityScore) {
        this.activityScore = activityScore;
    }

    // M: Overrides
    @Override
    protected void setTrackedType() {
        this.trackedType = TrackedType.MANUAL;
    }

    public ManualWorkoutSummary toProto() {

        // The value stays null when the local zone is none of the three constants, for example
        // when it is null, and that null is passed to the message builder.
        ManualWorkoutSummary.IntensityZone intensityZone = null;
        if (getIntensityZone() == IntensityZone.LOW)
        {
            intensityZone = ManualWorkoutSummary.IntensityZone.LOW;
        }
        else if (getIntensityZone() == IntensityZone.MEDIUM)
        {
            intensityZone = ManualWorkoutSummary.IntensityZone.MEDIUM;
        }
        else if (getIntensityZone() == IntensityZone.HIGH)
        {
            intensityZone = ManualWorkoutSummary.IntensityZone.HIGH;
        }

        // Integer division truncates the duration: 150 becomes 2 and 59 becomes 0. PAI is cast
        // from double to float.
        return new ManualWorkoutSummary.Builder()
                .activity_score(getActivityScore())
                .duration_minutes(getDuration() / 60) // Seconds -> Minutes
                .intensity_zone(intensityZone)
                .pai((float)getPai())
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the four fields declared in this class are compared; no superclass state takes
        // part.
        if (o == null || getClass() != o.getClass()) return false;

        PAIManualWorkoutSummary that = (PAIManualWorkoutSummary) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // agrees with the doubleToLongBits hashing below.
        if (Double.compare(that.activityScore, activityScore) != 0) return false;
        if (duration != that.duration) return false;
        if (Double.compare(that.pai, pai) != 0) return false;
        return intensityZone == that.intensityZone;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(activityScore);
        // The 64-bit pattern is folded into an int by XORing its upper and lower halves.
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + duration;
        result = 31 * result + (intensityZone != null ? intensityZone.hashCode() : 0);
        temp = Double.doubleToLongBits(pai);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "PAIManualWorkoutSummary{" +
                "activityScore=" + activityScore +
                ", duration=" + duration +
                ", intensityZone=" + intensityZone +
                ", pai=" + pai +
                "} " + super.toString();
    }

    // M: Statics
    public static PAIManualWorkoutSummary fromProto(ManualWorkoutSummary manualWorkoutSummary) {

        // A message zone that matches none of the three constants leaves this null. Because the
        // builder stores it as given, the null replaces the LOW default.
        IntensityZone intensityZone = null;
        if (manualWorkoutSummary.intensity_zone == ManualWorkoutSummary.IntensityZone.LOW)
        {
            intensityZone = IntensityZone.LOW;
        }
        else if (manualWorkoutSummary.intensity_zone == ManualWorkoutSummary.IntensityZone.MEDIUM)
        {
            intensityZone = IntensityZone.MEDIUM;
        }
        else if (manualWorkoutSummary.intensity_zone == ManualWorkoutSummary.IntensityZone.HIGH)
        {
            intensityZone = IntensityZone.HIGH;
        }

        // duration_minutes and pai are unboxed here, so a message missing either one throws a
        // NullPointerException. For example, 3 minutes becomes a duration of 180, and the float
        // PAI is widened back to double.
        return new Builder()
                .activityScore(manualWorkoutSummary.activity_score)
                .duration(manualWorkoutSummary.duration_minutes.intValue() * 60) // Minutes -> Seconds
                .intensityZone(intensityZone)
                .pai(manualWorkoutSummary.pai.floatValue())
                .build();
    }

    // C: Builder
    public static final class Builder {
        /**
         * These defaults match the model's own field defaults, so any setter that is skipped
         * leaves the same value a no-argument instance would have.
         */
        private double activityScore = 0;
        private int duration = 0;
        private IntensityZone intensityZone = IntensityZone.LOW;
        private double pai = 0d;

        public Builder(){}

        public Builder activityScore(double activityScore)
        {
            this.activityScore = activityScore;

            return this;
        }

        public Builder duration(int duration)
        {
            this.duration = duration;

            return this;
        }

        public Builder intensityZone(IntensityZone intensityZone)
        {
            // No null check is made, so a null zone reaches the model and toProto then sends a
            // null zone.
            this.intensityZone = intensityZone;

            return this;
        }

        public Builder pai(double pai)
        {
            this.pai = pai;

            return this;
        }

        public PAIManualWorkoutSummary build()
        {
            return new PAIManualWorkoutSummary(this);
        }
    }
}
