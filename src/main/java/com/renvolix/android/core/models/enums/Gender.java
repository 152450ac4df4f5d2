/*
 * Two values, converted to and from JSON as their lowercase names.
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum Gender {

    MALE,
    FEMALE;

    @JsonCreator
    public static Gender fromString(String key) {
        for (Gender gender : Gender.values()) {
            if (gender.name().equalsIgnoreCase(key)) {
                return gender;
            }
        }
        // Any unmatched key, null included, deserializes as FEMALE rather than failing.
        return FEMALE;
    }

    @JsonValue
    public String getKey() {
        return name().toLowerCase();
    }
}
