/*
 * Builds one patch operation for Jackson to write as a JSON object. op and path must be non-empty,
 * or the constructor throws IllegalArgumentException; value is not checked.
 */
package com.renvolix.android.core.network.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvolix.android.core.utils.Internals;

import java.io.Serializable;

/**
 * One patch operation, e.g. ("replace", "language", "en") sends
 * {"op":"replace","path":"language","value":"en"}.
 */
public class PatchRequest implements Serializable {
    @JsonProperty("op")
    private final String op;
    @JsonProperty("path")
    private final String path;
    @JsonProperty("value")
    private final String value;

    public PatchRequest(String op, String path, String value) {
        if (Internals.isEmpty(op) || Internals.isEmpty(path)) {
            throw new IllegalArgumentException("op and path cannot be null");
        }

        this.op = op;
        this.path = path;
        // value may be null or empty and is stored as it is.
        this.value = value;
    }
}
