/*
 * Wire protocol-buffer message carrying one repeated double field under tag 1. The constructor
 * freezes the list, and newBuilder copies it back into a mutable Builder. ADAPTER sizes, encodes,
 * decodes and redacts instances, and it keeps fields with other tags as unknownFields so they
 * survive a round trip.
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

public final class ActivityScores extends Message<ActivityScores, ActivityScores.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Single adapter handed to the Message superclass; sizing, encoding, decoding and redaction all
   * go through it.
   */
  public static final ProtoAdapter<ActivityScores> ADAPTER = new ProtoAdapter_ActivityScores();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
      label = WireField.Label.REPEATED
  )
  public final List<Double> activity_scores;

  public ActivityScores(List<Double> activity_scores) {
    this(activity_scores, ByteString.EMPTY);
  }

  public ActivityScores(List<Double> activity_scores, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The immutable copy means later edits to the caller's list or to a Builder's list never
    // change this message.
    this.activity_scores = Internal.immutableCopyOf("activity_scores", activity_scores);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies the frozen list so that edits made through the builder leave this message untouched.
    builder.activity_scores = Internal.copyOf("activity_scores", activity_scores);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ActivityScores)) return false;
    ActivityScores o = (ActivityScores) other;
    return unknownFields().equals(o.unknownFields())
        && activity_scores.equals(o.activity_scores);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, where 0 means not yet computed; a message
    // whose real hash is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + activity_scores.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each part starts with ", ", and replace(0, 2, …) swaps the first separator for the class
    // prefix. [1.0] gives "ActivityScores{activity_scores=[1.0]}", and an empty list gives
    // "ActivityScores{}".
    if (!activity_scores.isEmpty()) builder.append(", activity_scores=").append(activity_scores);
    return builder.replace(0, 2, "ActivityScores{").append('}').toString();
  }

  private static final class ProtoAdapter_ActivityScores extends ProtoAdapter<ActivityScores> {
    ProtoAdapter_ActivityScores() {
      super(FieldEncoding.LENGTH_DELIMITED, ActivityScores.class);
    }

    @Override
    public int encodedSize(ActivityScores value) {
      // Size is the tagged repeated field plus the raw unknown-field bytes, which matches exactly
      // what encode writes.
      return ProtoAdapter.DOUBLE.asRepeated().encodedSizeWithTag(1, value.activity_scores)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ActivityScores value) throws IOException {
      ProtoAdapter.DOUBLE.asRepeated().encodeWithTag(writer, 1, value.activity_scores);
      // Unknown fields are written after the known field, so bytes from other tags survive
      // re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ActivityScores decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. Each tag-1 entry appends one double, so
      // repeated entries build up in order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.activity_scores.add(ProtoAdapter.DOUBLE.decode(reader)); break;
          default: {
            // Any other tag is read by its wire encoding and stored on the builder instead of
            // being dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must receive the token from beginMessage to close this nested read correctly.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ActivityScores redact(ActivityScores value) {
      // Redaction only drops unknown fields; the scores themselves are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ActivityScores, Builder> {
    public List<Double> activity_scores;

    public Builder() {
      activity_scores = Internal.newMutableList();
    }

    public Builder activity_scores(List<Double> activity_scores) {
      // Rejects null elements but stores the list by reference; the copy happens only when build
      // runs.
      Internal.checkElementsNotNull(activity_scores);
      this.activity_scores = activity_scores;
      return this;
    }

    @Override
    public ActivityScores build() {
      // buildUnknownFields gathers whatever was added through addUnknownField or addUnknownFields.
      return new ActivityScores(activity_scores, super.buildUnknownFields());
    }
  }
}
