/*
 * Marks data as coming from server or mobile in JSON.
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum Source {

    @JsonProperty("server")
    SERVER,

    @JsonProperty("mobile")
    MOBILE
}
