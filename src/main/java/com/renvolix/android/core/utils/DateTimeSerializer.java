/*
 * Jackson serializer that writes a Joda DateTime as a string in FULL_DATETIME_FORMAT, the pattern
 * DateTimeDeserializer tries first, so written values read back with their offset.
 */
package com.renvolix.android.core.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;

import timber.log.Timber;

public class DateTimeSerializer extends JsonSerializer<DateTime> {

  @Override
  public void serialize(DateTime dateTime, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws
      IOException, JsonProcessingException {
    try {
      jsonGenerator.writeString(dateTime.toString(Constants.FULL_DATETIME_FORMAT));
    } catch (Exception e) {
      Timber.e("Serialization error: %s", Log.getStackTraceString(e));
      // On any formatting failure an empty string is written, which DateTimeDeserializer later
      // reads as epoch 0.
      jsonGenerator.writeString("");
    }
  }
}
