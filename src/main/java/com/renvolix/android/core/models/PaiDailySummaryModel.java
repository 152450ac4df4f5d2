/*
 * Holds one day's PAI and heart-rate figures as a stored document and converts it to and from the
 * DailySummary protobuf message. The document id ends in '::paidaily::' plus the day formatted as
 * yyyy-MM-dd, so each day maps to one id. Instances come from the Builder, from fromProto, or from
 * the static finders; findOrCreate looks the id up in CouchStore and falls back to create, which
 * seeds gender and heart rates from the profile. populateFromProto refreshes an existing instance
 * in place, while toProto builds a new message whose date is taken from the document id rather
 * than the date field. getRoundedIntensityZoneGain turns the three fractional zone gains into
 * whole numbers that add up to the truncated daily PAI.
 */
package com.renvolix.android.core.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.renvolix.android.core.managers.CouchStore;
import com.renvolix.android.core.models.base.DatastoreModel;
import com.renvolix.android.core.models.data.IntensityZoneGain;
import com.renvolix.android.core.models.enums.Gender;
import com.renvolix.android.core.models.enums.ModelType;
import com.renvolix.android.core.models.enums.Source;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.core.models.protomod.ManualWorkoutSummary;
import com.renvolix.android.core.models.protomod.WorkoutSummary;
import com.renvolix.android.core.utils.Internals;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

/**
 * Extends DatastoreModel, so docId, owner and model type come through the base Builder; equals and
 * hashCode consult the base class before the fields declared here.
 */
public class PaiDailySummaryModel extends DatastoreModel {
    /**
     * Default for the no-argument constructor is midnight of the current day in the default zone;
     * the Builder's default is the current instant without truncation.
     */
    private DateTime date = DateTime.now().withTimeAtStartOfDay();
    /**
     * Kept as the raw string from the message and parsed by getUpdatedAt on each call; an empty
     * value makes getUpdatedAt return a fixed fallback instant.
     */
    private String updatedAt = "";

    /**
     * May be null when a Builder was given null; toProto then passes null for updated_by.
     */
    private Source updatedBy;
    private Gender gender;
    private int numberOfHrsUsed;
    /**
     * Seconds, as mapped from the zero_intensity_duration_seconds field; the low, medium and high
     * durations below use the same unit.
     */
    private int zeroIntensityDuration;
    private double dailyActivityScore;
    private double accumulatedActivityScore;
    private int averageRestingHeartRate;

    /**
     * Maps to the message's accumulated_pai, while dailyPAI maps to daily_pai; both are doubles
     * here but are narrowed to float in toProto.
     */
    private double totalPAI;
    private double dailyPAI;

    /**
     * Each zone pairs a duration with the PAI gained in it; getRoundedIntensityZoneGain checks the
     * durations for values above zero to decide which zone absorbs the rounding error.
     */
    private int lowDuration;
    private double lowPAIGain;

    private int mediumDuration;
    private double mediumPAIGain;

    private int highDuration;
    private double highPAIGain;

    /**
     * Copied straight to and from the message's low, medium and high bpm_limit fields; nothing in
     * this class checks their order.
     */
    private int lowIntensityBPMLimit;
    private int mediumIntensityBPMLimit;
    private int highIntensityBPMLimit;

    /**
     * The Builder defaults these to 210 and 70; create replaces them with the profile's values.
     */
    private int maxHeartRate;
    private int restingHeartRate;

    /**
     * Non-null by default, but the setters and the Builder store whatever list reference they
     * receive without copying; equals and hashCode tolerate null.
     */
    private List<PAIManualWorkoutSummary> manualWorkouts = new ArrayList<>();
    private List<PAIWorkoutSummary> workouts = new ArrayList<>();

    /**
     * Leaves every field at its declared default and does not touch docId; only the Builder path
     * guarantees a non-empty id.
     */
    @SuppressWarnings("unused")
    public PaiDailySummaryModel() {
    }

    /**
     * Copies every Builder value, sharing the Builder's list instances, then derives docId from
     * the date when the Builder supplied none.
     */
    private PaiDailySummaryModel(Builder builder) {
        super(builder);
        date = builder.date;
        updatedAt = builder.updatedAt;
        updatedBy = builder.updatedBy;
        gender = builder.gender;
        numberOfHrsUsed = builder.numberOfHrsUsed;
        zeroIntensityDuration = builder.zeroIntensityDuration;
        dailyActivityScore = builder.dailyActivityScore;
        accumulatedActivityScore = builder.accumulatedActivityScore;
        averageRestingHeartRate = builder.averageRestingHeartRate;
        totalPAI = builder.totalPAI;
        dailyPAI = builder.dailyPAI;
        lowDuration = builder.lowDuration;
        lowPAIGain = builder.lowPAIGain;
        mediumDuration = builder.mediumDuration;
        mediumPAIGain = builder.mediumPAIGain;
        highDuration = builder.highDuration;
        highPAIGain = builder.highPAIGain;
        lowIntensityBPMLimit = builder.lowIntensityBPMLimit;
        mediumIntensityBPMLimit = builder.mediumIntensityBPMLimit;
        highIntensityBPMLimit = builder.highIntensityBPMLimit;
        maxHeartRate = builder.maxHeartRate;
        restingHeartRate = builder.restingHeartRate;
        workouts = builder.workouts;
        manualWorkouts = builder.manualWorkouts;
        // The date has already been copied by this point, so generateDocId appends the requested
        // day; deriving the id before the copies would use the field's default day instead.
        if (Internals.isEmpty(docId)) {
            docId = generateDocId();
        }
        // Fails fast so that no instance is built without a document id.
        if (Internals.isEmpty(docId)) {
            throw new IllegalStateException("docId cannot be null or empty");
        }
    }

    /**
     * Appends '::paidaily::' and the yyyy-MM-dd day to the base id, the same suffix the static
     * docId(DateTime) adds to baseDocId().
     */
    @Override protected String generateDocId() {
        return super.generateDocId() + docPostfix(date);
    }


    public DateTime getDate() {
        return date;
    }

    /**
     * Changes only the field; docId keeps the day it was built with, and toProto reports the
     * docId's day, logging a warning when the two differ.
     */
    public void setDate(DateTime date) {
        this.date = date;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getNumberOfHrsUsed() {
        return numberOfHrsUsed;
    }

    public int getZeroIntensityDuration() {
        return zeroIntensityDuration;
    }

    public Source getUpdatedBy() {
        return updatedBy;
    }

    /**
     * Parses updatedAt with the pattern yyyy-MM-dd'T'HH:mm:ssZZ, where ZZ is an offset written
     * with a colon such as +01:00; an empty string yields a fixed instant at offset -5 hours
     * instead. A non-empty string in any other format makes DateTime.parse throw
     * IllegalArgumentException.
     */
    @Override @Nullable public DateTime getUpdatedAt() {
        return Internals.isEmpty(updatedAt) ? new DateTime(2011, 1, 5, 21, 57, 0, 0, DateTimeZone.forOffsetHours(-5)) :
                DateTime.parse(updatedAt, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ"));
    }

    public double getDailyActivityScore() {
        return dailyActivityScore;
    }

    public double getAccumulatedActivityScore() {
        return accumulatedActivityScore;
    }

    public void setAccumulatedActivityScore(double accumulatedActivityScore) {
        this.accumulatedActivityScore = accumulatedActivityScore;
    }

    public int getAverageRestingHeartRate() {
        return averageRestingHeartRate;
    }

    /**
     * Returns the live list, so changes made by a caller also change this model and anything else
     * sharing the list.
     */
    public List<PAIManualWorkoutSummary> getManualWorkouts() {
        return manualWorkouts;
    }

    public void setManualWorkouts(List<PAIManualWorkoutSummary> mManualWorkouts) {
        manualWorkouts = mManualWorkouts;
    }

    public List<PAIWorkoutSummary> getWorkouts() {
        return workouts;
    }

    public void setWorkouts(List<PAIWorkoutSummary> mWorkouts) {
        workouts = mWorkouts;
    }

    public double getTotalPAI() {
        return totalPAI;
    }

    public double getDailyPAI() {
        return dailyPAI;
    }

    /**
     * Only dailyPAI changes; the zone gains stay as they are, so getRoundedIntensityZoneGain
     * pushes any new difference onto a single zone.
     */
    public void setDailyPAI(double dailyPAI) {
        this.dailyPAI = dailyPAI;
    }

    public int getLowDuration() {
        return lowDuration;
    }

    public double getLowPAIGain() {
        return lowPAIGain;
    }

    public int getMediumDuration() {
        return mediumDuration;
    }

    public double getMediumPAIGain() {
        return mediumPAIGain;
    }

    public int getHighDuration() {
        return highDuration;
    }

    public double getHighPAIGain() {
        return highPAIGain;
    }

    public int getLowIntensityBPMLimit() {
        return lowIntensityBPMLimit;
    }

    public int getMediumIntensityBPMLimit() {
        return mediumIntensityBPMLimit;
    }

    public int getHighIntensityBPMLimit() {
        return highIntensityBPMLimit;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getRestingHeartRate() {
        return restingHeartRate;
    }

    /**
     * Floors each zone gain, compares their sum with the truncated daily PAI, and adds the whole
     * difference to one zone so the three returned ints add up to (int) dailyPAI. For gains 2.7,
     * 3.6 and 1.9 with dailyPAI 9.4, the floors are 2, 3 and 1 (sum 6), so the error is 9 - 6 = 3;
     * if highDuration is above zero, the result is 2, 3 and 4, which adds up to 9.
     */
    public IntensityZoneGain getRoundedIntensityZoneGain() {
        // The rounding error between the daily PAI and the summed zone gains is added to the
        // highest zone that has any duration.
        double p_lowPAIGain = Math.floor(lowPAIGain);
        double p_mediumPAIGain = Math.floor(mediumPAIGain);
        double p_highPAIGain = Math.floor(highPAIGain);
        double p_sumGain = p_lowPAIGain + p_mediumPAIGain + p_highPAIGain;
        // Both sides are truncated to int before subtracting, so a fractional daily PAI such as
        // 9.4 counts as 9.
        int error = (int) this.dailyPAI - (int) p_sumGain;

        // The int casts truncate toward zero, which matches the floors above for non-negative
        // gains.
        int low = (int) this.lowPAIGain;
        int medium = (int) this.mediumPAIGain;
        int high = (int) this.highPAIGain;

        // When no zone has a positive duration, the error still goes to high, so the total still
        // matches. The error can also be negative: dailyPAI 5 with floors summing to 6 lowers the
        // chosen zone by 1.
        if (error != 0) {
            if (highDuration > 0) {
                high += error;
            } else if (mediumDuration > 0) {
                medium += error;
            } else if (lowDuration > 0) {
                low += error;

            } else {
                high += error;

            }
        }

        return new IntensityZoneGain(low, medium, high);
    }


    //
    // CouchDB / WebAPI / protomod functions
    //


    public void populateFromProto(DailySummary dailySummary) {
        // Overwrites every scalar field in place from the message; unlike fromProto, it leaves
        // docId unchanged, so a message for a different day changes date without renaming the
        // document.
        accumulatedActivityScore = dailySummary.accumulated_activity_score;
        averageRestingHeartRate = dailySummary.average_resting_heart_rate;
        dailyActivityScore = dailySummary.activity_score;
        dailyPAI = dailySummary.daily_pai;
        // Parses the message's yyyy-MM-dd day as midnight in the default zone; an unparseable
        // string throws, leaving the fields above already overwritten.
        date = DateTime.parse(dailySummary.date, DateTimeFormat.forPattern("yyyy-MM-dd"));
        // Any gender other than MALE, including an unset one, maps to FEMALE.
        gender = (dailySummary.gender == DailySummary.Gender.MALE ? Gender.MALE : Gender.FEMALE);
        highPAIGain = dailySummary.high_intensity_pai;
        highDuration = dailySummary.high_intensity_duration_seconds;
        highIntensityBPMLimit = dailySummary.high_bpm_limit;
        lowDuration = dailySummary.low_intensity_duration_seconds;
        lowIntensityBPMLimit = dailySummary.low_bpm_limit;
        lowPAIGain = dailySummary.low_intensity_pai;
        maxHeartRate = dailySummary.maximum_heart_rate;
        mediumDuration = dailySummary.medium_intensity_duration_seconds;
        mediumIntensityBPMLimit = dailySummary.medium_bpm_limit;
        mediumPAIGain = dailySummary.medium_intensity_pai;
        numberOfHrsUsed = dailySummary.number_of_hrs_used;
        restingHeartRate = dailySummary.resting_heart_rate;
        totalPAI = dailySummary.accumulated_pai;
        updatedAt = dailySummary.updated_at;
        // Any update source other than MOBILE maps to SERVER.
        updatedBy = (dailySummary.updated_by == DailySummary.UpdateSource.MOBILE ? Source.MOBILE : Source.SERVER);
        zeroIntensityDuration = dailySummary.zero_intensity_duration_seconds;

        // Manual workouts are replaced wholesale by fresh objects converted from the message,
        // without the distinct filtering that fromProto applies.
        manualWorkouts = Stream.of(dailySummary.manual_workouts).map(PAIManualWorkoutSummary::fromProto).collect(
                Collectors.toList());
        // Automatic workouts are not replaced: each existing one is matched to the first message
        // workout with the same epoch start and refreshed from it. Message workouts with no local
        // match are ignored, and local workouts with no match keep their old values.
        for (int x = 0; x < workouts.size(); x++) {
            PAIWorkoutSummary w = workouts.get(x);
            int workoutEpochStart = w.getEpochStart();
            for (int y = 0; y < dailySummary.workouts.size(); y++) {
                WorkoutSummary proto = dailySummary.workouts.get(y);
                // The message's boxed epoch_start is unboxed with intValue() and compared to the
                // local start as an int.
                if (proto.epoch_start.intValue() == workoutEpochStart) {
                    Timber.i("Adding calculated workout values: %s", proto.toString());
                    w.populateFromProto(proto);
                    // Stops at the first match, so a later message workout with the same start is
                    // never applied.
                    break;
                }
            }
        }
    }

    /**
     * Builds a new message from the current fields and the converted workout lists; the date comes
     * from the document id whenever its trailing day parses.
     */
    @NonNull public DailySummary toProto() {
        List<WorkoutSummary> protoWorkoutSummaries = new ArrayList<>();
        for (PAIWorkoutSummary p : workouts) {
            protoWorkoutSummaries.add(p.getProtoWorkoutSummary());
        }

        List<ManualWorkoutSummary> protoManualWorkoutSummaries = new ArrayList<>();
        for (PAIManualWorkoutSummary m : manualWorkouts) {
            protoManualWorkoutSummaries.add(m.toProto());
        }

        String shortStoredDate = date.toString("yyyy-MM-dd");

        String shortDateForPai;
        try {
            // Takes the last ten characters of docId, the length of the pattern string; an id
            // shorter than that throws StringIndexOutOfBoundsException, which the catch below
            // handles.
            shortDateForPai = docId.substring(docId.length() - "yyyy-MM-dd".length());
            // Parsed only to check that the suffix is a valid day; the parsed value is discarded.
            DateTime.parse(shortDateForPai, DateTimeFormat.forPattern("yyyy-MM-dd"));
            // A mismatch is only logged; the docId's day still goes into the message, so it names
            // the day the document is stored under.
            if (!shortDateForPai.equals(shortStoredDate)) {
                Timber.w("Stored date (%s) and docID date (%s) do not match", shortStoredDate, shortDateForPai);
            }
        } catch (Exception e) {
            Timber.e("Could not parse DocID trailing characters for shortDate - using stored date %s instead: %s",
                    shortStoredDate, Log.getStackTraceString(e));
            // Falls back to the date field when the id carries no parseable day.
            shortDateForPai = shortStoredDate;
        }

        // PAI and zone gains narrow from double to float here, so a round trip through the message
        // can change their last digits; updated_at is passed as the raw string, which is null if
        // the Builder never set it.
        DailySummary build = new DailySummary.Builder()
                .date(shortDateForPai)
                .number_of_hrs_used(numberOfHrsUsed)
                .average_resting_heart_rate(averageRestingHeartRate)
                .resting_heart_rate(restingHeartRate)
                .maximum_heart_rate(maxHeartRate)
                .gender(gender == Gender.MALE ? DailySummary.Gender.MALE : DailySummary.Gender.FEMALE)
                .activity_score(dailyActivityScore)
                .accumulated_activity_score(accumulatedActivityScore)
                .daily_pai((float) dailyPAI)
                .accumulated_pai((float) totalPAI)
                .zero_intensity_duration_seconds(zeroIntensityDuration)
                .low_intensity_duration_seconds(lowDuration)
                .medium_intensity_duration_seconds(mediumDuration)
                .high_intensity_duration_seconds(highDuration)
                .low_intensity_pai((float) lowPAIGain)
                .medium_intensity_pai((float) mediumPAIGain)
                .high_intensity_pai((float) highPAIGain)
                .low_bpm_limit(lowIntensityBPMLimit)
                .medium_bpm_limit(mediumIntensityBPMLimit)
                .high_bpm_limit(highIntensityBPMLimit)
                .workouts(protoWorkoutSummaries)
                .manual_workouts(protoManualWorkoutSummaries)
                .updated_at(updatedAt)
                .updated_by(updatedBy != null ? getUpdatedBy() == Source.MOBILE ? DailySummary.UpdateSource.MOBILE : DailySummary.UpdateSource.SERVER : null)
                .build();
        return build;
    }


    /**
     * Compares every field declared here after the base-class check; doubles go through
     * Double.compare, so NaN equals NaN and 0.0 differs from -0.0, consistent with the
     * doubleToLongBits hashing below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        PaiDailySummaryModel that = (PaiDailySummaryModel) o;

        if (Double.compare(that.accumulatedActivityScore, accumulatedActivityScore) != 0) return false;
        if (averageRestingHeartRate != that.averageRestingHeartRate) return false;
        if (Double.compare(that.dailyActivityScore, dailyActivityScore) != 0) return false;
        if (Double.compare(that.dailyPAI, dailyPAI) != 0) return false;
        if (highDuration != that.highDuration) return false;
        if (highIntensityBPMLimit != that.highIntensityBPMLimit) return false;
        if (Double.compare(that.highPAIGain, highPAIGain) != 0) return false;
        if (lowDuration != that.lowDuration) return false;
        if (lowIntensityBPMLimit != that.lowIntensityBPMLimit) return false;
        if (Double.compare(that.lowPAIGain, lowPAIGain) != 0) return false;
        if (maxHeartRate != that.maxHeartRate) return false;
        if (mediumDuration != that.mediumDuration) return false;
        if (mediumIntensityBPMLimit != that.mediumIntensityBPMLimit) return false;
        if (Double.compare(that.mediumPAIGain, mediumPAIGain) != 0) return false;
        if (numberOfHrsUsed != that.numberOfHrsUsed) return false;
        if (restingHeartRate != that.restingHeartRate) return false;
        if (Double.compare(that.totalPAI, totalPAI) != 0) return false;
        if (zeroIntensityDuration != that.zeroIntensityDuration) return false;
        // Joda's DateTime.equals also compares the chronology, including the zone, so the same
        // instant held in two zones makes the models unequal.
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (gender != that.gender) return false;
        if (updatedBy != that.updatedBy) return false;
        // Lists are compared element by element in order, using the elements' own equals.
        if (manualWorkouts != null ? !manualWorkouts.equals(that.manualWorkouts) : that.manualWorkouts != null)
            return false;
        if (workouts != null ? !workouts.equals(that.workouts) : that.workouts != null) return false;
        return updatedAt != null ? updatedAt.equals(that.updatedAt) : that.updatedAt == null;

    }

    /**
     * Converts both start-of-day values to java.util.Date, so only instants are compared. "Now"
     * uses the default zone and date uses its own, so a date held in another zone can fail to
     * match even on the same calendar day.
     */
    public boolean isToday() {
        return DateTime.now().withTimeAtStartOfDay().toDate().equals(date.withTimeAtStartOfDay().toDate());
    }

    /**
     * Mixes in the same fields that equals checks, folding each double's 64-bit pattern by xoring
     * its high and low halves, so models that are equal hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(accumulatedActivityScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + averageRestingHeartRate;
        temp = Double.doubleToLongBits(dailyActivityScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(dailyPAI);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + highDuration;
        result = 31 * result + highIntensityBPMLimit;
        temp = Double.doubleToLongBits(highPAIGain);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + lowDuration;
        result = 31 * result + lowIntensityBPMLimit;
        temp = Double.doubleToLongBits(lowPAIGain);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + maxHeartRate;
        result = 31 * result + mediumDuration;
        result = 31 * result + mediumIntensityBPMLimit;
        temp = Double.doubleToLongBits(mediumPAIGain);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + numberOfHrsUsed;
        result = 31 * result + restingHeartRate;
        temp = Double.doubleToLongBits(totalPAI);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (updatedBy != null ? updatedBy.hashCode() : 0);
        result = 31 * result + zeroIntensityDuration;
        result = 31 * result + (manualWorkouts != null ? manualWorkouts.hashCode() : 0);
        result = 31 * result + (workouts != null ? workouts.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        return result;
    }

    /**
     * Quotes only updatedAt and appends the base class's toString after the closing brace.
     */
    @Override public String toString() {
        return "PaiDailySummaryModel{" +
                "accumulatedActivityScore=" + accumulatedActivityScore +
                ", averageRestingHeartRate=" + averageRestingHeartRate +
                ", dailyActivityScore=" + dailyActivityScore +
                ", dailyPAI=" + dailyPAI +
                ", date=" + date +
                ", gender=" + gender +
                ", highDuration=" + highDuration +
                ", highIntensityBPMLimit=" + highIntensityBPMLimit +
                ", highPAIGain=" + highPAIGain +
                ", lowDuration=" + lowDuration +
                ", lowIntensityBPMLimit=" + lowIntensityBPMLimit +
                ", lowPAIGain=" + lowPAIGain +
                ", maxHeartRate=" + maxHeartRate +
                ", mediumDuration=" + mediumDuration +
                ", mediumIntensityBPMLimit=" + mediumIntensityBPMLimit +
                ", mediumPAIGain=" + mediumPAIGain +
                ", numberOfHrsUsed=" + numberOfHrsUsed +
                ", restingHeartRate=" + restingHeartRate +
                ", totalPAI=" + totalPAI +
                ", updatedBy=" + updatedBy +
                ", zeroIntensityDuration=" + zeroIntensityDuration +
                ", manualWorkouts=" + manualWorkouts +
                ", workouts=" + workouts +
                ", updatedAt='" + updatedAt + '\'' +
                "} " + super.toString();
    }

    public String toShortString() {
        return "PaiDailySummaryModel:" +
                "date=" + date +
                ", dailyPAI=" + dailyPAI +
                ", # Hrs=" + numberOfHrsUsed +
                ", totalPAI=" + totalPAI;
    }

    /**
     * Formats the day in the date's own zone, so two DateTimes for the same instant in different
     * zones can give different suffixes and therefore different ids.
     */
    private static String docPostfix(DateTime date) {
        return "::paidaily::" + date.toString("yyyy-MM-dd");
    }

    /**
     * Lets callers compute a day's id without building a model; find and create both key on it.
     */
    @NonNull public static String docId(DateTime date) {
        return baseDocId() + docPostfix(date);
    }

    /**
     * Builds a model for the given day with gender and both heart rates taken from
     * ProfileModel.findOrCreate(); every PAI value starts at the Builder's zero, and nothing here
     * writes to CouchStore.
     */
    @NonNull public static PaiDailySummaryModel create(DateTime date) {
        ProfileModel profile = ProfileModel.findOrCreate();
        return new PaiDailySummaryModel.Builder()
                .docId(docId(date))
                .docOwner(docOwner())
                .date(date)
                .gender(profile.getGender())
                .restingHeartRate(profile.getRestingHeartRate())
                .maxHeartRate(profile.getMaxHeartRate())
                .build();
    }

    /**
     * Any exception from CouchStore.get is swallowed and reported as null, so callers cannot tell
     * a failed lookup from a null result; findOrCreate creates a fresh model in both cases.
     */
    @Nullable public static PaiDailySummaryModel find(DateTime date) {
        try {
            return CouchStore.get(docId(date), PaiDailySummaryModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike find, this lets exceptions from CouchStore.get propagate to the caller.
     */
    @Nullable public static PaiDailySummaryModel findById(String docId) {
        return CouchStore.get(docId, PaiDailySummaryModel.class);
    }

    /**
     * Never returns null: a missing or failed lookup yields a new, unsaved-here model for that
     * day.
     */
    @NonNull public static PaiDailySummaryModel findOrCreate(DateTime date) {
        PaiDailySummaryModel paiDailySummary = find(date);
        if (paiDailySummary == null) {
            paiDailySummary = create(date);
        }
        return paiDailySummary;
    }

    /**
     * Returns one model per day, newest first: index 0 is today at midnight and index days-1 is
     * that many days earlier. Zero days gives an empty list, and a negative count throws
     * IllegalArgumentException from the ArrayList constructor.
     */
    @NonNull public static List<PaiDailySummaryModel> findOrCreateMany(int days) {
        List<PaiDailySummaryModel> paiData = new ArrayList<>(days);
        // Read once so every day is counted back from the same instant, even if the loop runs
        // across midnight.
        DateTime now = DateTime.now();
        for (int d = 0; d < days; d++) {
            DateTime date = now.withTimeAtStartOfDay().minusDays(d);
            paiData.add(findOrCreate(date));
        }

        return paiData;
    }

    /**
     * Each model goes through toProto, so every message's date is the day in its model's docId.
     */
    @NonNull public static List<DailySummary> findOrCreateProtos(int days) {
        return Stream
                .of(findOrCreateMany(days))
                .map(PaiDailySummaryModel::toProto)
                .collect(Collectors.toList());
    }

    /**
     * Builds a new model rather than updating one, deriving docId from the message's day and the
     * current owner. Unlike populateFromProto, it converts automatic workouts too and drops
     * duplicates from both lists via distinct(), which relies on the element types' equals and
     * hashCode.
     */
    @NonNull
    public static PaiDailySummaryModel fromProto(DailySummary dailySummary) {
        // The day is parsed in the default zone, and docId is built from the same value, so date
        // and docId agree.
        DateTime date = DateTime.parse(dailySummary.date, DateTimeFormat.forPattern("yyyy-MM-dd"));

        return new PaiDailySummaryModel.Builder()
                .docId(docId(date))
                .docOwner(docOwner())
                .accumulatedActivityScore(dailySummary.accumulated_activity_score)
                .averageRestingHeartRate(dailySummary.average_resting_heart_rate)
                .dailyActivityScore(dailySummary.activity_score)
                .dailyPAI(dailySummary.daily_pai)
                .date(date)
                .gender(dailySummary.gender == DailySummary.Gender.MALE ? Gender.MALE : Gender.FEMALE)
                .highPAIGain(dailySummary.high_intensity_pai)
                .highDuration(dailySummary.high_intensity_duration_seconds)
                .highIntensityBPMLimit(dailySummary.high_bpm_limit)
                .lowDuration(dailySummary.low_intensity_duration_seconds)
                .lowIntensityBPMLimit(dailySummary.low_bpm_limit)
                .lowPAIGain(dailySummary.low_intensity_pai)
                .maxHeartRate(dailySummary.maximum_heart_rate)
                .mediumDuration(dailySummary.medium_intensity_duration_seconds)
                .mediumIntensityBPMLimit(dailySummary.medium_bpm_limit)
                .mediumPAIGain(dailySummary.medium_intensity_pai)
                .numberOfHrsUsed(dailySummary.number_of_hrs_used)
                .restingHeartRate(dailySummary.resting_heart_rate)
                .totalPAI(dailySummary.accumulated_pai)
                .updatedAt(dailySummary.updated_at)
                .updatedBy(dailySummary.updated_by == DailySummary.UpdateSource.MOBILE ? Source.MOBILE : Source.SERVER)
                .zeroIntensityDuration(dailySummary.zero_intensity_duration_seconds)
                .manualWorkouts(Stream.of(dailySummary.manual_workouts).map(PAIManualWorkoutSummary::fromProto).distinct().collect(Collectors.toList()))
                .workouts(Stream.of(dailySummary.workouts).map(PAIWorkoutSummary::createFromProto).distinct().collect(Collectors.toList()))
                .build();
    }

    /**
     * Fluent builder whose self-typed base supplies docId and docOwner; build() leaves the model
     * to derive docId when none was set.
     */
    @SuppressWarnings("StaticMethodOnlyUsedInOneClass") public final static class Builder extends DatastoreModel.Builder<Builder> {

        /**
         * Uses the current instant, not midnight, unlike the model field's default; docPostfix
         * keeps only the day, so the id is the same either way.
         */
        private DateTime date = DateTime.now();
        /**
         * Left null, unlike the model's empty-string default, so a built model holds null until
         * updatedAt is called.
         */
        private String updatedAt;
        private Gender gender = Gender.FEMALE;
        private Source updatedBy = Source.MOBILE;
        private int numberOfHrsUsed = 0;
        private int zeroIntensityDuration = 0;
        private double dailyActivityScore = 0;
        private double accumulatedActivityScore = 0;
        private double totalPAI = 0;
        private double dailyPAI = 0;
        private int lowDuration = 0;
        private double lowPAIGain = 0;
        private int mediumDuration = 0;
        private double mediumPAIGain = 0;
        private int highDuration = 0;
        private double highPAIGain = 0;

        private int lowIntensityBPMLimit = 0;
        private int mediumIntensityBPMLimit = 0;
        private int highIntensityBPMLimit = 0;

        /**
         * Used when neither a profile nor a message supplies heart rates; averageRestingHeartRate
         * instead starts at zero.
         */
        private int maxHeartRate = 210;
        private int averageRestingHeartRate = 0;
        private int restingHeartRate = 70;

        /**
         * Fresh lists for each Builder; the built model takes these same instances rather than
         * copies.
         */
        private List<PAIManualWorkoutSummary> manualWorkouts = new ArrayList<>();
        private List<PAIWorkoutSummary> workouts = new ArrayList<>();

        public Builder() {
            super();
            // Set in the constructor so every build carries this model type without the caller
            // naming it.
            modelType(ModelType.PaiDailySummary);
        }


        public Builder date(DateTime val) {
            date = val;
            return this;
        }

        public Builder updatedAt(String val) {
            updatedAt = val;
            return this;
        }

        public Builder updatedBy(Source val) {
            updatedBy = val;
            return this;
        }

        public Builder gender(Gender val) {
            gender = val;
            return this;
        }

        public Builder numberOfHrsUsed(int val) {
            numberOfHrsUsed = val;
            return this;
        }

        public Builder zeroIntensityDuration(int val) {
            zeroIntensityDuration = val;
            return this;
        }

        public Builder dailyActivityScore(double val) {
            dailyActivityScore = val;
            return this;
        }

        public Builder accumulatedActivityScore(double val) {
            accumulatedActivityScore = val;
            return this;
        }

        public Builder averageRestingHeartRate(int val) {
            averageRestingHeartRate = val;
            return this;
        }

        public Builder manualWorkouts(List<PAIManualWorkoutSummary> val) {
            manualWorkouts = val;
            return this;
        }

        public Builder workouts(List<PAIWorkoutSummary> val) {
            workouts = val;
            return this;
        }

        public Builder totalPAI(double val) {
            totalPAI = val;
            return this;
        }

        public Builder dailyPAI(double val) {
            dailyPAI = val;
            return this;
        }

        public Builder lowDuration(int val) {
            lowDuration = val;
            return this;
        }

        public Builder lowPAIGain(double val) {
            lowPAIGain = val;
            return this;
        }

        public Builder mediumDuration(int val) {
            mediumDuration = val;
            return this;
        }

        public Builder mediumPAIGain(double val) {
            mediumPAIGain = val;
            return this;
        }

        public Builder highDuration(int val) {
            highDuration = val;
            return this;
        }

        public Builder highPAIGain(double val) {
            highPAIGain = val;
            return this;
        }

        public Builder lowIntensityBPMLimit(int val) {
            lowIntensityBPMLimit = val;
            return this;
        }

        public Builder mediumIntensityBPMLimit(int val) {
            mediumIntensityBPMLimit = val;
            return this;
        }

        public Builder highIntensityBPMLimit(int val) {
            highIntensityBPMLimit = val;
            return this;
        }

        public Builder maxHeartRate(int val) {
            maxHeartRate = val;
            return this;
        }

        public Builder restingHeartRate(int val) {
            restingHeartRate = val;
            return this;
        }

        /**
         * Each call creates a new model that shares this Builder's lists, so two builds from one
         * Builder share workout lists.
         */
        public PaiDailySummaryModel build() {
            return new PaiDailySummaryModel(this);
        }
    }
}
