/*
 * Groups wedges under one annotated key; the inherited toJson gives an object whose wedges array
 * holds one day, date and value object per wedge.
 */
package com.renvolix.android.models.graphs.home;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvolix.android.core.models.protomod.DailySummary;
import com.renvolix.android.models.graphs.WebGraphModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WedgesGraphModel extends WebGraphModel {

    @JsonProperty("wedges")
    private List<Wedge> mWedges;

    public WedgesGraphModel(List<Wedge> wedges) {
        mWedges = wedges;
    }

    @JsonIgnore
    public List<Wedge> getWedges() {
        return mWedges;
    }

    @JsonIgnore
    public static WedgesGraphModel from(DailySummary summary) {
        // Single-day form; the list from singletonList is immutable.
        return new WedgesGraphModel(Collections.singletonList(Wedge.from(summary)));
    }

    @JsonIgnore
    public static WedgesGraphModel from(List<DailySummary> summaries) {
        // Keeps input order with one wedge per summary; an empty input gives an empty wedges
        // array.
        List<Wedge> wedges = new ArrayList<>();
        for (DailySummary summary : summaries) {
            wedges.add(Wedge.from(summary));
        }
        return new WedgesGraphModel(wedges);
    }

}
