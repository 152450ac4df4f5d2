/*
 * Notification categories, mapped to the JSON names incomingCall, social, schedule and other.
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum Notification {

    @JsonProperty("incomingCall")
    INCOMING_CALL,

    @JsonProperty("social")
    SOCIAL,

    @JsonProperty("schedule")
    SCHEDULE,

    @JsonProperty("other")
    OTHER
}
