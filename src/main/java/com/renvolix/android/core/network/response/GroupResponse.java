/*
 * Group endpoint reply with a status, a message and a group name; unknown fields are ignored, and
 * both strings default to empty.
 */
package com.renvolix.android.core.network.response;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupResponse {
    public int status;

    @Nullable
    public String message = "";

    @Nullable
    public String groupName = "";

}
