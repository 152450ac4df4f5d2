/*
 * Carries one total score; the inherited toJson emits only the annotated field, e.g. 42 gives
 * {"total":42}.
 */
package com.renvolix.android.models.graphs.home;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvolix.android.models.graphs.WebGraphModel;

public class PaiScoreGraphModel extends WebGraphModel {

    @JsonProperty("total")
    private final int mTotal;

    public PaiScoreGraphModel(int total) {
        mTotal = total;
    }

    public int getTotal() {
        return mTotal;
    }
}
