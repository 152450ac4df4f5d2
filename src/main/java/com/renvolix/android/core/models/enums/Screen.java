/*
 * Four screen choices, each serialized by Jackson as its lowercase name.
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum Screen {

    @JsonProperty("steps")
    STEPS,

    @JsonProperty("calories")
    CALORIES,

    @JsonProperty("sleep")
    SLEEP,

    @JsonProperty("distance")
    DISTANCE
}
