package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Converts AppMemAcc to and from JSON. Input that is not an object yields null. Unknown keys are
 * skipped.
 */
public final class AppMemAcc$$JsonObjectMapper extends JsonMapper<com.renvolix.devicesdk.data_structures.debug.AppMemAcc> {
  @Override
  public com.renvolix.devicesdk.data_structures.debug.AppMemAcc parse(JsonParser jsonParser) throws IOException {
    com.renvolix.devicesdk.data_structures.debug.AppMemAcc instance = new com.renvolix.devicesdk.data_structures.debug.AppMemAcc();
    // A fresh parser has no current token yet, so advance to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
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
  public void parseField(com.renvolix.devicesdk.data_structures.debug.AppMemAcc instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("addr".equals(fieldName)) {
      // JSON null leaves addr null. Text that is not a number becomes 0 via getValueAsLong.
      instance.setAddr(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    }
  }

  @Override
  public void serialize(com.renvolix.devicesdk.data_structures.debug.AppMemAcc object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null address is omitted, so a round trip keeps it null.
    if (object.getAddr() != null) {
      jsonGenerator.writeNumberField("addr", object.getAddr().longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
