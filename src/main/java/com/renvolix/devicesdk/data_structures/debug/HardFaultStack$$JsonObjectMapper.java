/*
 * Converts HardFaultStack objects to and from JSON objects whose keys are lr, pc, psr, r0, r1,
 * r12, r2 and r3, each holding a number or null. parse walks one JSON object field by field and
 * passes each field to parseField, which sets the matching property. serialize writes only the
 * properties that are non-null. An absent key and a null key both leave a property null, so
 * parsing serialize's output gives back the same values.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class HardFaultStack$$JsonObjectMapper extends JsonMapper<HardFaultStack> {
  @Override
  public HardFaultStack parse(JsonParser jsonParser) throws IOException {
    HardFaultStack instance = new HardFaultStack();
    // A fresh parser has no current token yet, so one step puts it on the first token. A parser
    // already inside a larger document is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, including JSON null, is skipped whole and yields null rather
    // than a half-filled instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown key whose value is an object or array, this skips the rest of that value so
      // the next loop step lands on a field name. After a scalar value it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(HardFaultStack instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("lr".equals(fieldName)) {
      // A JSON null stores null instead of 0, so the field stays absent when written out again.
      // Keys that match no branch are ignored.
      instance.setLr(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("pc".equals(fieldName)) {
      instance.setPc(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("psr".equals(fieldName)) {
      instance.setPsr(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("r0".equals(fieldName)) {
      instance.setR0(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("r1".equals(fieldName)) {
      instance.setR1(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("r12".equals(fieldName)) {
      instance.setR12(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("r2".equals(fieldName)) {
      instance.setR2(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("r3".equals(fieldName)) {
      instance.setR3(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    }
  }

  @Override
  public void serialize(HardFaultStack object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, the caller has already opened the surrounding object and will close it, so only
    // the fields are written into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLr() != null) {
      jsonGenerator.writeNumberField("lr", object.getLr());
    }
    if (object.getPc() != null) {
      jsonGenerator.writeNumberField("pc", object.getPc());
    }
    if (object.getPsr() != null) {
      jsonGenerator.writeNumberField("psr", object.getPsr());
    }
    if (object.getR0() != null) {
      jsonGenerator.writeNumberField("r0", object.getR0());
    }
    if (object.getR1() != null) {
      jsonGenerator.writeNumberField("r1", object.getR1());
    }
    if (object.getR12() != null) {
      jsonGenerator.writeNumberField("r12", object.getR12());
    }
    if (object.getR2() != null) {
      jsonGenerator.writeNumberField("r2", object.getR2());
    }
    if (object.getR3() != null) {
      jsonGenerator.writeNumberField("r3", object.getR3());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
