/*
 * Wire protocol-buffer message holding a repeated list of nested DailySummary messages under tag
 * 1. The constructor freezes the list, and newBuilder copies it into a mutable Builder. ADAPTER
 * delegates each element to DailySummary.ADAPTER for sizing, encoding, decoding and redaction, and
 * keeps other tags as unknownFields.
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

public final class DailySummaries extends Message<DailySummaries, DailySummaries.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Single adapter passed to the superclass; all serialization of this message runs through it.
   */
  public static final ProtoAdapter<DailySummaries> ADAPTER = new ProtoAdapter_DailySummaries();

  @WireField(
      tag = 1,
      adapter = "com.renvolix.android.core.models.protomod.DailySummary#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DailySummary> summaries;

  public DailySummaries(List<DailySummary> summaries) {
    this(summaries, ByteString.EMPTY);
  }

  public DailySummaries(List<DailySummary> summaries, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The immutable copy protects the message from later changes to the caller's list or to a
    // builder's list.
    this.summaries = Internal.immutableCopyOf("summaries", summaries);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder its own mutable copy, so changes made through it leave this message
    // unchanged.
    builder.summaries = Internal.copyOf("summaries", summaries);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DailySummaries)) return false;
    DailySummaries o = (DailySummaries) other;
    return unknownFields().equals(o.unknownFields())
        && summaries.equals(o.summaries);
  }

  @Override
  public int hashCode() {
    // Uses the inherited hashCode field as a cache, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + summaries.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " is replaced by the class prefix below. An empty list yields
    // "DailySummaries{}".
    if (!summaries.isEmpty()) builder.append(", summaries=").append(summaries);
    return builder.replace(0, 2, "DailySummaries{").append('}').toString();
  }

  private static final class ProtoAdapter_DailySummaries extends ProtoAdapter<DailySummaries> {
    ProtoAdapter_DailySummaries() {
      super(FieldEncoding.LENGTH_DELIMITED, DailySummaries.class);
    }

    @Override
    public int encodedSize(DailySummaries value) {
      // Each summary's size comes from DailySummary.ADAPTER plus tag overhead; unknown-field bytes
      // are added so the total matches encode.
      return DailySummary.ADAPTER.asRepeated().encodedSizeWithTag(1, value.summaries)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DailySummaries value) throws IOException {
      // Writes each summary as its own tag-1 entry, then the preserved unknown bytes.
      DailySummary.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.summaries);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DailySummaries decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry decodes one nested summary and appends it, so the list keeps wire
          // order.
          case 1: builder.summaries.add(DailySummary.ADAPTER.decode(reader)); break;
          default: {
            // Fields with other tags are read by their wire encoding and kept as unknown fields
            // rather than lost.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the nested read that the token from beginMessage opened.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public DailySummaries redact(DailySummaries value) {
      Builder builder = value.newBuilder();
      // Redacts each nested summary with its own adapter before the unknown fields are cleared.
      Internal.redactElements(builder.summaries, DailySummary.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DailySummaries, Builder> {
    public List<DailySummary> summaries;

    public Builder() {
      summaries = Internal.newMutableList();
    }

    public Builder summaries(List<DailySummary> summaries) {
      // Null elements are rejected, but the list is kept by reference until build copies it.
      Internal.checkElementsNotNull(summaries);
      this.summaries = summaries;
      return this;
    }

    @Override
    public DailySummaries build() {
      // Combines the builder's list with the unknown fields gathered so far into a new immutable
      // message.
      return new DailySummaries(summaries, super.buildUnknownFields());
    }
  }
}
