/*
 * Wire protobuf message carrying a repeated list of HeartrateOld readings at tag 1. Encoding
 * writes each reading as its own length-delimited tag-1 field through HeartrateOld.ADAPTER.
 * Decoding appends one reading per such field, in the order found. The mutable Builder list is
 * what decode and redact work on, and build and the constructors turn it into the message's
 * read-only list.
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

public final class HeartratesOld extends Message<HeartratesOld, HeartratesOld.Builder> {
  public static final ProtoAdapter<HeartratesOld> ADAPTER = new ProtoAdapter_HeartratesOld();

  private static final long serialVersionUID = 0L;

  @WireField(
          tag = 1,
          adapter = "com.renvolix.android.core.models.protomod.HeartrateOld#ADAPTER",
          label = WireField.Label.REPEATED
  )
  public final List<HeartrateOld> heart_rates;

  public HeartratesOld(List<HeartrateOld> heart_rates) {
    this(heart_rates, ByteString.EMPTY);
  }

  public HeartratesOld(List<HeartrateOld> heart_rates, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Internal.immutableCopyOf stands between the caller's list and the field, so heart_rates is
    // read-only on the message; make edits through newBuilder.
    this.heart_rates = Internal.immutableCopyOf("heart_rates", heart_rates);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder list is a separate mutable list from Internal.copyOf. redact depends on it when
    // it passes builder.heart_rates to redactElements.
    builder.heart_rates = Internal.copyOf("heart_rates", heart_rates);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HeartratesOld)) return false;
    HeartratesOld o = (HeartratesOld) other;
    return unknownFields().equals(o.unknownFields())
        && heart_rates.equals(o.heart_rates);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The list hash folds in each element's hash, and after the first call each HeartrateOld
      // returns its hash from its own cache.
      result = result * 37 + heart_rates.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!heart_rates.isEmpty()) builder.append(", heart_rates=").append(heart_rates);
    return builder.replace(0, 2, "HeartratesOld{").append('}').toString();
  }

  private static final class ProtoAdapter_HeartratesOld extends ProtoAdapter<HeartratesOld> {
    ProtoAdapter_HeartratesOld() {
      super(FieldEncoding.LENGTH_DELIMITED, HeartratesOld.class);
    }

    @Override
    public int encodedSize(HeartratesOld value) {
      // For example, two readings each with epoch 1000 and heart_rate 72 encode to 5 bytes each.
      // With one tag byte and one length byte per reading, the list costs 14 bytes when there are
      // no unknown fields.
      return HeartrateOld.ADAPTER.asRepeated().encodedSizeWithTag(1, value.heart_rates)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HeartratesOld value) throws IOException {
      HeartrateOld.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.heart_rates);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HeartratesOld decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 field holds one complete HeartrateOld. HeartrateOld.ADAPTER.decode reads
          // only that field's bytes, so this loop still sees the tags that follow it.
          case 1: builder.heart_rates.add(HeartrateOld.ADAPTER.decode(reader)); break;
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
    public HeartratesOld redact(HeartratesOld value) {
      Builder builder = value.newBuilder();
      // HeartrateOld.ADAPTER redacts each element by clearing only that reading's unknown fields,
      // so the epoch and heart_rate values stay.
      Internal.redactElements(builder.heart_rates, HeartrateOld.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<HeartratesOld, Builder> {
    public List<HeartrateOld> heart_rates;

    public Builder() {
      heart_rates = Internal.newMutableList();
    }

    public Builder heart_rates(List<HeartrateOld> heart_rates) {
      // Null readings are refused, but the list is kept by reference, so the caller's later edits
      // before build still reach the built message.
      Internal.checkElementsNotNull(heart_rates);
      this.heart_rates = heart_rates;
      return this;
    }

    @Override
    public HeartratesOld build() {
      return new HeartratesOld(heart_rates, super.buildUnknownFields());
    }
  }
}
