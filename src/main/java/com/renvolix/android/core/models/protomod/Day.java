/*
 * Holds one day's record as a Wire protobuf message: a date string, an optional Heartrates message
 * and two repeated lists of workout summaries, plus any unrecognised fields kept as raw bytes.
 * Values are gathered in the mutable Builder and frozen by build(), which passes its lists to the
 * constructor to be turned into immutable copies. newBuilder() goes the other way and gives a
 * mutable copy of an existing message. The nested ProtoAdapter_Day, shared through ADAPTER,
 * converts instances to and from the wire format: decode fills a fresh Builder tag by tag, and
 * redact returns a copy with nested messages redacted and unknown fields dropped.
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
import java.util.List;

import okio.ByteString;

public final class Day extends Message<Day, Day.Builder> {
  public static final ProtoAdapter<Day> ADAPTER = new ProtoAdapter_Day();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DATE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String date;

  @WireField(
      tag = 2,
      adapter = "com.renvolix.android.core.models.protomod.Heartrates#ADAPTER"
  )
  public final Heartrates heart_rates;

  @WireField(
      tag = 3,
      adapter = "com.renvolix.android.core.models.protomod.WorkoutSummary#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<WorkoutSummary> workouts;

  @WireField(
      tag = 4,
      adapter = "com.renvolix.android.core.models.protomod.ManualWorkoutSummary#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ManualWorkoutSummary> manual_workouts;

  public Day(String date, Heartrates heart_rates, List<WorkoutSummary> workouts,
      List<ManualWorkoutSummary> manual_workouts) {
    this(date, heart_rates, workouts, manual_workouts, ByteString.EMPTY);
  }

  public Day(String date, Heartrates heart_rates, List<WorkoutSummary> workouts,
      List<ManualWorkoutSummary> manual_workouts, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.date = date;
    this.heart_rates = heart_rates;
    // unknownFields carries the bytes of tags this class does not know, so a decode-then-encode
    // round trip keeps them; the two lists become immutable copies, so later edits to a Builder's
    // lists do not reach this message.
    this.workouts = Internal.immutableCopyOf("workouts", workouts);
    this.manual_workouts = Internal.immutableCopyOf("manual_workouts", manual_workouts);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.date = date;
    builder.heart_rates = heart_rates;
    // Mutable copies are needed because redact() edits builder.workouts and
    // builder.manual_workouts in place, and a decoder or caller may append to them.
    builder.workouts = Internal.copyOf("workouts", workouts);
    builder.manual_workouts = Internal.copyOf("manual_workouts", manual_workouts);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Day)) return false;
    Day o = (Day) other;
    // Unknown fields take part in equality, so two days with the same known fields but different
    // unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(date, o.date)
        && Internal.equals(heart_rates, o.heart_rates)
        && workouts.equals(o.workouts)
        && manual_workouts.equals(o.manual_workouts);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning "not computed yet", so a hash
    // that really is 0 is recomputed on each call. Each field folds in as result*37+h; for
    // example, with an unknown-field hash of 0, date hash 5, no heart_rates and both lists empty
    // (List hash 1), the steps are 5, 185, 6846, 253303.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (date != null ? date.hashCode() : 0);
      result = result * 37 + (heart_rates != null ? heart_rates.hashCode() : 0);
      result = result * 37 + workouts.hashCode();
      result = result * 37 + manual_workouts.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", " and replace(0, 2, ...) swaps the first
    // separator for "Day{". With nothing to print, StringBuilder.replace clamps the end index on
    // the empty builder and the result is "Day{}".
    if (date != null) builder.append(", date=").append(date);
    if (heart_rates != null) builder.append(", heart_rates=").append(heart_rates);
    if (!workouts.isEmpty()) builder.append(", workouts=").append(workouts);
    if (!manual_workouts.isEmpty()) builder.append(", manual_workouts=").append(manual_workouts);
    return builder.replace(0, 2, "Day{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Day, Builder> {
    public String date;

    public Heartrates heart_rates;

    public List<WorkoutSummary> workouts;

    public List<ManualWorkoutSummary> manual_workouts;

    public Builder() {
      workouts = Internal.newMutableList();
      manual_workouts = Internal.newMutableList();
    }

    public Builder date(String date) {
      this.date = date;
      return this;
    }

    public Builder heart_rates(Heartrates heart_rates) {
      this.heart_rates = heart_rates;
      return this;
    }

    /**
     * The list is stored by reference, and the immutable copy is made only in the constructor, so
     * edits to it before build() still show up. Null elements are rejected here.
     */
    public Builder workouts(List<WorkoutSummary> workouts) {
      Internal.checkElementsNotNull(workouts);
      this.workouts = workouts;
      return this;
    }

    public Builder manual_workouts(List<ManualWorkoutSummary> manual_workouts) {
      Internal.checkElementsNotNull(manual_workouts);
      this.manual_workouts = manual_workouts;
      return this;
    }

    @Override
    public Day build() {
      return new Day(date, heart_rates, workouts, manual_workouts, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Day extends ProtoAdapter<Day> {
    ProtoAdapter_Day() {
      super(FieldEncoding.LENGTH_DELIMITED, Day.class);
    }

    @Override
    public int encodedSize(Day value) {
      // This must count exactly the bytes that encode() writes: a null singular field adds
      // nothing, each list element adds its own tag, length and body, and unknown fields add their
      // raw length. For example, date "ab" takes 1 tag byte + 1 length byte + 2 = 4 bytes.
      return (value.date != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.date) : 0)
          + (value.heart_rates != null ? Heartrates.ADAPTER.encodedSizeWithTag(2, value.heart_rates) : 0)
          + WorkoutSummary.ADAPTER.asRepeated().encodedSizeWithTag(3, value.workouts)
          + ManualWorkoutSummary.ADAPTER.asRepeated().encodedSizeWithTag(4, value.manual_workouts)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Day value) throws IOException {
      // Fields go out in tag order with nulls skipped; the kept unknown bytes are written last and
      // already contain their own tags.
      if (value.date != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.date);
      if (value.heart_rates != null) Heartrates.ADAPTER.encodeWithTag(writer, 2, value.heart_rates);
      WorkoutSummary.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.workouts);
      ManualWorkoutSummary.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.manual_workouts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Day decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage() and endMessage(token) bound this message's bytes, and nextTag() returns -1
      // once that end is reached, which ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 or 2 overwrites the earlier value, so the last one wins, while each
          // occurrence of tag 3 or 4 appends one element in read order.
          case 1: builder.date(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.heart_rates(Heartrates.ADAPTER.decode(reader)); break;
          case 3: builder.workouts.add(WorkoutSummary.ADAPTER.decode(reader)); break;
          case 4: builder.manual_workouts.add(ManualWorkoutSummary.ADAPTER.decode(reader)); break;
          default: {
            // An unknown tag is read with the raw adapter for its wire type and kept on the
            // builder, so re-encoding writes it back.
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
    public Day redact(Day value) {
      // Nested messages go through their own adapters' redact and unknown fields are dropped; date
      // is kept as is.
      Builder builder = value.newBuilder();
      if (builder.heart_rates != null) builder.heart_rates = Heartrates.ADAPTER.redact(builder.heart_rates);
      Internal.redactElements(builder.workouts, WorkoutSummary.ADAPTER);
      Internal.redactElements(builder.manual_workouts, ManualWorkoutSummary.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
