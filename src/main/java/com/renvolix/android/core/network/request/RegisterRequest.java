/*
 * Carries the email, password and language of a sign-up call under JSON keys of the same names.
 * The constructor throws IllegalArgumentException unless email and then password are non-empty.
 */
package com.renvolix.android.core.network.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvolix.android.core.utils.Internals;

import java.io.Serializable;

public class RegisterRequest implements Serializable {
    @JsonProperty("email")
    private final String email;
    @JsonProperty("password")
    private final String password;
    @JsonProperty("language")
    private final String language;

    public RegisterRequest(String email, String password, String language) {
        if (Internals.isEmpty(email)) {
            throw new IllegalArgumentException("Email cannot be null");
        }
        if (Internals.isEmpty(password)) {
            throw new IllegalArgumentException("Password cannot be null");
        }

        this.email = email;
        this.password = password;
        // language is not checked, so it may be null or empty.
        this.language = language;
    }

    public String getPassword() {
        return password;
    }
}
