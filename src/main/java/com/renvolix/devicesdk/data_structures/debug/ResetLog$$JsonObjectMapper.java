/*
 * Converts ResetLog objects to and from JSON with a streaming Jackson parser and generator. parse
 * walks one object's keys and passes each name and value to parseField, which fills the matching
 * ResetLog field. The reset_entries array is handed element by element to the ResetEntry mapper.
 * serialize writes the same keys and leaves out every null field.
 */
package com.renvolix.devicesdk.data_structures.debug;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class ResetLog$$JsonObjectMapper extends JsonMapper<ResetLog> {
    /**
     * Looked up once when the class loads, then shared by parse and serialize for every reset
     * entry.
     */
    private static final JsonMapper<ResetEntry> RESET_ENTRY__JSONOBJECTMAPPER = LoganSquare.mapperFor(ResetEntry.class);

    @Override
    public ResetLog parse(JsonParser jsonParser) throws IOException {
        com.renvolix.devicesdk.data_structures.debug.ResetLog instance = new com.renvolix.devicesdk.data_structures.debug.ResetLog();
        // A fresh parser has no current token yet, so it is advanced once; a parser already
        // sitting on a value is read where it stands.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value, such as JSON null or a bare string, is skipped whole and gives null;
        // an empty object {} gives an instance with every field null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Keys that parseField ignores leave their value unread; for an object or array this
            // jumps to its closing token, so the next nextToken lands on the following key. After
            // a scalar, or after reset_entries ends on END_ARRAY, it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(com.renvolix.devicesdk.data_structures.debug.ResetLog instance, String fieldName, JsonParser jsonParser) throws IOException {
        // getValueAsString(null) gives null for JSON null and the text of a number or boolean, so
        // "app": 3 is stored as "3"; a key repeated later overwrites the earlier value.
        if ("app".equals(fieldName)) {
            instance.App = jsonParser.getValueAsString(null);
        } else if ("application_version".equals(fieldName)) {
            instance.ApplicationVersion = jsonParser.getValueAsString(null);
        } else if ("bootloader_version".equals(fieldName)) {
            instance.BootloaderVersion = jsonParser.getValueAsString(null);
        } else if ("hardware_version".equals(fieldName)) {
            instance.HardwareVersion = jsonParser.getValueAsString(null);
        } else if ("model".equals(fieldName)) {
            instance.Model = jsonParser.getValueAsString(null);
        } else if ("reset_entries".equals(fieldName)) {
            // Only an actual array fills the list; null, an object or a string under this key sets
            // ResetEntries to null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<ResetEntry> collection1 = new ArrayList<ResetEntry>();
                // Every result the ResetEntry mapper returns is appended, null included, so an
                // array of two objects yields a two-element list.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    ResetEntry value;
                    value = RESET_ENTRY__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(value);
                }
                instance.ResetEntries = collection1;
            } else {
                instance.ResetEntries = null;
            }
        } else if ("serial_number".equals(fieldName)) {
            instance.SerialNumber = jsonParser.getValueAsString(null);
        } else if ("softdevice_version".equals(fieldName)) {
            instance.SoftdeviceVersion = jsonParser.getValueAsString(null);
        } else if ("time_reg".equals(fieldName)) {
            instance.TimeReg = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(com.renvolix.devicesdk.data_structures.debug.ResetLog object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false, only the key/value pairs are written, so a caller can put
        // them inside an object it opened itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // ResetLog has no getter for App, so the field is read directly.
        if (object.App != null) {
            jsonGenerator.writeStringField("app", object.App);
        }
        if (object.getApplicationVersion() != null) {
            jsonGenerator.writeStringField("application_version", object.getApplicationVersion());
        }
        if (object.getBootloaderVersion() != null) {
            jsonGenerator.writeStringField("bootloader_version", object.getBootloaderVersion());
        }
        if (object.getHardwareVersion() != null) {
            jsonGenerator.writeStringField("hardware_version", object.getHardwareVersion());
        }
        if (object.getModel() != null) {
            jsonGenerator.writeStringField("model", object.getModel());
        }
        java.util.List<ResetEntry> lislocaleResetEntrysType = object.getResetEntries();
        if (lislocaleResetEntrysType != null) {
          jsonGenerator.writeFieldName("reset_entries");
          jsonGenerator.writeStartArray();
          for (com.renvolix.devicesdk.data_structures.debug.ResetEntry lislocaleResetEntry : lislocaleResetEntrysType) {
            // Null elements are dropped, so a three-entry list holding one null parses back as two
            // entries.
            if (lislocaleResetEntry != null) {
              RESET_ENTRY__JSONOBJECTMAPPER.serialize(lislocaleResetEntry, jsonGenerator, true);
            }
          }
          jsonGenerator.writeEndArray();
        }
        if (object.getSerialNumber() != null) {
          jsonGenerator.writeStringField("serial_number", object.getSerialNumber());
        }
        if (object.getSoftdeviceVersion() != null) {
          jsonGenerator.writeStringField("softdevice_version", object.getSoftdeviceVersion());
        }
        if (object.getTimeReg() != null) {
          jsonGenerator.writeStringField("time_reg", object.getTimeReg());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
