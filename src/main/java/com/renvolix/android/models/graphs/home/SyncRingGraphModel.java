/*
 * Carries a single syncing flag; the inherited toJson emits only the annotated field, so true
 * gives {"sync":true}.
 */
package com.renvolix.android.models.graphs.home;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvolix.android.models.graphs.WebGraphModel;

public class SyncRingGraphModel extends WebGraphModel {

    @JsonProperty("sync")
    private final boolean mIsSyncing;

    public SyncRingGraphModel(boolean isSyncing) {
        mIsSyncing = isSyncing;
    }

    public boolean isSyncing() {
        return mIsSyncing;
    }
}
