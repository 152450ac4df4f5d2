/*
 * Jackson deserializer that turns a JSON string into a Joda DateTime. It tries the full timestamp
 * pattern first, then the date-only pattern, and falls back to the epoch instead of throwing.
 */
package com.renvolix.android.core.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import timber.log.Timber;

public class DateTimeDeserializer extends JsonDeserializer<DateTime> {

  @Override
  public DateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws
      IOException, JsonProcessingException {
    DateTime dateTime;
    try {
      // withOffsetParsed keeps the offset from the text as the result's zone instead of converting
      // the value to the default zone.
      dateTime = DateTime.parse(jsonParser.getValueAsString(),
                                DateTimeFormat.forPattern(Constants.FULL_DATETIME_FORMAT).withOffsetParsed());
    } catch (Exception e) {
      Timber.e("Deserialization error with long date format: %s", Log.getStackTraceString(e));
      try {
        Timber.i("Trying to deserialize with short date format");
        // Date-only values parse to midnight in the default zone.
        dateTime = DateTime.parse(jsonParser.getValueAsString(),
                                  DateTimeFormat.forPattern(Constants.SHORT_DATETIME_FORMAT));
      } catch (Exception e1) {
        Timber.e("Deserialization error with short date format: %s", Log.getStackTraceString(e1));
        // If both patterns fail, including on a null or malformed value, the result is epoch
        // millisecond 0 and no exception reaches Jackson.
        dateTime = new DateTime(0L);
      }
    }
    return dateTime;
  }
}
