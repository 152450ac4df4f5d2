/*
 * Device models with their Jackson names. getById maps a number to a constant by its declaration
 * position.
 */
package com.renvolix.android.core.models.enums;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum Model {

    @JsonProperty("notset")
    NOT_SET,

    @JsonProperty("unknown")
    UNKNOWN,

    @JsonProperty("fuse")
    FUSE,

    @JsonProperty("alpha")
    ALPHA,

    /**
     * Only this constant overrides toString; all others print their plain names.
     */
    @JsonProperty("alpha2")
    ALPHA2 {
        @Override
        public String toString() {
            return "ALPHA 2";
        }
    },

    @JsonProperty("link")
    LINK,

    @JsonProperty("velo")
    VELO,

    @JsonProperty("slice")
    SLICE,

    @JsonProperty("sliceDfu")
    SLICE_DFU,

    @JsonProperty("genericHeartRate")
    GENERIC_HEART_RATE;

    /**
     * Matches on ordinal, so inserting or reordering constants shifts the mapping: 4 is ALPHA2
     * now, and out-of-range ids give UNKNOWN.
     */
    public static Model getById(int id) {
        for (Model model : values()) {
            if (model.ordinal() == id)
                return model;
        }
        return UNKNOWN;
    }
}
