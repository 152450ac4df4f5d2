/*
 * Four sync states with no JSON mapping, declared from NONE through COMPLETED.
 */
package com.renvolix.android.core.models.enums;

public enum SyncStatus {
    NONE,
    STARTED,
    IN_PROGRESS,
    COMPLETED
}
