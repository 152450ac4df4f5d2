/*
 * Wire protobuf message summarizing one workout with four optional fields: UINT32 duration_minutes
 * (tag 1), an IntensityZone enum (tag 2), FLOAT pai (tag 3) and DOUBLE activity_score (tag 4).
 * Messages are made through Builder or decoded by the nested adapter, which fills a Builder tag by
 * tag. The adapter keeps unrecognized tags, and zone numbers it cannot map, as unknown field bytes
 * so they are written again on encode. newBuilder copies a message back into a Builder for edits.
 * Absent fields stay null, and none of the code here applies the DEFAULT_ constants.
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

import okio.ByteString;

public final class ManualWorkoutSummary extends Message<ManualWorkoutSummary, ManualWorkoutSummary.Builder> {
  public static final ProtoAdapter<ManualWorkoutSummary> ADAPTER = new ProtoAdapter_ManualWorkoutSummary();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_DURATION_MINUTES = 0;

  public static final IntensityZone DEFAULT_INTENSITY_ZONE = IntensityZone.LOW;

  public static final Float DEFAULT_PAI = 0.0F;

  public static final Double DEFAULT_ACTIVITY_SCORE = 0.0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer duration_minutes;

  @WireField(
      tag = 2,
      adapter = "com.renvolix.android.core.models.protomod.ManualWorkoutSummary$IntensityZone#ADAPTER"
  )
  public final IntensityZone intensity_zone;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float pai;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double activity_score;

  public ManualWorkoutSummary(Integer duration_minutes, IntensityZone intensity_zone, Float pai,
      Double activity_score) {
    this(duration_minutes, intensity_zone, pai, activity_score, ByteString.EMPTY);
  }

  public ManualWorkoutSummary(Integer duration_minutes, IntensityZone intensity_zone, Float pai,
      Double activity_score, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.duration_minutes = duration_minutes;
    this.intensity_zone = intensity_zone;
    this.pai = pai;
    this.activity_score = activity_score;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.duration_minutes = duration_minutes;
    builder.intensity_zone = intensity_zone;
    builder.pai = pai;
    builder.activity_score = activity_score;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ManualWorkoutSummary)) return false;
    ManualWorkoutSummary o = (ManualWorkoutSummary) other;
    // Internal.equals compares with equals, so for pai and activity_score NaN matches NaN, while
    // 0.0 and -0.0 do not match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(duration_minutes, o.duration_minutes)
        && Internal.equals(intensity_zone, o.intensity_zone)
        && Internal.equals(pai, o.pai)
        && Internal.equals(activity_score, o.activity_score);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (duration_minutes != null ? duration_minutes.hashCode() : 0);
      // Enum hashCode is identity-based, so this hash can differ between JVM runs and should not
      // be stored.
      result = result * 37 + (intensity_zone != null ? intensity_zone.hashCode() : 0);
      result = result * 37 + (pai != null ? pai.hashCode() : 0);
      result = result * 37 + (activity_score != null ? activity_score.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (duration_minutes != null) builder.append(", duration_minutes=").append(duration_minutes);
    if (intensity_zone != null) builder.append(", intensity_zone=").append(intensity_zone);
    if (pai != null) builder.append(", pai=").append(pai);
    if (activity_score != null) builder.append(", activity_score=").append(activity_score);
    return builder.replace(0, 2, "ManualWorkoutSummary{").append('}').toString();
  }

  /**
   * getValue gives the number written to the wire. fromValue maps 0, 1 and 2 back to LOW, MEDIUM
   * and HIGH and returns null for any other number.
   */
  public enum IntensityZone implements WireEnum {
    LOW(0),

    MEDIUM(1),

    HIGH(2);

    /**
     * The adapter is built from the enum class. decode relies on it throwing
     * EnumConstantNotFoundException for numbers with no constant.
     */
    public static final ProtoAdapter<IntensityZone> ADAPTER = ProtoAdapter.newEnumAdapter(IntensityZone.class);

    private final int value;

    IntensityZone(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    public static IntensityZone fromValue(int value) {
      switch (value) {
        case 0: return LOW;
        case 1: return MEDIUM;
        case 2: return HIGH;
        default: return null;
      }
    }
  }

  private static final class ProtoAdapter_ManualWorkoutSummary extends ProtoAdapter<ManualWorkoutSummary> {
    ProtoAdapter_ManualWorkoutSummary() {
      super(FieldEncoding.LENGTH_DELIMITED, ManualWorkoutSummary.class);
    }

    @Override
    public int encodedSize(ManualWorkoutSummary value) {
      // A null field adds nothing. A set float always costs 5 bytes with its tag and a double 9,
      // so duration 90, zone HIGH and both scores set give 2 + 2 + 5 + 9 = 18 bytes.
      return (value.duration_minutes != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.duration_minutes) : 0)
          + (value.intensity_zone != null ? IntensityZone.ADAPTER.encodedSizeWithTag(2, value.intensity_zone) : 0)
          + (value.pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.pai) : 0)
          + (value.activity_score != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.activity_score) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ManualWorkoutSummary value) throws IOException {
      if (value.duration_minutes != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.duration_minutes);
      if (value.intensity_zone != null) IntensityZone.ADAPTER.encodeWithTag(writer, 2, value.intensity_zone);
      if (value.pai != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.pai);
      if (value.activity_score != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.activity_score);
      // Unknown bytes, including zone numbers decode could not map, are written after the four
      // known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ManualWorkoutSummary decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.duration_minutes(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: {
            // A zone number with no constant, such as 5, leaves intensity_zone as it was, usually
            // null. The number is stored as a tag-2 varint unknown field, so re-encoding writes
            // the 5 back instead of dropping it.
            try {
              builder.intensity_zone(IntensityZone.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.pai(ProtoAdapter.FLOAT.decode(reader)); break;
          case 4: builder.activity_score(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept as an unknown
            // field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage must get the token beginMessage returned, since nextTag gave -1 only at the end
      // of this message's own bytes.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ManualWorkoutSummary redact(ManualWorkoutSummary value) {
      // Redaction drops only unknown fields, including any unmapped zone numbers; the four known
      // values are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ManualWorkoutSummary, Builder> {
    public Integer duration_minutes;

    public IntensityZone intensity_zone;

    public Float pai;

    public Double activity_score;

    public Builder() {
    }

    public Builder duration_minutes(Integer duration_minutes) {
      this.duration_minutes = duration_minutes;
      return this;
    }

    public Builder intensity_zone(IntensityZone intensity_zone) {
      this.intensity_zone = intensity_zone;
      return this;
    }

    public Builder pai(Float pai) {
      this.pai = pai;
      return this;
    }

    public Builder activity_score(Double activity_score) {
      this.activity_score = activity_score;
      return this;
    }

    @Override
    public ManualWorkoutSummary build() {
      // buildUnknownFields returns what addUnknownField and addUnknownFields gathered, such as
      // unmapped zone numbers from decode or fields copied in by newBuilder.
      return new ManualWorkoutSummary(duration_minutes, intensity_zone, pai, activity_score, super.buildUnknownFields());
    }
  }
}
