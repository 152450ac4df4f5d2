/*
 * Registration reply with the same shape as LoginResponse except that its user has no language
 * field. Unknown fields are ignored, strings default to empty, user to a fresh object and
 * emailConfirmed to false.
 */
package com.renvolix.android.core.network.response;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterResponse {
    public int status;

    @Nullable
    public String message = "";

    @Nullable
    public String token = "";

    public User user = new User();

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        @Nullable
        public String id = "";

        @Nullable
        public String docType = "";

        @Nullable
        public String email = "";

        @Nullable
        public String updatedAt = "";

        public boolean emailConfirmed;
    }
}
