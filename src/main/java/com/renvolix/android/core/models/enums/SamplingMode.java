/*
 * Constant or automatic sampling, serialized as "constant" or "auto".
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum SamplingMode {

    @JsonProperty("constant")
    CONSTANT,

    @JsonProperty("auto")
    AUTO
}
