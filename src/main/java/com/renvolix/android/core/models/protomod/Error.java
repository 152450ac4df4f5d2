/*
 * Describes a failure as a Wire protobuf message: an ErrorType enum under tag 1 and a free-text
 * message under tag 2. ErrorType maps each constant to its wire number, and its ADAPTER is what
 * ProtoAdapter_Error uses to write and read the type. Decoding tolerates enum numbers ErrorType
 * does not define by keeping them as unknown varint fields, so they are not lost when the message
 * is written out again.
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

public final class Error extends Message<Error, Error.Builder> {
  public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();

  private static final long serialVersionUID = 0L;

  /**
   * A field missing on the wire stays null in the decoded message; the constructor and decoder do
   * not fill in these constants.
   */
  public static final ErrorType DEFAULT_TYPE = ErrorType.PARSE_ERROR;

  public static final String DEFAULT_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.renvolix.android.core.models.protomod.Error$ErrorType#ADAPTER"
  )
  public final ErrorType type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  public Error(ErrorType type, String message) {
    this(type, message, ByteString.EMPTY);
  }

  public Error(ErrorType type, String message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.message = message;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Error)) return false;
    Error o = (Error) other;
    // Unknown fields count toward equality, so an Error carrying an unrecognised type number
    // differs from one with type null and no extra bytes.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(message, o.message);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (type != null) builder.append(", type=").append(type);
    if (message != null) builder.append(", message=").append(message);
    return builder.replace(0, 2, "Error{").append('}').toString();
  }

  /**
   * The number given to each constant, returned by getValue(), is what goes on the wire, not its
   * ordinal; here the two coincide (0, 1, 2).
   */
  public enum ErrorType implements WireEnum {
    PARSE_ERROR(0),

    INVALID_INPUT(1),

    INTERNAL_ERROR(2);

    public static final ProtoAdapter<ErrorType> ADAPTER = ProtoAdapter.newEnumAdapter(ErrorType.class);

    private final int value;

    private ErrorType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps a wire number back to a constant and returns null for anything outside 0 to 2; for
     * example, fromValue(7) is null.
     */
    public static ErrorType fromValue(int value) {
      switch (value) {
        case 0: return PARSE_ERROR;
        case 1: return INVALID_INPUT;
        case 2: return INTERNAL_ERROR;
        default: return null;
      }
    }
  }

  public static final class Builder extends Message.Builder<Error, Builder> {
    public ErrorType type;

    public String message;

    public Builder() {
    }

    public Builder type(ErrorType type) {
      this.type = type;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    @Override
    public Error build() {
      return new Error(type, message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Error extends ProtoAdapter<Error> {
    ProtoAdapter_Error() {
      super(FieldEncoding.LENGTH_DELIMITED, Error.class);
    }

    @Override
    public int encodedSize(Error value) {
      return (value.type != null ? ErrorType.ADAPTER.encodedSizeWithTag(1, value.type) : 0)
          + (value.message != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.message) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Error value) throws IOException {
      // An absent type or message writes nothing; a present type is written as its getValue()
      // varint, so INVALID_INPUT costs 1 tag byte + 1 value byte.
      if (value.type != null) ErrorType.ADAPTER.encodeWithTag(writer, 1, value.type);
      if (value.message != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Error decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number ErrorType lacks raises EnumConstantNotFoundException. It is then kept as
              // an unknown varint under tag 1, leaving type null or at an earlier decoded value,
              // and encode later writes the number back from unknownFields.
              builder.type(ErrorType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are read with the raw adapter for their wire type and kept as unknown
            // fields.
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
    public Error redact(Error value) {
      // Only unknown fields are removed, including any unrecognised type numbers; type and message
      // come back unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
