/*
 * Feature toggles whose key is "feature" plus the constant name, e.g. "featureREFACTOR".
 */
package com.renvolix.android.core.models.enums;

public enum FeatureFlag {

    REFACTOR,
    BATTERY_SNACKS,
    AUTO_RECONNECT;

    public String getKey() {
        return "feature" + this.name();
    }
}
