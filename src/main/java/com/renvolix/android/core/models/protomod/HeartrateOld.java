/*
 * Immutable Wire protobuf message with an optional INT64 epoch at tag 1 and an optional UINT32
 * heart_rate at tag 2. Instances come from the constructors, from Builder.build, or from
 * ADAPTER.decode, which fills a Builder tag by tag. newBuilder copies a message back into a
 * Builder so it can be changed. Tags the adapter does not know are kept as unknown field bytes and
 * are written again on encode. Absent fields stay null, and none of the code here applies the
 * DEFAULT_ constants.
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

public final class HeartrateOld extends Message<HeartrateOld, HeartrateOld.Builder> {
  public static final ProtoAdapter<HeartrateOld> ADAPTER = new ProtoAdapter_HeartrateOld();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_EPOCH = 0L;

  public static final Integer DEFAULT_HEART_RATE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long epoch;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer heart_rate;

  public HeartrateOld(Long epoch, Integer heart_rate) {
    this(epoch, heart_rate, ByteString.EMPTY);
  }

  public HeartrateOld(Long epoch, Integer heart_rate, ByteString unknownFields) {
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
    if (!(other instanceof HeartrateOld)) return false;
    HeartrateOld o = (HeartrateOld) other;
    // Unknown fields count toward equality, so messages with the same epoch and heart_rate still
    // differ if only one of them was decoded with extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(epoch, o.epoch)
        && Internal.equals(heart_rate, o.heart_rate);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not computed yet. A hash
    // that really is 0 is recomputed on each call and comes out the same, since the fields are
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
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
    // Each present field adds a leading ", ", and replace swaps those first two characters for the
    // class prefix, so epoch 5 alone gives "HeartrateOld{epoch=5}". With both fields null the
    // builder is empty and the result is "HeartrateOld{}".
    return builder.replace(0, 2, "HeartrateOld{").append('}').toString();
  }

  private static final class ProtoAdapter_HeartrateOld extends ProtoAdapter<HeartrateOld> {
    ProtoAdapter_HeartrateOld() {
      super(FieldEncoding.LENGTH_DELIMITED, HeartrateOld.class);
    }

    @Override
    public int encodedSize(HeartrateOld value) {
      // This must match encode exactly, and a null field adds nothing. For example, epoch 1000
      // alone costs one tag byte plus two varint bytes, 3 in total, while a negative epoch always
      // takes ten varint bytes as INT64.
      return (value.epoch != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.epoch) : 0)
          + (value.heart_rate != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.heart_rate) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HeartrateOld value) throws IOException {
      if (value.epoch != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.epoch);
      if (value.heart_rate != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.heart_rate);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HeartrateOld decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must reach endMessage after the loop. nextTag returns -1 at
      // the end of this message's own bytes, which lets the message sit nested inside another.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value through the setter, so the last one wins.
          case 1: builder.epoch(ProtoAdapter.INT64.decode(reader)); break;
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
    public HeartrateOld redact(HeartrateOld value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<HeartrateOld, Builder> {
    public Long epoch;

    public Integer heart_rate;

    public Builder() {
    }

    public Builder epoch(Long epoch) {
      this.epoch = epoch;
      return this;
    }

    public Builder heart_rate(Integer heart_rate) {
      this.heart_rate = heart_rate;
      return this;
    }

    @Override
    public HeartrateOld build() {
      return new HeartrateOld(epoch, heart_rate, super.buildUnknownFields());
    }
  }
}
