/*
 * Left or right setting, read and written by Jackson as "left" or "right".
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum ArmPosition {

    @JsonProperty("left")
    LEFT,

    @JsonProperty("right")
    RIGHT
}
