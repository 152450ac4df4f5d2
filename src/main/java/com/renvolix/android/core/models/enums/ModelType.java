/*
 * Model kinds, each paired with a string that toString returns and fromString accepts.
 */
package com.renvolix.android.core.models.enums;

import com.renvolix.android.core.utils.Internals;

public enum ModelType {
    Profile("UserProfile"),
    DeviceModel("Device"),
    SliceSettings("SettingsSlice"),
    DailyRecord("DailyActivity"),
    SleepRecord("Sleep"),
    PaiDailySummary("PAIDailySummary");


    String asString;

    ModelType(final String asString) {
        this.asString = asString;
    }

    @Override
    public String toString() {
        return asString;
    }

    /**
     * Matches the paired string case-insensitively, not the constant name: "dailyactivity" gives
     * DailyRecord, while "DailyRecord" throws. Input rejected by Internals.isEmpty throws before
     * the loop runs.
     */
    public static ModelType fromString(final String asString) {
        if (Internals.isEmpty(asString)) throw new IllegalArgumentException("ModelType name cannot be null or empty");
        for (ModelType modelType : ModelType.values()) {
            if (asString.equalsIgnoreCase(modelType.asString)) return modelType;
        }
        throw new IllegalArgumentException("ModelType name not listed");
    }
}
