/*
 * Converts ResetEntry objects to and from JSON, using the keys declared in ResetEntry's
 * annotations. parse steps through one JSON object and passes every field to parseField.
 * parseField either reads a scalar directly or hands a nested object to the mapper for that fault
 * type. serialize writes the same keys back and skips any property that is null. ResetEntry.parse
 * fills at most one of the five nested fault properties per record, so its output carries one
 * nested object or none.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ResetEntry$$JsonObjectMapper extends JsonMapper<ResetEntry> {
  /**
   * Mappers for the nested fault types, looked up once from LoganSquare when this class loads and
   * shared by every parse and serialize call.
   */
  private static final JsonMapper<SdkAssert> COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SDKASSERT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SdkAssert.class);
  private static final JsonMapper<SliceError> COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SLICEERROR__JSONOBJECTMAPPER = LoganSquare.mapperFor(SliceError.class);
  private static final JsonMapper<AppMemAcc> COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_APPMEMACC__JSONOBJECTMAPPER = LoganSquare.mapperFor(AppMemAcc.class);
  private static final JsonMapper<SdkError> COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SDKERROR__JSONOBJECTMAPPER = LoganSquare.mapperFor(SdkError.class);
  private static final JsonMapper<SliceException> COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SLICEEXCEPTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(SliceException.class);

  @Override
  public ResetEntry parse(JsonParser jsonParser) throws IOException {
    ResetEntry instance = new ResetEntry();
    // Advances to the first token only when the parser has not started, so this method also works
    // when called on a value inside a larger document.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as JSON null is skipped and null is returned. The instance made
    // above is then dropped.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the body of an unrecognized object or array value so the loop resumes at the next
      // key. Known nested fields have already been consumed by their own mapper.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ResetEntry instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("app_memacc".equals(fieldName)) {
      // The nested mapper returns null when the value is not an object, so a JSON null here clears
      // the property.
      instance.setAppMemAcc(COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_APPMEMACC__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("git_hash".equals(fieldName)) {
      instance.setGit_hash(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("id".equals(fieldName)) {
      // id is read as an int while git_hash and pc are read as longs, matching the Integer and
      // Long fields they fill.
      instance.setId(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("pc".equals(fieldName)) {
      instance.setPc(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("production_test".equals(fieldName)) {
      instance.setProductionTest(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
    } else if ("sdk_assert".equals(fieldName)) {
      instance.setSdkAssert(COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SDKASSERT__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("sdk_error".equals(fieldName)) {
      instance.setSdkError(COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SDKERROR__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("slice_propagated_error".equals(fieldName)) {
      instance.setSliceError(COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SLICEERROR__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("slice_exception".equals(fieldName)) {
      instance.setSliceException(COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SLICEEXCEPTION__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("time_tag".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, so this string field needs no
      // separate token check.
      instance.setTime_tag(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(ResetEntry object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAppMemAcc() != null) {
      jsonGenerator.writeFieldName("app_memacc");
      // The field name is written here, and the nested mapper is passed true so it writes its own
      // braces, producing key: {...}.
      COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_APPMEMACC__JSONOBJECTMAPPER.serialize(object.getAppMemAcc(), jsonGenerator, true);
    }
    if (object.getGit_hash() != null) {
      jsonGenerator.writeNumberField("git_hash", object.getGit_hash());
    }
    if (object.getId() != null) {
      jsonGenerator.writeNumberField("id", object.getId());
    }
    if (object.getPc() != null) {
      jsonGenerator.writeNumberField("pc", object.getPc());
    }
    // Boolean.FALSE is still written; only null leaves production_test out.
    if (object.getProductionTest() != null) {
      jsonGenerator.writeBooleanField("production_test", object.getProductionTest());
    }
    if (object.getSdkAssert() != null) {
      jsonGenerator.writeFieldName("sdk_assert");
      COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SDKASSERT__JSONOBJECTMAPPER.serialize(object.getSdkAssert(), jsonGenerator, true);
    }
    if (object.getSdkError() != null) {
      jsonGenerator.writeFieldName("sdk_error");
      COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SDKERROR__JSONOBJECTMAPPER.serialize(object.getSdkError(), jsonGenerator, true);
    }
    if (object.getSliceError() != null) {
      jsonGenerator.writeFieldName("slice_propagated_error");
      COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SLICEERROR__JSONOBJECTMAPPER.serialize(object.getSliceError(), jsonGenerator, true);
    }
    if (object.getSliceException() != null) {
      jsonGenerator.writeFieldName("slice_exception");
      COM_RENVOLIX_DEVICESDK_DATA_STRUCTURES_DEBUG_SLICEEXCEPTION__JSONOBJECTMAPPER.serialize(object.getSliceException(), jsonGenerator, true);
    }
    if (object.getTime_tag() != null) {
      jsonGenerator.writeStringField("time_tag", object.getTime_tag());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
