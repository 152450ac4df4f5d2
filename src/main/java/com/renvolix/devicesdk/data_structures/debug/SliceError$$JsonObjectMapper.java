/*
 * Maps SliceError to a JSON object with error_code, file_name, line_number and
 * propagated_line_number keys. parse confirms an object, then feeds each key and value to
 * parseField, which converts the value and calls a setter. serialize writes each non-null field in
 * that order.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SliceError$$JsonObjectMapper extends JsonMapper<com.renvolix.devicesdk.data_structures.debug.SliceError> {
  @Override
  public com.renvolix.devicesdk.data_structures.debug.SliceError parse(JsonParser jsonParser) throws IOException {
    com.renvolix.devicesdk.data_structures.debug.SliceError instance = new com.renvolix.devicesdk.data_structures.debug.SliceError();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A non-object value gives null rather than an empty SliceError.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After an unknown key with an object or array value, this moves past the matching close
      // token; after a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.renvolix.devicesdk.data_structures.debug.SliceError instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("error_code".equals(fieldName)) {
      // The code is read as a long, so values past the int range survive; JSON null stays null.
      instance.setErr_code(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("file_name".equals(fieldName)) {
      instance.setFile_name((String) jsonParser.getValueAsString(null));
    } else if ("line_number".equals(fieldName)) {
      instance.setLine_num(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("propagated_line_number".equals(fieldName)) {
      // Same rule as line_number: null stays null, and other values go through getValueAsInt,
      // which gives 0 for unreadable text.
      instance.setPropagated_line_num(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    }
  }

  @Override
  public void serialize(com.renvolix.devicesdk.data_structures.debug.SliceError object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false lets a caller write these pairs into an object it already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getErr_code() != null) {
      jsonGenerator.writeNumberField("error_code", object.getErr_code().longValue());
    }
    if (object.getFile_name() != null) {
      jsonGenerator.writeStringField("file_name", object.getFile_name());
    }
    if (object.getLine_num() != null) {
      jsonGenerator.writeNumberField("line_number", object.getLine_num().intValue());
    }
    // Omitted when null, so a reader sees no propagated_line_number key at all.
    if (object.getPropagated_line_num() != null) {
      jsonGenerator.writeNumberField("propagated_line_number", object.getPropagated_line_num().intValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
