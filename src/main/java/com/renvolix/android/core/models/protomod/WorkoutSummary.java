/*
 * Immutable protobuf message holding two INT32 epoch values, a double activity score, a float pai,
 * seconds at four intensity levels, a pai split over three levels, and any unrecognized fields
 * read from the wire. Instances come from Builder, either directly or through the nested adapter's
 * decode, which reads tagged fields into a Builder and then calls build. The adapter's encodedSize
 * and encode walk the same eleven tags in the same order, skipping null fields and appending the
 * preserved unknown bytes last. newBuilder copies a message back into a Builder for edits, and
 * redact uses that path to drop unknown fields.
 */
package com.renvolix.android.core.models.protomod;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class WorkoutSummary extends Message<WorkoutSummary, WorkoutSummary.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Single adapter handed to the superclass by the full constructor, which the short constructor
   * also reaches, so every instance shares it for serialization.
   */
  public static final ProtoAdapter<WorkoutSummary> ADAPTER = new ProtoAdapter_WorkoutSummary();

  /**
   * These zero defaults are not applied by build or decode in this class: a field missing from the
   * wire or never set stays null rather than becoming zero.
   */
  public static final Integer DEFAULT_EPOCH_START = 0;

  public static final Integer DEFAULT_EPOCH_END = 0;

  public static final Double DEFAULT_ACTIVITY_SCORE = 0d;

  public static final Float DEFAULT_PAI = 0F;

  public static final Integer DEFAULT_ZERO_INTENSITY_DURATION_SECONDS = 0;

  public static final Integer DEFAULT_LOW_INTENSITY_DURATION_SECONDS = 0;

  public static final Integer DEFAULT_MEDIUM_INTENSITY_DURATION_SECONDS = 0;

  public static final Integer DEFAULT_HIGH_INTENSITY_DURATION_SECONDS = 0;

  public static final Float DEFAULT_LOW_INTENSITY_PAI = 0F;

  public static final Float DEFAULT_MEDIUM_INTENSITY_PAI = 0F;

  public static final Float DEFAULT_HIGH_INTENSITY_PAI = 0F;

  /**
   * INT32 encodes a negative value as a ten-byte varint, so a negative epoch_start costs 11 bytes
   * with its one-byte key, while 0 costs 2.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer epoch_start;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer epoch_end;

  /**
   * DOUBLE is fixed 64-bit, so when non-null this field always costs 9 bytes: one key byte plus
   * eight value bytes.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      tag = 3
  )
  public final Double activity_score;

  /**
   * FLOAT is fixed 32-bit, so a non-null pai always takes 5 bytes with its key, whatever the
   * value.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 4
  )
  public final Float pai;

  /**
   * UINT32 writes the int's bit pattern as an unsigned varint: 300 seconds takes 2 value bytes
   * plus 1 key byte, and a negative Integer is treated as a large unsigned number of 5 bytes, then
   * reads back as the same negative Integer.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 5
  )
  public final Integer zero_intensity_duration_seconds;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 6
  )
  public final Integer low_intensity_duration_seconds;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 7
  )
  public final Integer medium_intensity_duration_seconds;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 8
  )
  public final Integer high_intensity_duration_seconds;

  /**
   * Tags 9 to 11 still need only one key byte, since the largest key, (11 << 3) | 5 = 93, is below
   * 128.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 9
  )
  public final Float low_intensity_pai;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 10
  )
  public final Float medium_intensity_pai;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      tag = 11
  )
  public final Float high_intensity_pai;

  /**
   * Convenience form for a message with no unknown fields; it delegates with ByteString.EMPTY.
   */
  public WorkoutSummary(Integer epoch_start, Integer epoch_end, Double activity_score, Float pai,
      Integer zero_intensity_duration_seconds, Integer low_intensity_duration_seconds,
      Integer medium_intensity_duration_seconds, Integer high_intensity_duration_seconds,
      Float low_intensity_pai, Float medium_intensity_pai, Float high_intensity_pai) {
    this(epoch_start, epoch_end, activity_score, pai, zero_intensity_duration_seconds, low_intensity_duration_seconds, medium_intensity_duration_seconds, high_intensity_duration_seconds, low_intensity_pai, medium_intensity_pai, high_intensity_pai, ByteString.EMPTY);
  }

  /**
   * Stores each value as given, nulls included, with no range checks; the unknown bytes go to the
   * Message base, and newBuilder, equals, hashCode and encode read them back through
   * unknownFields().
   */
  public WorkoutSummary(Integer epoch_start, Integer epoch_end, Double activity_score, Float pai,
      Integer zero_intensity_duration_seconds, Integer low_intensity_duration_seconds,
      Integer medium_intensity_duration_seconds, Integer high_intensity_duration_seconds,
      Float low_intensity_pai, Float medium_intensity_pai, Float high_intensity_pai,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.epoch_start = epoch_start;
    this.epoch_end = epoch_end;
    this.activity_score = activity_score;
    this.pai = pai;
    this.zero_intensity_duration_seconds = zero_intensity_duration_seconds;
    this.low_intensity_duration_seconds = low_intensity_duration_seconds;
    this.medium_intensity_duration_seconds = medium_intensity_duration_seconds;
    this.high_intensity_duration_seconds = high_intensity_duration_seconds;
    this.low_intensity_pai = low_intensity_pai;
    this.medium_intensity_pai = medium_intensity_pai;
    this.high_intensity_pai = high_intensity_pai;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.epoch_start = epoch_start;
    builder.epoch_end = epoch_end;
    builder.activity_score = activity_score;
    builder.pai = pai;
    builder.zero_intensity_duration_seconds = zero_intensity_duration_seconds;
    builder.low_intensity_duration_seconds = low_intensity_duration_seconds;
    builder.medium_intensity_duration_seconds = medium_intensity_duration_seconds;
    builder.high_intensity_duration_seconds = high_intensity_duration_seconds;
    builder.low_intensity_pai = low_intensity_pai;
    builder.medium_intensity_pai = medium_intensity_pai;
    builder.high_intensity_pai = high_intensity_pai;
    // Without this copy, a decode, edit and re-encode round trip would silently lose fields this
    // class does not declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WorkoutSummary)) return false;
    WorkoutSummary o = (WorkoutSummary) other;
    // Unknown bytes are compared first, so two messages with equal known fields but different
    // unrecognized bytes are unequal; Internal.equals counts two nulls as equal but null and 0 as
    // different, and Float.equals treats 0.0f and -0.0f as different.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(epoch_start, o.epoch_start)
        && Internal.equals(epoch_end, o.epoch_end)
        && Internal.equals(activity_score, o.activity_score)
        && Internal.equals(pai, o.pai)
        && Internal.equals(zero_intensity_duration_seconds, o.zero_intensity_duration_seconds)
        && Internal.equals(low_intensity_duration_seconds, o.low_intensity_duration_seconds)
        && Internal.equals(medium_intensity_duration_seconds, o.medium_intensity_duration_seconds)
        && Internal.equals(high_intensity_duration_seconds, o.high_intensity_duration_seconds)
        && Internal.equals(low_intensity_pai, o.low_intensity_pai)
        && Internal.equals(medium_intensity_pai, o.medium_intensity_pai)
        && Internal.equals(high_intensity_pai, o.high_intensity_pai);
  }

  @Override
  public int hashCode() {
    // Reuses the hashCode field inherited from Message, with 0 meaning not yet computed; the cache
    // cannot go stale because every field is final, and a message whose hash really is 0 just
    // recomputes it on each call.
    int result = hashCode;
    if (result == 0) {
      // Seeds from the unknown bytes and then folds each field in declaration order with
      // multiplier 37, a null field contributing 0; reordering these lines changes hash values but
      // keeps them consistent with equals.
      result = unknownFields().hashCode();
      result = result * 37 + (epoch_start != null ? epoch_start.hashCode() : 0);
      result = result * 37 + (epoch_end != null ? epoch_end.hashCode() : 0);
      result = result * 37 + (activity_score != null ? activity_score.hashCode() : 0);
      result = result * 37 + (pai != null ? pai.hashCode() : 0);
      result = result * 37 + (zero_intensity_duration_seconds != null ? zero_intensity_duration_seconds.hashCode() : 0);
      result = result * 37 + (low_intensity_duration_seconds != null ? low_intensity_duration_seconds.hashCode() : 0);
      result = result * 37 + (medium_intensity_duration_seconds != null ? medium_intensity_duration_seconds.hashCode() : 0);
      result = result * 37 + (high_intensity_duration_seconds != null ? high_intensity_duration_seconds.hashCode() : 0);
      result = result * 37 + (low_intensity_pai != null ? low_intensity_pai.hashCode() : 0);
      result = result * 37 + (medium_intensity_pai != null ? medium_intensity_pai.hashCode() : 0);
      result = result * 37 + (high_intensity_pai != null ? high_intensity_pai.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field is appended with a leading separator, and null fields are left out
    // entirely.
    StringBuilder builder = new StringBuilder();
    if (epoch_start != null) builder.append(", epoch_start=").append(epoch_start);
    if (epoch_end != null) builder.append(", epoch_end=").append(epoch_end);
    if (activity_score != null) builder.append(", activity_score=").append(activity_score);
    if (pai != null) builder.append(", pai=").append(pai);
    if (zero_intensity_duration_seconds != null) builder.append(", zero_intensity_duration_seconds=").append(zero_intensity_duration_seconds);
    if (low_intensity_duration_seconds != null) builder.append(", low_intensity_duration_seconds=").append(low_intensity_duration_seconds);
    if (medium_intensity_duration_seconds != null) builder.append(", medium_intensity_duration_seconds=").append(medium_intensity_duration_seconds);
    if (high_intensity_duration_seconds != null) builder.append(", high_intensity_duration_seconds=").append(high_intensity_duration_seconds);
    if (low_intensity_pai != null) builder.append(", low_intensity_pai=").append(low_intensity_pai);
    if (medium_intensity_pai != null) builder.append(", medium_intensity_pai=").append(medium_intensity_pai);
    if (high_intensity_pai != null) builder.append(", high_intensity_pai=").append(high_intensity_pai);
    // Swaps the first two characters, the leading ", ", for the prefix: with only epoch_start=5
    // set, ", epoch_start=5" becomes "WorkoutSummary{epoch_start=5}"; with every field null the
    // buffer is empty, StringBuilder.replace clamps the end to the length, and the result is
    // "WorkoutSummary{}".
    return builder.replace(0, 2, "WorkoutSummary{").append('}').toString();
  }

  private static final class ProtoAdapter_WorkoutSummary extends ProtoAdapter<WorkoutSummary> {
    ProtoAdapter_WorkoutSummary() {
      // LENGTH_DELIMITED means that when this type is nested inside another message, it is written
      // as length-prefixed bytes.
      super(FieldEncoding.LENGTH_DELIMITED, WorkoutSummary.class);
    }

    @Override
    public int encodedSize(WorkoutSummary value) {
      // Must agree byte for byte with encode, because the length prefix of an embedded message is
      // taken from this sum; for example, only activity_score and pai set gives 9 + 5 = 14 bytes
      // plus the unknown bytes' size.
      return (value.epoch_start != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.epoch_start) : 0)
          + (value.epoch_end != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.epoch_end) : 0)
          + (value.activity_score != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.activity_score) : 0)
          + (value.pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(4, value.pai) : 0)
          + (value.zero_intensity_duration_seconds != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.zero_intensity_duration_seconds) : 0)
          + (value.low_intensity_duration_seconds != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.low_intensity_duration_seconds) : 0)
          + (value.medium_intensity_duration_seconds != null ? ProtoAdapter.UINT32.encodedSizeWithTag(7, value.medium_intensity_duration_seconds) : 0)
          + (value.high_intensity_duration_seconds != null ? ProtoAdapter.UINT32.encodedSizeWithTag(8, value.high_intensity_duration_seconds) : 0)
          + (value.low_intensity_pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(9, value.low_intensity_pai) : 0)
          + (value.medium_intensity_pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(10, value.medium_intensity_pai) : 0)
          + (value.high_intensity_pai != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(11, value.high_intensity_pai) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WorkoutSummary value) throws IOException {
      // Known fields are written in ascending tag order with nulls skipped, so a message with
      // every field null and no unknown bytes encodes to zero bytes.
      if (value.epoch_start != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.epoch_start);
      if (value.epoch_end != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.epoch_end);
      if (value.activity_score != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.activity_score);
      if (value.pai != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 4, value.pai);
      if (value.zero_intensity_duration_seconds != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.zero_intensity_duration_seconds);
      if (value.low_intensity_duration_seconds != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.low_intensity_duration_seconds);
      if (value.medium_intensity_duration_seconds != null) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.medium_intensity_duration_seconds);
      if (value.high_intensity_duration_seconds != null) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.high_intensity_duration_seconds);
      if (value.low_intensity_pai != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.low_intensity_pai);
      if (value.medium_intensity_pai != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 10, value.medium_intensity_pai);
      if (value.high_intensity_pai != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 11, value.high_intensity_pai);
      // Unknown bytes are written raw after all known fields, so their original position among the
      // known tags in the input is not kept.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WorkoutSummary decode(ProtoReader reader) throws IOException {
      // Starts from an empty Builder, so any tag absent from the input stays null in the result.
      Builder builder = new Builder();
      // The returned token must be passed to endMessage once the loop finishes, closing this
      // message's bounds in the reader.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; a tag repeated in the input
      // overwrites the earlier value through its setter, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.epoch_start(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.epoch_end(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.activity_score(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.pai(ProtoAdapter.FLOAT.decode(reader)); break;
          case 5: builder.zero_intensity_duration_seconds(ProtoAdapter.UINT32.decode(reader)); break;
          case 6: builder.low_intensity_duration_seconds(ProtoAdapter.UINT32.decode(reader)); break;
          case 7: builder.medium_intensity_duration_seconds(ProtoAdapter.UINT32.decode(reader)); break;
          case 8: builder.high_intensity_duration_seconds(ProtoAdapter.UINT32.decode(reader)); break;
          case 9: builder.low_intensity_pai(ProtoAdapter.FLOAT.decode(reader)); break;
          case 10: builder.medium_intensity_pai(ProtoAdapter.FLOAT.decode(reader)); break;
          case 11: builder.high_intensity_pai(ProtoAdapter.FLOAT.decode(reader)); break;
          // Unrecognized tags are read with the raw adapter for their wire type and kept on the
          // builder rather than skipped, so re-encoding writes them back out.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public WorkoutSummary redact(WorkoutSummary value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable collector with public fields and chaining setters and no validation; build creates a
   * new message each time from the builder's current values, so later changes to the builder do
   * not touch messages already built.
   */
  public static final class Builder extends Message.Builder<WorkoutSummary, Builder> {
    public Integer epoch_start;

    public Integer epoch_end;

    public Double activity_score;

    public Float pai;

    public Integer zero_intensity_duration_seconds;

    public Integer low_intensity_duration_seconds;

    public Integer medium_intensity_duration_seconds;

    public Integer high_intensity_duration_seconds;

    public Float low_intensity_pai;

    public Float medium_intensity_pai;

    public Float high_intensity_pai;

    public Builder() {
    }

    /**
     * Each setter assigns and returns this for chaining; passing null clears the field so encode
     * omits it.
     */
    public Builder epoch_start(Integer epoch_start) {
      this.epoch_start = epoch_start;
      return this;
    }

    public Builder epoch_end(Integer epoch_end) {
      this.epoch_end = epoch_end;
      return this;
    }

    public Builder activity_score(Double activity_score) {
      this.activity_score = activity_score;
      return this;
    }

    public Builder pai(Float pai) {
      this.pai = pai;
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

    @Override
    public WorkoutSummary build() {
      // Passes the current values, nulls included, and the collected unknown fields to the full
      // constructor; nothing is required, so an empty Builder yields a message with every field
      // null.
      return new WorkoutSummary(epoch_start, epoch_end, activity_score, pai, zero_intensity_duration_seconds, low_intensity_duration_seconds, medium_intensity_duration_seconds, high_intensity_duration_seconds, low_intensity_pai, medium_intensity_pai, high_intensity_pai, super.buildUnknownFields());
    }
  }
}
