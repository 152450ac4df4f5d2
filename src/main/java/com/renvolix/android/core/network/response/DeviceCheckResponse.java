/*
 * Parses device-check replies and decides a device's compatibility for a firmware version.
 * compatibilityResult first scans the exception list for an exact version match and otherwise
 * falls back to the default value and help link. Compatible maps text without regard to case and
 * ints by position, and turns anything unknown into MAYBE. The two-argument constructor builds a
 * reply locally with no exceptions.
 */
package com.renvolix.android.core.network.response;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceCheckResponse {
    public CompatibilityDetails pai2Compatible;

    public DeviceCheckResponse() {
    }

    /**
     * compatibilityResult reads pai2Compatible without a null check, so that field must be set,
     * either here or by deserialization.
     */
    public DeviceCheckResponse(Compatible compatible, String helpLink) {
        pai2Compatible = new CompatibilityDetails();
        pai2Compatible.compatible = compatible;
        pai2Compatible.helpLink = helpLink;
        pai2Compatible.exceptions = new ArrayList<>();
    }

    // An exception listed for the given version overrides the default compatibility.
    public CompatibilityResult compatibilityResult(String firmwareVersion) {
        if (pai2Compatible.exceptions != null) {
            for (DeviceException exception : pai2Compatible.exceptions) {
                // Matching is exact and case-sensitive, and the first matching entry wins, so
                // later entries for the same version are ignored.
                if (exception.version.equals(firmwareVersion)) {
                    return new CompatibilityResult(exception.compatible, exception.helpLink);
                }
            }
        }
        return new CompatibilityResult(pai2Compatible.compatible, pai2Compatible.helpLink);
    }

    public enum Compatible {
        YES, MAYBE, NO;

        @JsonCreator
        public static Compatible fromString(String text) {
            for (Compatible result : Compatible.values()) {
                // For example, "yes" and "Yes" both give YES, while null or "unknown" reach the
                // fallback below and give MAYBE.
                if (result.name().equalsIgnoreCase(text)) {
                    return result;
                }
            }
            return MAYBE;
        }

        public static Compatible fromInt(int result) {
            // Lookup by position: 0 is YES, 1 is MAYBE, 2 is NO, and -1 or 3 fall back to MAYBE;
            // reordering the constants changes this mapping.
            return result >= 0 && result < values().length ?
                    values()[result] : MAYBE;
        }
    }

    public static class CompatibilityResult {
        public final Compatible compatible;
        public final String helpLink;


        public CompatibilityResult(Compatible compatible, String helpLink) {
            this.compatible = compatible;
            this.helpLink = helpLink;
        }
    }

    public static class DeviceException {
        public Compatible compatible;
        public String helpLink;
        public String version;

        public DeviceException() {
        }
    }

    public static class CompatibilityDetails {
        public Compatible compatible;
        @Nullable
        public String helpLink;
        @Nullable
        public ArrayList<DeviceException> exceptions = new ArrayList<>();
    }
}
