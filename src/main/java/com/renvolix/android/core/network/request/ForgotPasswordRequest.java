/*
 * Serializable request body holding one email. The email is checked with Internals.isEmpty at
 * construction and is final afterwards; a failing check throws IllegalArgumentException.
 */
package com.renvolix.android.core.network.request;

import com.renvolix.android.core.utils.Internals;

import java.io.Serializable;

public class ForgotPasswordRequest implements Serializable {
    private final String email;

    public ForgotPasswordRequest(String email) {
        if (Internals.isEmpty(email)) {
            throw new IllegalArgumentException("Email cannot be null");
        }

        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
