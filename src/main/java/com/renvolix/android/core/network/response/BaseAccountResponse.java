/*
 * Minimal account reply with a status code and an optional message; unknown JSON fields are
 * ignored, so richer replies still parse.
 */
package com.renvolix.android.core.network.response;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseAccountResponse {
    public int status;

    @Nullable
    public String message;
}
