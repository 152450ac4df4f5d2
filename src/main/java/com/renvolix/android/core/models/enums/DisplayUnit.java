/*
 * Metric or imperial choice, mapped to and from JSON as its lowercase name.
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum DisplayUnit {

    METRIC,
    IMPERIAL;

    @JsonCreator
    public static DisplayUnit fromString(String key) {
        for (DisplayUnit displayUnit : DisplayUnit.values()) {
            if (displayUnit.name().equalsIgnoreCase(key)) {
                return displayUnit;
            }
        }
        // Unmatched input falls back to METRIC: "Imperial" gives IMPERIAL, but "uk" or null gives
        // METRIC.
        return METRIC;
    }

    @JsonValue
    public String getKey() {
        return name().toLowerCase();
    }
}
