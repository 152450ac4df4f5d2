/*
 * Maps SliceException to a JSON object holding an integer soft_reset_reason and a nested
 * hard_fault_stack object. parseField reads the integer itself and hands the nested value to the
 * shared HardFaultStack mapper. serialize mirrors this: it writes the key, then lets that mapper
 * write a complete object.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SliceException$$JsonObjectMapper extends JsonMapper<com.renvolix.devicesdk.data_structures.debug.SliceException> {
  /**
   * Fetched once at class load; parse and serialize both use it.
   */
  private static final JsonMapper<com.renvolix.devicesdk.data_structures.debug.HardFaultStack> HARDFAULTSTACK__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.renvolix.devicesdk.data_structures.debug.HardFaultStack.class);

  @Override
  public com.renvolix.devicesdk.data_structures.debug.SliceException parse(JsonParser jsonParser) throws IOException {
    com.renvolix.devicesdk.data_structures.debug.SliceException instance = new com.renvolix.devicesdk.data_structures.debug.SliceException();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(com.renvolix.devicesdk.data_structures.debug.SliceException instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("soft_reset_reason".equals(fieldName)) {
      // JSON null gives null; any other value goes through getValueAsInt.
      instance.setException_softreset_reason(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt());
    } else if ("hard_fault_stack".equals(fieldName)) {
      // The value's first token is current here, so the HardFaultStack mapper reads from it;
      // whatever that mapper returns, null included, replaces the stack.
      instance.setStack(HARDFAULTSTACK__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(com.renvolix.devicesdk.data_structures.debug.SliceException object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getException_softreset_reason() != null) {
      jsonGenerator.writeNumberField("soft_reset_reason", object.getException_softreset_reason().intValue());
    }
    if (object.getStack() != null) {
      jsonGenerator.writeFieldName("hard_fault_stack");
      // true makes the nested mapper open and close its own object after the key just written.
      HARDFAULTSTACK__JSONOBJECTMAPPER.serialize(object.getStack(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
