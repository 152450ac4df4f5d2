/*
 * Reads and writes SdkAssert as a JSON object with file_name and line_number keys. parse checks
 * for an object, steps through its keys and lets parseField set each known one through the
 * setters. serialize writes only the non-null fields.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SdkAssert$$JsonObjectMapper extends JsonMapper<com.renvolix.devicesdk.data_structures.debug.SdkAssert> {
  @Override
  public com.renvolix.devicesdk.data_structures.debug.SdkAssert parse(JsonParser jsonParser) throws IOException {
    com.renvolix.devicesdk.data_structures.debug.SdkAssert instance = new com.renvolix.devicesdk.data_structures.debug.SdkAssert();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object top-level value is skipped and gives null instead of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array under an unknown key, so the loop stays on key boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.renvolix.devicesdk.data_structures.debug.SdkAssert instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("file_name".equals(fieldName)) {
      instance.setFile_name((String) jsonParser.getValueAsString(null));
    } else if ("line_number".equals(fieldName)) {
      // JSON null keeps line_num null. Any other value goes through getValueAsInt, which turns
      // "42" into 42 and gives 0 for text it cannot read as a number.
      instance.setLine_num(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    }
  }

  @Override
  public void serialize(com.renvolix.devicesdk.data_structures.debug.SdkAssert object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // false writes only the pairs, for embedding in an object the caller opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getFile_name() != null) {
      jsonGenerator.writeStringField("file_name", object.getFile_name());
    }
    // Null fields are omitted rather than written as JSON null, which parse reads back as null
    // anyway.
    if (object.getLine_num() != null) {
      jsonGenerator.writeNumberField("line_number", object.getLine_num().intValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
