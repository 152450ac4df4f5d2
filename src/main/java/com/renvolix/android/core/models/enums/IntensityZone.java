/*
 * Three intensity levels, serialized by Jackson as "low", "medium" and "high".
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum IntensityZone {

    @JsonProperty("low")
    LOW,

    @JsonProperty("medium")
    MEDIUM,

    @JsonProperty("high")
    HIGH
}
