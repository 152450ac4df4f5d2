/*
 * Wraps a list of Day messages in one Wire message under tag 1, so a set of days travels as a
 * single protobuf payload. Builder collects the days and build() freezes them into an immutable
 * list. ProtoAdapter_Days writes each Day as its own length-delimited record and reads them back
 * by appending one per tag, so order is preserved. Unrecognised tags are carried along as raw
 * bytes, and redact() passes every Day through Day.ADAPTER.redact.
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

public final class Days extends Message<Days, Days.Builder> {
  public static final ProtoAdapter<Days> ADAPTER = new ProtoAdapter_Days();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.renvolix.android.core.models.protomod.Day#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Day> days;

  public Days(List<Day> days) {
    this(days, ByteString.EMPTY);
  }

  public Days(List<Day> days, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The stored list is an immutable copy, so the Builder's list may still change after build()
    // without affecting this message.
    this.days = Internal.immutableCopyOf("days", days);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy lets callers append to the builder's list, or redact it in place, without
    // altering this message.
    builder.days = Internal.copyOf("days", days);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Days)) return false;
    Days o = (Days) other;
    // Order matters: the same days in a different order are unequal, because List.equals compares
    // element by element by position.
    return Internal.equals(unknownFields(), o.unknownFields())
        && days.equals(o.days);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + days.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With no days this prints "Days{}", because replace clamps its end index on the empty
    // builder.
    if (!days.isEmpty()) builder.append(", days=").append(days);
    return builder.replace(0, 2, "Days{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Days, Builder> {
    public List<Day> days;

    public Builder() {
      days = Internal.newMutableList();
    }

    public Builder days(List<Day> days) {
      Internal.checkElementsNotNull(days);
      this.days = days;
      return this;
    }

    @Override
    public Days build() {
      return new Days(days, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Days extends ProtoAdapter<Days> {
    ProtoAdapter_Days() {
      super(FieldEncoding.LENGTH_DELIMITED, Days.class);
    }

    @Override
    public int encodedSize(Days value) {
      // Each Day adds a tag byte, a length varint and its own encodedSize; for example, two days
      // of 4 bytes each give (1+1+4)*2 = 12, plus the length of any unknown fields.
      return Day.ADAPTER.asRepeated().encodedSizeWithTag(1, value.days)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Days value) throws IOException {
      Day.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.days);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Days decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is one Day, appended in read order, so the list order survives a
          // round trip.
          case 1: builder.days.add(Day.ADAPTER.decode(reader)); break;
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
    public Days redact(Days value) {
      Builder builder = value.newBuilder();
      // Each element is replaced by its redacted copy, and then this message's own unknown fields
      // are dropped.
      Internal.redactElements(builder.days, Day.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
