/*
 * Jackson deserializer for ProfileModel.Group that accepts two JSON shapes. A bare string fills
 * both code and name with that text; an object supplies separate code and name fields. Any other
 * node type, or any parsing error, yields a group with empty code and name instead of an
 * exception.
 */
package com.renvolix.android.core.utils;

import android.util.Log;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.renvolix.android.core.models.ProfileModel;

import java.io.IOException;

import timber.log.Timber;

public class GroupDeserializer extends JsonDeserializer<ProfileModel.Group> {

  @Override
  public ProfileModel.Group deserialize(JsonParser p, DeserializationContext ctxt) throws IOException,
      JsonProcessingException {
    try {
      JsonNode node = p.getCodec().readTree(p);
      if (node.getNodeType() == JsonNodeType.STRING) {
        Timber.d("Parsing legacy group. " + node.toString());
        return new ProfileModel.Group(node.asText(), node.asText());
      }
      else if(node.getNodeType() == JsonNodeType.OBJECT) {
        // A missing code or name field makes get return null, so asText throws; the catch below
        // then leads to the empty group.
        return new ProfileModel.Group(node.get("code").asText(), node.get("name").asText());
      }
    } catch (Exception e) {
      Timber.e("Deserialization error in group!: \n%s", Log.getStackTraceString(e));
    }
    return new ProfileModel.Group("", "");
  }
}
