/*
 * Immutable state of a DFU run, built only through three factories: running with a progress value,
 * succeeded at 100, or failed with a message.
 */
package com.renvolix.android.models.state;

public final class DfuResult {

    public final boolean inProgress;
    public final boolean success;
    public final int progress;
    public final String errorMessage;

    private DfuResult(boolean inProgress, int progress, boolean result, String errorMessage) {
        this.inProgress = inProgress;
        this.progress = progress;
        this.success = result;
        this.errorMessage = errorMessage;
    }

    public static DfuResult inProgress(int progress) {
        return new DfuResult(true, progress, false, null);
    }

    public static DfuResult success() {
        return new DfuResult(false, 100, true, null);
    }

    /**
     * A failure reports progress 0 with both flags false, so only errorMessage tells it apart from
     * other states.
     */
    public static DfuResult errorMessage(String message) {
        return new DfuResult(false, 0, false, message);
    }
}
