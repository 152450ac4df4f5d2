/*
 * Response model listing allowed devices, each entry giving a manufacturer and lists of models and
 * mios. Every field may be null, so readers must check each one before use.
 */
package com.renvolix.android.core.network.response;

import android.support.annotation.Nullable;

import java.util.List;

public class AllowedDevicesResponse {

    @Nullable
    public List<AllowedDevice> allowedDevices;

    public static class AllowedDevice {
        @Nullable
        public String manufacturer;
        @Nullable
        public List<String> models;
        @Nullable
        public List<String> mios;
    }
}
