/*
 * Sleep stage values, read and written as "none", "awake", "light" or "deep".
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum SleepType {

    @JsonProperty("none")
    None,

    @JsonProperty("awake")
    Awake,

    @JsonProperty("light")
    Light,

    @JsonProperty("deep")
    Deep
}
