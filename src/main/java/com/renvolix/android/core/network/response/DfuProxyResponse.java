/*
 * Model of the firmware-update proxy reply read by DfuClient.queryProxy: a base URL, criteria on
 * languages and platforms, and a firmware version. Every field starts non-null, as an empty string
 * or list, so a reply that omits a field keeps that default, though an explicit JSON null still
 * replaces it. The toString methods nest, so logging the top object prints the whole tree.
 */
package com.renvolix.android.core.network.response;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

public class DfuProxyResponse {
    @Nullable
    public String baseUrl = "";
    @Nullable
    public AllowedCriteria allowed = new AllowedCriteria();
    @Nullable
    public FirmwareVersion firmwareVersion = new FirmwareVersion();

    @Override
    public String toString() {
        return "DfuProxyResponse{" +
                "baseUrl='" + baseUrl + '\'' +
                ", allowed=" + allowed +
                ", firmwareVersion=" + firmwareVersion +
                '}';
    }

    /**
     * Platform declares no fields of its own and no toString, so inside AllowedCriteria.toString
     * each entry prints in Object's default form.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Platform {
        public static class Android {
            @Nullable
            public List<String> manufacturers = new ArrayList<>();
            @Nullable
            public List<String> models = new ArrayList<>();

            @Override
            public String toString() {
                return "Android{" +
                        "manufacturers=" + manufacturers +
                        ", models=" + models +
                        '}';
            }
        }
    }

    public static class AllowedCriteria {
        @Nullable
        public List<String> languages = new ArrayList<>();
        @Nullable
        public List<Platform> platforms = new ArrayList<>();

        @Override
        public String toString() {
            return "AllowedCriteria{" +
                    "languages=" + languages +
                    ", platforms=" + platforms +
                    '}';
        }
    }

    /**
     * Both values default to empty strings and are printed in quotes, so an empty value shows as
     * ''.
     */
    public static class FirmwareVersion {
        @Nullable
        public String slice = "";
        @Nullable
        public String link2 = "";

        @Override
        public String toString() {
            return "FirmwareVersion{" +
                    "slice='" + slice + '\'' +
                    ", link2='" + link2 + '\'' +
                    '}';
        }
    }
}
