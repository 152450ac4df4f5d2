/*
 * Holds one immutable record of per-day heart-rate, activity-score, intensity-duration and
 * bpm-limit values, plus two lists of workout summaries, and converts it to and from the protobuf
 * wire format through the Wire runtime. ProtoAdapter_DailySummary.decode reads tags in any order
 * into a Builder, and build() turns that into a DailySummary whose lists are made unmodifiable.
 * encode and encodedSize walk the same fields in the other direction, and they must agree exactly
 * on the byte count. A field left out on the wire stays null, and a tag this class doesn't know is
 * kept as an unknown field and written back out. newBuilder lets a caller change a copy of an
 * existing message, and the Gender and UpdateSource enums map small wire numbers to constants for
 * two of the fields.
 */
package com.renvolix.android.core.models.protomod;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Every field is a nullable boxed value, and null means the tag was absent: encode skips it,
 * encodedSize counts 0 for it and toString leaves it out. The unknown-field bytes held by the
 * Message base class take part in equality, hashing and encoding alongside the declared fields.
 */
@SuppressWarnings("WeakerAccess")
public final class DailySummary extends Message<DailySummary, DailySummary.Builder> {

    /**
     * Shared codec for this message type. Every instance passes it to the Message base class
     * through the constructor's super call, and any code that encodes, decodes or redacts a
     * DailySummary goes through it.
     */
    public static final ProtoAdapter<DailySummary> ADAPTER = new ProtoAdapter_DailySummary();
    /**
     * Default values for the scalar fields. Nothing in this class applies them: decode leaves a
     * missing field null and the Builder starts every scalar at null. A reader that wants 0, MALE
     * or SERVER for an absent field has to fall back to these constants itself.
     */
    public static final Integer DEFAULT_NUMBER_OF_HRS_USED = 0;
    public static final Integer DEFAULT_RESTING_HEART_RATE = 0;
    public static final Integer DEFAULT_MAXIMUM_HEART_RATE = 0;
    public static final Integer DEFAULT_AVERAGE_RESTING_HEART_RATE = 0;
    public static final Gender DEFAULT_GENDER = Gender.MALE;
    public static final Double DEFAULT_ACTIVITY_SCORE = 0D;
    public static final Double DEFAULT_ACCUMULATED_ACTIVITY_SCORE = 0D;
    public static final Float DEFAULT_DAILY_PAI = 0F;
    public static final Float DEFAULT_ACCUMULATED_PAI = 0F;
    public static final Integer DEFAULT_ZERO_INTENSITY_DURATION_SECONDS = 0;
    public static final Integer DEFAULT_LOW_INTENSITY_DURATION_SECONDS = 0;
    public static final Integer DEFAULT_MEDIUM_INTENSITY_DURATION_SECONDS = 0;
    public static final Integer DEFAULT_HIGH_INTENSITY_DURATION_SECONDS = 0;
    public static final Float DEFAULT_LOW_INTENSITY_PAI = 0F;
    public static final Float DEFAULT_MEDIUM_INTENSITY_PAI = 0F;
    public static final Float DEFAULT_HIGH_INTENSITY_PAI = 0F;
    public static final Integer DEFAULT_LOW_BPM_LIMIT = 0;
    public static final Integer DEFAULT_MEDIUM_BPM_LIMIT = 0;
    public static final Integer DEFAULT_HIGH_BPM_LIMIT = 0;
    public static final UpdateSource DEFAULT_UPDATED_BY = UpdateSource.SERVER;

    /**
     * Id for Java object serialization of the message. It is separate from the protobuf wire form
     * that the adapter produces.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Defaults for the two string fields. Like the other DEFAULT_ constants, neither decode nor
     * build fills them in.
     */
    public static final String DEFAULT_DATE = "";
    public static final String DEFAULT_UPDATED_AT = "";
    /**
     * The tag number is the field's identity on the wire. Renaming the Java field is harmless, but
     * changing its tag or adapter breaks compatibility with bytes already written under the old
     * one.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String date;
    /**
     * UINT32 values are held in a signed Java Integer, so a wire value above 2147483647 comes back
     * negative. For example, 4294967295 decodes as -1, and encode writes it back as the same wire
     * value.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer number_of_hrs_used;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer resting_heart_rate;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer maximum_heart_rate;
    /**
     * Tag 24 sits right after tag 4 in declaration, encode and encodedSize order, so the output
     * bytes are not sorted by tag. Protobuf readers, including decode below, accept fields in any
     * order.
     */
    @WireField(
            tag = 24,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer average_resting_heart_rate;
    /**
     * Enum field read through Gender.ADAPTER. When the wire carries a number with no Gender
     * constant, the number is not stored here; decode keeps it as an unknown field and leaves this
     * field null.
     */
    @WireField(
            tag = 5,
            adapter = "com.renvolix.android.core.models.protomod.DailySummary$Gender#ADAPTER"
    )
    public final Gender gender;
    /**
     * DOUBLE fields are written as fixed eight-byte values, so their encoded size does not depend
     * on the number, unlike the varint UINT32 fields.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double activity_score;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
    )
    public final Double accumulated_activity_score;
    /**
     * FLOAT fields are fixed four-byte values on the wire. Any float, zero included, costs the
     * same once the field is present.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float daily_pai;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float accumulated_pai;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer zero_intensity_duration_seconds;
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer low_intensity_duration_seconds;
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer medium_intensity_duration_seconds;
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer high_intensity_duration_seconds;
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float low_intensity_pai;
    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float medium_intensity_pai;
    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
    )
    public final Float high_intensity_pai;
    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer low_bpm_limit;
    @WireField(
            tag = 18,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer medium_bpm_limit;
    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer high_bpm_limit;
    @WireField(
            tag = 20,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String updated_at;
    /**
     * Repeated field: each WorkoutSummary is its own tag-21 entry on the wire. equals, hashCode
     * and toString call this list's methods with no null check, so the constructor must not be
     * given a null list.
     */
    @WireField(
            tag = 21,
            adapter = "com.renvolix.android.core.models.protomod.WorkoutSummary#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<WorkoutSummary> workouts;
    /**
     * Repeated field of nested ManualWorkoutSummary messages under tag 22. It is handled the same
     * way as workouts in every method here.
     */
    @WireField(
            tag = 22,
            adapter = "com.renvolix.android.core.models.protomod.ManualWorkoutSummary#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ManualWorkoutSummary> manual_workouts;
    /**
     * Enum field for tag 23. Its unknown numbers are treated the same way as gender's.
     */
    @WireField(
            tag = 23,
            adapter = "com.renvolix.android.core.models.protomod.DailySummary$UpdateSource#ADAPTER"
    )
    public final UpdateSource updated_by;

    /**
     * Convenience constructor for a message with no unknown fields. It delegates to the full
     * constructor with ByteString.EMPTY.
     */
    public DailySummary(String date, Integer number_of_hrs_used, Integer resting_heart_rate, Integer maximum_heart_rate, Integer average_resting_heart_rate, Gender gender, Double activity_score, Double accumulated_activity_score, Float daily_pai, Float accumulated_pai, Integer zero_intensity_duration_seconds, Integer low_intensity_duration_seconds, Integer medium_intensity_duration_seconds, Integer high_intensity_duration_seconds, Float low_intensity_pai, Float medium_intensity_pai, Float high_intensity_pai, Integer low_bpm_limit, Integer medium_bpm_limit, Integer high_bpm_limit, String updated_at, List<WorkoutSummary> workouts, List<ManualWorkoutSummary> manual_workouts, UpdateSource updated_by) {
        this(date, number_of_hrs_used, resting_heart_rate, maximum_heart_rate, average_resting_heart_rate, gender, activity_score, accumulated_activity_score, daily_pai, accumulated_pai, zero_intensity_duration_seconds, low_intensity_duration_seconds, medium_intensity_duration_seconds, high_intensity_duration_seconds, low_intensity_pai, medium_intensity_pai, high_intensity_pai, low_bpm_limit, medium_bpm_limit, high_bpm_limit, updated_at, workouts, manual_workouts, updated_by, ByteString.EMPTY);
    }

    /**
     * Main constructor, reached from build() and from the constructor above. The list arguments go
     * through Internal.immutableCopyOf, so the stored lists reject modification. Scalar arguments
     * are stored as given, null included.
     */
    public DailySummary(String date, Integer number_of_hrs_used, Integer resting_heart_rate, Integer maximum_heart_rate, Integer average_resting_heart_rate, Gender gender, Double activity_score, Double accumulated_activity_score, Float daily_pai, Float accumulated_pai, Integer zero_intensity_duration_seconds, Integer low_intensity_duration_seconds, Integer medium_intensity_duration_seconds, Integer high_intensity_duration_seconds, Float low_intensity_pai, Float medium_intensity_pai, Float high_intensity_pai, Integer low_bpm_limit, Integer medium_bpm_limit, Integer high_bpm_limit, String updated_at, List<WorkoutSummary> workouts, List<ManualWorkoutSummary> manual_workouts, UpdateSource updated_by, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.date = date;
        this.number_of_hrs_used = number_of_hrs_used;
        this.resting_heart_rate = resting_heart_rate;
        this.maximum_heart_rate = maximum_heart_rate;
        this.average_resting_heart_rate = average_resting_heart_rate;
        this.gender = gender;
        this.activity_score = activity_score;
        this.accumulated_activity_score = accumulated_activity_score;
        this.daily_pai = daily_pai;
        this.accumulated_pai = accumulated_pai;
        this.zero_intensity_duration_seconds = zero_intensity_duration_seconds;
        this.low_intensity_duration_seconds = low_intensity_duration_seconds;
        this.medium_intensity_duration_seconds = medium_intensity_duration_seconds;
        this.high_intensity_duration_seconds = high_intensity_duration_seconds;
        this.low_intensity_pai = low_intensity_pai;
        this.medium_intensity_pai = medium_intensity_pai;
        this.high_intensity_pai = high_intensity_pai;
        this.low_bpm_limit = low_bpm_limit;
        this.medium_bpm_limit = medium_bpm_limit;
        this.high_bpm_limit = high_bpm_limit;
        this.updated_at = updated_at;
        this.workouts = Internal.immutableCopyOf("workouts", workouts);
        this.manual_workouts = Internal.immutableCopyOf("manual_workouts", manual_workouts);
        this.updated_by = updated_by;
    }

    /**
     * Starts a Builder preloaded with this message's values and unknown fields. A caller can
     * change a few fields and build a new message while this one stays unchanged.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.date = date;
        builder.number_of_hrs_used = number_of_hrs_used;
        builder.resting_heart_rate = resting_heart_rate;
        builder.maximum_heart_rate = maximum_heart_rate;
        builder.average_resting_heart_rate = average_resting_heart_rate;
        builder.gender = gender;
        builder.activity_score = activity_score;
        builder.accumulated_activity_score = accumulated_activity_score;
        builder.daily_pai = daily_pai;
        builder.accumulated_pai = accumulated_pai;
        builder.zero_intensity_duration_seconds = zero_intensity_duration_seconds;
        builder.low_intensity_duration_seconds = low_intensity_duration_seconds;
        builder.medium_intensity_duration_seconds = medium_intensity_duration_seconds;
        builder.high_intensity_duration_seconds = high_intensity_duration_seconds;
        builder.low_intensity_pai = low_intensity_pai;
        builder.medium_intensity_pai = medium_intensity_pai;
        builder.high_intensity_pai = high_intensity_pai;
        builder.low_bpm_limit = low_bpm_limit;
        builder.medium_bpm_limit = medium_bpm_limit;
        builder.high_bpm_limit = high_bpm_limit;
        builder.updated_at = updated_at;
        // The builder gets its own mutable lists from Internal.copyOf. Appending to them, or
        // redacting them in place, leaves this message's unmodifiable lists untouched.
        builder.workouts = Internal.copyOf("workouts", workouts);
        builder.manual_workouts = Internal.copyOf("manual_workouts", manual_workouts);
        builder.updated_by = updated_by;
        // Unknown fields are carried over as well, so fields this class can't read survive an
        // edit-and-rebuild of a decoded message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when the unknown-field bytes and every declared field match.
     * Internal.equals treats two nulls as equal. Boxed Double and Float compare through their
     * equals methods, so 0.0 and -0.0 differ while NaN equals NaN.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DailySummary)) return false;
        DailySummary o = (DailySummary) other;
        // Unknown fields are compared first. Two messages that differ only in fields this class
        // doesn't know are therefore still unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(date, o.date)
                && Internal.equals(number_of_hrs_used, o.number_of_hrs_used)
                && Internal.equals(resting_heart_rate, o.resting_heart_rate)
                && Internal.equals(maximum_heart_rate, o.maximum_heart_rate)
                && Internal.equals(average_resting_heart_rate, o.average_resting_heart_rate)
                && Internal.equals(gender, o.gender)
                && Internal.equals(activity_score, o.activity_score)
                && Internal.equals(accumulated_activity_score, o.accumulated_activity_score)
                && Internal.equals(daily_pai, o.daily_pai)
                && Internal.equals(accumulated_pai, o.accumulated_pai)
                && Internal.equals(zero_intensity_duration_seconds, o.zero_intensity_duration_seconds)
                && Internal.equals(low_intensity_duration_seconds, o.low_intensity_duration_seconds)
                && Internal.equals(medium_intensity_duration_seconds, o.medium_intensity_duration_seconds)
                && Internal.equals(high_intensity_duration_seconds, o.high_intensity_duration_seconds)
                && Internal.equals(low_intensity_pai, o.low_intensity_pai)
                && Internal.equals(medium_intensity_pai, o.medium_intensity_pai)
                && Internal.equals(high_intensity_pai, o.high_intensity_pai)
                && Internal.equals(low_bpm_limit, o.low_bpm_limit)
                && Internal.equals(medium_bpm_limit, o.medium_bpm_limit)
                && Internal.equals(high_bpm_limit, o.high_bpm_limit)
                && Internal.equals(updated_at, o.updated_at)
                && workouts.equals(o.workouts)
                && manual_workouts.equals(o.manual_workouts)
                && Internal.equals(updated_by, o.updated_by);
    }

    /**
     * Computes the hash once and caches it in the hashCode field inherited from Message; the cache
     * stays valid because every field is final. A message whose hash works out to exactly 0 is
     * recomputed on each call, since 0 also means "not yet computed".
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Fields are mixed in the same order as equals compares them. Each step multiplies by
            // 37 and adds the field's hash, or 0 for null; for example, an unknown-field hash h
            // followed by a null date gives h * 37. Int overflow wraps around and does no harm.
            result = unknownFields().hashCode();
            result = result * 37 + (date != null ? date.hashCode() : 0);
            result = result * 37 + (number_of_hrs_used != null ? number_of_hrs_used.hashCode() : 0);
            result = result * 37 + (resting_heart_rate != null ? resting_heart_rate.hashCode() : 0);
            result = result * 37 + (maximum_heart_rate != null ? maximum_heart_rate.hashCode() : 0);
            result = result * 37 + (average_resting_heart_rate != null ? average_resting_heart_rate.hashCode() : 0);
            result = result * 37 + (gender != null ? gender.hashCode() : 0);
            result = result * 37 + (activity_score != null ? activity_score.hashCode() : 0);
            result = result * 37 + (accumulated_activity_score != null ? accumulated_activity_score.hashCode() : 0);
            result = result * 37 + (daily_pai != null ? daily_pai.hashCode() : 0);
            result = result * 37 + (accumulated_pai != null ? accumulated_pai.hashCode() : 0);
            result = result * 37 + (zero_intensity_duration_seconds != null ? zero_intensity_duration_seconds.hashCode() : 0);
            result = result * 37 + (low_intensity_duration_seconds != null ? low_intensity_duration_seconds.hashCode() : 0);
            result = result * 37 + (medium_intensity_duration_seconds != null ? medium_intensity_duration_seconds.hashCode() : 0);
            result = result * 37 + (high_intensity_duration_seconds != null ? high_intensity_duration_seconds.hashCode() : 0);
            result = result * 37 + (low_intensity_pai != null ? low_intensity_pai.hashCode() : 0);
            result = result * 37 + (medium_intensity_pai != null ? medium_intensity_pai.hashCode() : 0);
            result = result * 37 + (high_intensity_pai != null ? high_intensity_pai.hashCode() : 0);
            result = result * 37 + (low_bpm_limit != null ? low_bpm_limit.hashCode() : 0);
            result = result * 37 + (medium_bpm_limit != null ? medium_bpm_limit.hashCode() : 0);
            result = result * 37 + (high_bpm_limit != null ? high_bpm_limit.hashCode() : 0);
            result = result * 37 + (updated_at != null ? updated_at.hashCode() : 0);
            // The lists are hashed with no null check, matching equals, which also compares them
            // directly.
            result = result * 37 + workouts.hashCode();
            result = result * 37 + manual_workouts.hashCode();
            result = result * 37 + (updated_by != null ? updated_by.hashCode() : 0);
            // Stores the result for later calls. Because the message never changes, the cached
            // value stays correct.
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only the present fields and only the non-empty lists. A message with just gender
     * FEMALE and date x prints as DailySummary{date=x, gender=FEMALE}. Unknown fields are never
     * printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each part starts with ", ". The first two characters are swapped for the type-name
        // prefix at the end.
        if (date != null) builder.append(", date=").append(date);
        if (number_of_hrs_used != null)
            builder.append(", number_of_hrs_used=").append(number_of_hrs_used);
        if (resting_heart_rate != null)
            builder.append(", resting_heart_rate=").append(resting_heart_rate);
        if (maximum_heart_rate != null)
            builder.append(", maximum_heart_rate=").append(maximum_heart_rate);
        if (average_resting_heart_rate != null)
            builder.append(", average_resting_heart_rate=").append(average_resting_heart_rate);
        if (gender != null) builder.append(", gender=").append(gender);
        if (activity_score != null) builder.append(", activity_score=").append(activity_score);
        if (accumulated_activity_score != null)
            builder.append(", accumulated_activity_score=").append(accumulated_activity_score);
        if (daily_pai != null) builder.append(", daily_pai=").append(daily_pai);
        if (accumulated_pai != null) builder.append(", accumulated_pai=").append(accumulated_pai);
        if (zero_intensity_duration_seconds != null)
            builder.append(", zero_intensity_duration_seconds=").append(zero_intensity_duration_seconds);
        if (low_intensity_duration_seconds != null)
            builder.append(", low_intensity_duration_seconds=").append(low_intensity_duration_seconds);
        if (medium_intensity_duration_seconds != null)
            builder.append(", medium_intensity_duration_seconds=").append(medium_intensity_duration_seconds);
        if (high_intensity_duration_seconds != null)
            builder.append(", high_intensity_duration_seconds=").append(high_intensity_duration_seconds);
        if (low_intensity_pai != null)
            builder.append(", low_intensity_pai=").append(low_intensity_pai);
        if (medium_intensity_pai != null)
            builder.append(", medium_intensity_pai=").append(medium_intensity_pai);
        if (high_intensity_pai != null)
            builder.append(", high_intensity_pai=").append(high_intensity_pai);
        if (low_bpm_limit != null) builder.append(", low_bpm_limit=").append(low_bpm_limit);
        if (medium_bpm_limit != null)
            builder.append(", medium_bpm_limit=").append(medium_bpm_limit);
        if (high_bpm_limit != null) builder.append(", high_bpm_limit=").append(high_bpm_limit);
        if (updated_at != null) builder.append(", updated_at=").append(updated_at);
        if (!workouts.isEmpty()) builder.append(", workouts=").append(workouts);
        if (!manual_workouts.isEmpty())
            builder.append(", manual_workouts=").append(manual_workouts);
        if (updated_by != null) builder.append(", updated_by=").append(updated_by);
        // replace(0, 2, ...) turns the leading ", " into "DailySummary{". When no field is set,
        // the buffer is empty and replace clamps its end to length 0, so the result is
        // "DailySummary{}".
        return builder.replace(0, 2, "DailySummary{").append('}').toString();
    }

    /**
     * Maps the wire numbers 0 and 1 to constants. ADAPTER writes a constant's getValue() as a
     * varint, and decode turns a number with no constant into an EnumConstantNotFoundException,
     * which is caught below.
     */
    public enum Gender implements WireEnum {
        MALE(0),
        FEMALE(1);

        /**
         * Enum codec built from the class itself. DailySummary's field annotation and its adapter
         * both refer to it.
         */
        public static final ProtoAdapter<Gender> ADAPTER = ProtoAdapter.newEnumAdapter(Gender.class);

        /**
         * The number written on the wire for this constant. It must stay in step with the cases in
         * fromValue, or a value written by encode would not decode back to the same constant.
         */
        private final int value;

        Gender(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static Gender fromValue(int value) {
            // Switches on the wire number directly. Example: fromValue(1) gives FEMALE and
            // fromValue(2) reaches the default branch.
            switch (value) {
                case 0:
                    return MALE;
                case 1:
                    return FEMALE;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Same scheme as Gender: SERVER is 0 and MOBILE is 1, written as varints under tag 23.
     */
    public enum UpdateSource implements WireEnum {
        SERVER(0),
        MOBILE(1);

        public static final ProtoAdapter<UpdateSource> ADAPTER = ProtoAdapter.newEnumAdapter(UpdateSource.class);

        /**
         * The wire number for the constant. It must match the cases in fromValue for a round trip
         * to return the same constant.
         */
        private final int value;

        UpdateSource(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static UpdateSource fromValue(int value) {
            // Each constant declared above needs a matching case here. A constant without one
            // could be encoded, but it would decode as unknown.
            switch (value) {
                case 0:
                    return SERVER;
                case 1:
                    return MOBILE;
                default:
                    return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Codec for the whole message, used through DailySummary.ADAPTER. LENGTH_DELIMITED is how the
     * message appears when nested in another one: a length prefix followed by its fields.
     */
    private static final class ProtoAdapter_DailySummary extends ProtoAdapter<DailySummary> {
        ProtoAdapter_DailySummary() {
            super(FieldEncoding.LENGTH_DELIMITED, DailySummary.class);
        }

        /**
         * Must return exactly the number of bytes that encode writes, because an enclosing
         * message's writer uses it for the length prefix. A null scalar adds 0, and a present one
         * adds its tag plus its value size. The lists go through asRepeated(), which adds 0 for an
         * empty list, and the raw unknown-field bytes are added at the end. Any field added to
         * encode needs a matching term here.
         */
        @Override
        public int encodedSize(DailySummary value) {
            return (value.date != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.date) : 0)
                    + (value.number_of_hrs_used != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.number_of_hrs_used) : 0)
                    + (value.resting_heart_rate != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.resting_heart_rate) : 0)
                    + (value.maximum_heart_rate != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.maximum_heart_rate) : 0)
                    + (value.average_resting_heart_rate != null ? ProtoAdapter.UINT32.encodedSizeWithTag(24, value.average_resting_heart_rate) : 0)
                    + (value.gender != null ? Gender.ADAPTER.encodedSizeWithTag(5, value.gender) : 0)
                    + (value.activity_score != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(6, value.activity_score) : 0)
                    + (value.accumulated_activity_score != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.accumulated_activity_score) : 0)
                    + (value.daily_pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(8, value.daily_pai) : 0)
                    + (value.accumulated_pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(9, value.accumulated_pai) : 0)
                    + (value.zero_intensity_duration_seconds != null ? ProtoAdapter.UINT32.encodedSizeWithTag(10, value.zero_intensity_duration_seconds) : 0)
                    + (value.low_intensity_duration_seconds != null ? ProtoAdapter.UINT32.encodedSizeWithTag(11, value.low_intensity_duration_seconds) : 0)
                    + (value.medium_intensity_duration_seconds != null ? ProtoAdapter.UINT32.encodedSizeWithTag(12, value.medium_intensity_duration_seconds) : 0)
                    + (value.high_intensity_duration_seconds != null ? ProtoAdapter.UINT32.encodedSizeWithTag(13, value.high_intensity_duration_seconds) : 0)
                    + (value.low_intensity_pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(14, value.low_intensity_pai) : 0)
                    + (value.medium_intensity_pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(15, value.medium_intensity_pai) : 0)
                    + (value.high_intensity_pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(16, value.high_intensity_pai) : 0)
                    + (value.low_bpm_limit != null ? ProtoAdapter.UINT32.encodedSizeWithTag(17, value.low_bpm_limit) : 0)
                    + (value.medium_bpm_limit != null ? ProtoAdapter.UINT32.encodedSizeWithTag(18, value.medium_bpm_limit) : 0)
                    + (value.high_bpm_limit != null ? ProtoAdapter.UINT32.encodedSizeWithTag(19, value.high_bpm_limit) : 0)
                    + (value.updated_at != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.updated_at) : 0)
                    + WorkoutSummary.ADAPTER.asRepeated().encodedSizeWithTag(21, value.workouts)
                    + ManualWorkoutSummary.ADAPTER.asRepeated().encodedSizeWithTag(22, value.manual_workouts)
                    + (value.updated_by != null ? UpdateSource.ADAPTER.encodedSizeWithTag(23, value.updated_by) : 0)
                    + value.unknownFields().size();
        }

        /**
         * Writes the present scalars in declaration order, with tag 24 right after tag 4. It then
         * writes each list element as its own tagged entry, followed by the unknown-field bytes.
         * Unknown fields therefore survive a decode-encode round trip, though they move to the end
         * of the output.
         */
        @Override
        public void encode(ProtoWriter writer, DailySummary value) throws IOException {
            if (value.date != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.date);
            if (value.number_of_hrs_used != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.number_of_hrs_used);
            if (value.resting_heart_rate != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.resting_heart_rate);
            if (value.maximum_heart_rate != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.maximum_heart_rate);
            if (value.average_resting_heart_rate != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 24, value.average_resting_heart_rate);
            if (value.gender != null)
                Gender.ADAPTER.encodeWithTag(writer, 5, value.gender);
            if (value.activity_score != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 6, value.activity_score);
            if (value.accumulated_activity_score != null)
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 7, value.accumulated_activity_score);
            if (value.daily_pai != null)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 8, value.daily_pai);
            if (value.accumulated_pai != null)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.accumulated_pai);
            if (value.zero_intensity_duration_seconds != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 10, value.zero_intensity_duration_seconds);
            if (value.low_intensity_duration_seconds != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.low_intensity_duration_seconds);
            if (value.medium_intensity_duration_seconds != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.medium_intensity_duration_seconds);
            if (value.high_intensity_duration_seconds != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 13, value.high_intensity_duration_seconds);
            if (value.low_intensity_pai != null)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 14, value.low_intensity_pai);
            if (value.medium_intensity_pai != null)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 15, value.medium_intensity_pai);
            if (value.high_intensity_pai != null)
                ProtoAdapter.FLOAT.encodeWithTag(writer, 16, value.high_intensity_pai);
            if (value.low_bpm_limit != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.low_bpm_limit);
            if (value.medium_bpm_limit != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 18, value.medium_bpm_limit);
            if (value.high_bpm_limit != null)
                ProtoAdapter.UINT32.encodeWithTag(writer, 19, value.high_bpm_limit);
            if (value.updated_at != null)
                ProtoAdapter.STRING.encodeWithTag(writer, 20, value.updated_at);
            // An empty list writes nothing. A list of three workouts writes three tag-21 entries,
            // one nested message each.
            WorkoutSummary.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.workouts);
            ManualWorkoutSummary.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.manual_workouts);
            if (value.updated_by != null)
                UpdateSource.ADAPTER.encodeWithTag(writer, 23, value.updated_by);
            // Unknown fields are already held in encoded form with their tags, so they are copied
            // straight out rather than re-encoded.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads fields until the end of this message, filling a Builder. A scalar tag seen twice
         * keeps the last value because each setter overwrites, while repeated tags append.
         * Example: tag 3 = 60 followed by tag 3 = 58 gives resting_heart_rate 58.
         */
        @Override
        public DailySummary decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket the loop so the reader knows where this message
            // ends when it is nested inside another. nextTag returns -1 at that end, and the same
            // token must be passed back to endMessage.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.date(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.number_of_hrs_used(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.resting_heart_rate(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 4:
                        builder.maximum_heart_rate(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 24:
                        builder.average_resting_heart_rate(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 5:
                        // A gender number with no constant, such as 2, throws
                        // EnumConstantNotFoundException. The number is saved instead as an unknown
                        // VARINT field under tag 5, so gender stays null but encode still writes
                        // the number back out.
                        try {
                            builder.gender(Gender.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 6:
                        builder.activity_score(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 7:
                        builder.accumulated_activity_score(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 8:
                        builder.daily_pai(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 9:
                        builder.accumulated_pai(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 10:
                        builder.zero_intensity_duration_seconds(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 11:
                        builder.low_intensity_duration_seconds(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 12:
                        builder.medium_intensity_duration_seconds(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 13:
                        builder.high_intensity_duration_seconds(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 14:
                        builder.low_intensity_pai(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 15:
                        builder.medium_intensity_pai(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 16:
                        builder.high_intensity_pai(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 17:
                        builder.low_bpm_limit(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 18:
                        builder.medium_bpm_limit(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 19:
                        builder.high_bpm_limit(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 20:
                        builder.updated_at(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 21:
                        // Each tag-21 entry is one nested message, decoded by its own adapter and
                        // appended, so the list keeps the order in which entries appear on the
                        // wire.
                        builder.workouts.add(WorkoutSummary.ADAPTER.decode(reader));
                        break;
                    case 22:
                        builder.manual_workouts.add(ManualWorkoutSummary.ADAPTER.decode(reader));
                        break;
                    case 23:
                        // Same handling as gender: an updated_by number outside 0 and 1 becomes an
                        // unknown VARINT field under tag 23 instead of failing the decode.
                        try {
                            builder.updated_by(UpdateSource.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    // Any tag not listed above is read with the raw adapter for its wire encoding
                    // and kept as an unknown field with that encoding, so encode can write it back
                    // unchanged.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // The builder's lists and collected unknown fields go to the constructor through
            // build(). Fields never seen on the wire stay null.
            return builder.build();
        }

        /**
         * Builds a copy in which each workout and manual workout is replaced by its adapter's
         * redacted form and all unknown fields are dropped. Scalar fields pass through unchanged,
         * because this method handles none of them.
         */
        @Override
        public DailySummary redact(DailySummary value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.workouts, WorkoutSummary.ADAPTER);
            Internal.redactElements(builder.manual_workouts, ManualWorkoutSummary.ADAPTER);
            // Clearing the unknown fields keeps data this class can't read out of the redacted
            // copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object for DailySummary. It is filled by decode, by newBuilder or by
     * callers, then turned into a message by build(). Its fields are public and can be assigned
     * directly, which skips the list setters' element checks.
     */
    public static final class Builder extends Message.Builder<DailySummary, Builder> {
        public String date;
        public Integer number_of_hrs_used;
        public Integer resting_heart_rate;
        public Integer maximum_heart_rate;
        public Integer average_resting_heart_rate;
        public Gender gender;
        public Double activity_score;
        public Double accumulated_activity_score;
        public Float daily_pai;
        public Float accumulated_pai;
        public Integer zero_intensity_duration_seconds;
        public Integer low_intensity_duration_seconds;
        public Integer medium_intensity_duration_seconds;
        public Integer high_intensity_duration_seconds;
        public Float low_intensity_pai;
        public Float medium_intensity_pai;
        public Float high_intensity_pai;
        public Integer low_bpm_limit;
        public Integer medium_bpm_limit;
        public Integer high_bpm_limit;
        public String updated_at;
        /**
         * The lists start empty and mutable so decode can append to them one element at a time.
         * They are only null if a caller assigns null to them directly.
         */
        public List<WorkoutSummary> workouts = Internal.newMutableList();
        public List<ManualWorkoutSummary> manual_workouts = Internal.newMutableList();
        public UpdateSource updated_by;

        /**
         * Like every scalar setter here, this stores its argument as given and returns this for
         * chaining. Passing null marks the field absent again, so encode will skip it.
         */
        public Builder date(String date) {
            this.date = date;
            return this;
        }

        public Builder number_of_hrs_used(Integer number_of_hrs_used) {
            this.number_of_hrs_used = number_of_hrs_used;
            return this;
        }

        public Builder resting_heart_rate(Integer resting_heart_rate) {
            this.resting_heart_rate = resting_heart_rate;
            return this;
        }

        public Builder maximum_heart_rate(Integer maximum_heart_rate) {
            this.maximum_heart_rate = maximum_heart_rate;
            return this;
        }

        public Builder average_resting_heart_rate(Integer average_resting_heart_rate) {
            this.average_resting_heart_rate = average_resting_heart_rate;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder activity_score(Double activity_score) {
            this.activity_score = activity_score;
            return this;
        }

        public Builder accumulated_activity_score(Double accumulated_activity_score) {
            this.accumulated_activity_score = accumulated_activity_score;
            return this;
        }

        public Builder daily_pai(Float daily_pai) {
            this.daily_pai = daily_pai;
            return this;
        }

        public Builder accumulated_pai(Float accumulated_pai) {
            this.accumulated_pai = accumulated_pai;
            return this;
        }

        public Builder zero_intensity_duration_seconds(Integer zero_intensity_duration_seconds) {
            this.zero_intensity_duration_seconds = zero_intensity_duration_seconds;
            return this;
        }

        public Builder low_intensity_duration_seconds(Integer low_intensity_duration_seconds) {
            this.low_intensity_duration_seconds = low_intensity_duration_seconds;
            return this;
        }

        public Builder medium_intensity_duration_seconds(Integer medium_intensity_duration_seconds) {
            this.medium_intensity_duration_seconds = medium_intensity_duration_seconds;
            return this;
        }

        public Builder high_intensity_duration_seconds(Integer high_intensity_duration_seconds) {
            this.high_intensity_duration_seconds = high_intensity_duration_seconds;
            return this;
        }

        public Builder low_intensity_pai(Float low_intensity_pai) {
            this.low_intensity_pai = low_intensity_pai;
            return this;
        }

        public Builder medium_intensity_pai(Float medium_intensity_pai) {
            this.medium_intensity_pai = medium_intensity_pai;
            return this;
        }

        public Builder high_intensity_pai(Float high_intensity_pai) {
            this.high_intensity_pai = high_intensity_pai;
            return this;
        }

        public Builder low_bpm_limit(Integer low_bpm_limit) {
            this.low_bpm_limit = low_bpm_limit;
            return this;
        }

        public Builder medium_bpm_limit(Integer medium_bpm_limit) {
            this.medium_bpm_limit = medium_bpm_limit;
            return this;
        }

        public Builder high_bpm_limit(Integer high_bpm_limit) {
            this.high_bpm_limit = high_bpm_limit;
            return this;
        }

        public Builder updated_at(String updated_at) {
            this.updated_at = updated_at;
            return this;
        }

        /**
         * Rejects a list containing null elements, then keeps the caller's list object itself.
         * Changes the caller makes to it before build() show up in the built message, and later
         * add calls on builder.workouts go into that same list.
         */
        public Builder workouts(List<WorkoutSummary> workouts) {
            Internal.checkElementsNotNull(workouts);
            this.workouts = workouts;
            return this;
        }

        /**
         * Same handling as workouts, for the manual workout list.
         */
        public Builder manual_workouts(List<ManualWorkoutSummary> manual_workouts) {
            Internal.checkElementsNotNull(manual_workouts);
            this.manual_workouts = manual_workouts;
            return this;
        }

        public Builder updated_by(UpdateSource updated_by) {
            this.updated_by = updated_by;
            return this;
        }

        /**
         * No field is checked for presence here. The constructor makes the lists unmodifiable in
         * the new message, and the builder can still be changed and built again afterwards.
         */
        @Override
        public DailySummary build() {
            return new DailySummary(date, number_of_hrs_used, resting_heart_rate, maximum_heart_rate, average_resting_heart_rate, gender, activity_score, accumulated_activity_score, daily_pai, accumulated_pai, zero_intensity_duration_seconds, low_intensity_duration_seconds, medium_intensity_duration_seconds, high_intensity_duration_seconds, low_intensity_pai, medium_intensity_pai, high_intensity_pai, low_bpm_limit, medium_bpm_limit, high_bpm_limit, updated_at, workouts, manual_workouts, updated_by, super.buildUnknownFields());
        }
    }
}
