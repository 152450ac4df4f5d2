/*
 * Wire protobuf message wrapping a repeated list of Heartrate messages at tag 1. The adapter
 * encodes each element as its own tag-1 field through Heartrate.ADAPTER. On decode it appends one
 * element per tag-1 field it meets, so list order survives a round trip. The Builder holds a
 * mutable list that decode and redact change in place, and build turns that list into the
 * message's read-only one.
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

public final class Heartrates extends Message<Heartrates, Heartrates.Builder> {
  public static final ProtoAdapter<Heartrates> ADAPTER = new ProtoAdapter_Heartrates();

  private static final long serialVersionUID = 0L;

  @WireField(
          tag = 1,
          adapter = "com.renvolix.android.core.models.protomod.Heartrate#ADAPTER",
          label = WireField.Label.REPEATED
  )
  public final List<Heartrate> heart_rates;

  public Heartrates(List<Heartrate> heart_rates) {
    this(heart_rates, ByteString.EMPTY);
  }

  public Heartrates(List<Heartrate> heart_rates, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The field holds what Internal.immutableCopyOf returns, not the caller's reference, so treat
    // heart_rates as read-only and change it through newBuilder.
    this.heart_rates = Internal.immutableCopyOf("heart_rates", heart_rates);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own list from Internal.copyOf. redact relies on this, since it hands
    // builder.heart_rates to redactElements.
    builder.heart_rates = Internal.copyOf("heart_rates", heart_rates);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Heartrates)) return false;
    Heartrates o = (Heartrates) other;
    return unknownFields().equals(o.unknownFields())
        && heart_rates.equals(o.heart_rates);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + heart_rates.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out, giving "Heartrates{}"; otherwise the list's own toString, and
    // through it each Heartrate's, is appended.
    if (!heart_rates.isEmpty()) builder.append(", heart_rates=").append(heart_rates);
    return builder.replace(0, 2, "Heartrates{").append('}').toString();
  }

  private static final class ProtoAdapter_Heartrates extends ProtoAdapter<Heartrates> {
    ProtoAdapter_Heartrates() {
      super(FieldEncoding.LENGTH_DELIMITED, Heartrates.class);
    }

    @Override
    public int encodedSize(Heartrates value) {
      // An empty list adds zero bytes. Each element costs its tag byte, a length prefix and the
      // element's own encoded size.
      return Heartrate.ADAPTER.asRepeated().encodedSizeWithTag(1, value.heart_rates)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Heartrates value) throws IOException {
      Heartrate.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.heart_rates);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Heartrates decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // This depends on the list the Builder constructor creates, because each tag-1 field is
          // appended with add rather than passed to the setter.
          case 1: builder.heart_rates.add(Heartrate.ADAPTER.decode(reader)); break;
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
    public Heartrates redact(Heartrates value) {
      Builder builder = value.newBuilder();
      // Each element goes through Heartrate.ADAPTER's redact, so nested messages lose whatever
      // their own adapter strips, and then the unknown fields at this level are cleared.
      Internal.redactElements(builder.heart_rates, Heartrate.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Heartrates, Builder> {
    public List<Heartrate> heart_rates;

    public Builder() {
      heart_rates = Internal.newMutableList();
    }

    public Builder heart_rates(List<Heartrate> heart_rates) {
      // Null elements are rejected here, but the list itself is stored by reference, so changes
      // the caller makes to it before build still reach the built message.
      Internal.checkElementsNotNull(heart_rates);
      this.heart_rates = heart_rates;
      return this;
    }

    @Override
    public Heartrates build() {
      return new Heartrates(heart_rates, super.buildUnknownFields());
    }
  }
}
