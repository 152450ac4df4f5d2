/*
 * Reply for login and session carrying a status, a message, a token and a nested user record, with
 * unknown fields ignored at both levels. Strings start empty and user starts as a fresh User, so
 * absent fields leave usable values, and emailConfirmed defaults to false.
 */
package com.renvolix.android.core.network.response;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse {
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

        @Nullable
        public String language = "";

        public boolean emailConfirmed;
    }
}
