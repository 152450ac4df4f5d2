/*
 * Carries the email and password of a login call, which Jackson writes under the keys email and
 * password. The constructor throws IllegalArgumentException for a null or empty value of either
 * one, checking email first. Whitespace-only values pass.
 */
package com.renvolix.android.core.network.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvolix.android.core.utils.Internals;

import java.io.Serializable;

public class LoginRequest implements Serializable {
    @JsonProperty("email")
    private final String email;
    @JsonProperty("password")
    private final String password;

    public LoginRequest(String email, String password) {
        // Checked at construction, like ForgotPasswordRequest, so empty credentials never reach
        // the server.
        if (Internals.isEmpty(email)) {
            throw new IllegalArgumentException("Email cannot be null");
        }
        if (Internals.isEmpty(password)) {
            throw new IllegalArgumentException("Password cannot be null");
        }

        this.email = email;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
