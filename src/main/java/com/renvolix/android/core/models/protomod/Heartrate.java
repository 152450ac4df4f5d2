/*
 * Holds one heart-rate sample as a Wire protobuf message: a signed int32 epoch under tag 1 and an
 * unsigned uint32 heart_rate under tag 2, both stored as nullable Integers. Builder sets the two
 * fields and build() creates the immutable message. ProtoAdapter_Heartrate computes sizes, writes,
 * reads and redacts it. Absent fields stay null instead of taking the DEFAULT_ constants, and
 * unknown tags are kept as raw bytes.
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

public final class Heartrate extends Message<Heartrate, Heartrate.Builder> {
  public static final ProtoAdapter<Heartrate> ADAPTER = new ProtoAdapter_Heartrate();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_EPOCH = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer epoch;

  public static final Integer DEFAULT_HEART_RATE = 0;

  /**
   * The value is held in a Java Integer, so a uint32 above 2147483647 reads back as a negative
   * number; for example, 4294967295 decodes to -1 and encodes back to the same bytes.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer heart_rate;

  public Heartrate(Integer epoch, Integer heart_rate) {
    this(epoch, heart_rate, ByteString.EMPTY);
  }

  public Heartrate(Integer epoch, Integer heart_rate, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.epoch = epoch;
    this.heart_rate = heart_rate;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.epoch = epoch;
    builder.heart_rate = heart_rate;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Heartrate)) return false;
    Heartrate o = (Heartrate) other;
    // Unknown fields count toward equality, and the Integer fields are compared by value, with two
    // nulls counted as equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(epoch, o.epoch)
        && Internal.equals(heart_rate, o.heart_rate);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result*37+h, with null counted as 0; for example, epoch 10 and
      // heart_rate 70 with an unknown-field hash of u give (u*37+10)*37+70.
      result = result * 37 + (epoch != null ? epoch.hashCode() : 0);
      result = result * 37 + (heart_rate != null ? heart_rate.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (epoch != null) builder.append(", epoch=").append(epoch);
    if (heart_rate != null) builder.append(", heart_rate=").append(heart_rate);
    return builder.replace(0, 2, "Heartrate{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Heartrate, Builder> {
    public Integer epoch;

    public Integer heart_rate;

    public Builder() {
    }

    public Builder epoch(Integer epoch) {
      this.epoch = epoch;
      return this;
    }

    public Builder heart_rate(Integer heart_rate) {
      this.heart_rate = heart_rate;
      return this;
    }

    @Override
    public Heartrate build() {
      return new Heartrate(epoch, heart_rate, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Heartrate extends ProtoAdapter<Heartrate> {
    ProtoAdapter_Heartrate() {
      super(FieldEncoding.LENGTH_DELIMITED, Heartrate.class);
    }

    @Override
    public int encodedSize(Heartrate value) {
      // This must match what encode() writes. INT32 writes a negative epoch as a 10-byte varint,
      // while UINT32 treats the bits as unsigned: epoch -1 costs 1 + 10 = 11 bytes, heart_rate -1
      // costs 1 + 5 = 6 bytes, and heart_rate 70 costs 1 + 1 = 2 bytes.
      return (value.epoch != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.epoch) : 0)
          + (value.heart_rate != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.heart_rate) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Heartrate value) throws IOException {
      // Null fields are skipped and unknown bytes go last with their own tags already in them.
      if (value.epoch != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.epoch);
      if (value.heart_rate != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.heart_rate);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Heartrate decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears twice the last value wins; every other tag is kept as a raw unknown
          // field.
          case 1: builder.epoch(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.heart_rate(ProtoAdapter.UINT32.decode(reader)); break;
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
    public Heartrate redact(Heartrate value) {
      // Neither field is changed; the copy only loses its unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
