package com.renvolix.android.core.interfaces;

import com.renvolix.android.core.network.request.ForgotPasswordRequest;
import com.renvolix.android.core.network.request.LoginRequest;
import com.renvolix.android.core.network.request.RegisterRequest;
import com.renvolix.android.core.network.response.BaseAccountResponse;
import com.renvolix.android.core.network.response.LoginResponse;
import com.renvolix.android.core.network.response.RegisterResponse;

import java.util.List;

import okhttp3.Cookie;

import rx.Single;

/**
 * Interface for authentication related methods
 */
public interface Authenticator {

    /**
     * Authenticates using valid credentials
     * @param loginRequest username and password for login
     * @return Single containing the login response
     */
    Single<LoginResponse> login(LoginRequest loginRequest);

    /**
     * Authenticates using an existing session
     * @param loginRequest the session login request
     * @return Single containing the login response
     */
    Single<LoginResponse> session(LoginRequest loginRequest);

    /**
     * Reauthenticates the current user
     * @return Single containing the login response
     */
    Single<LoginResponse> reauthenticate();

    /**
     * Registers a user
     * @param registerRequest all required details to register a user
     * @return Single containing the register response
     */
    Single<RegisterResponse> register(RegisterRequest registerRequest);

    /**
     * Forgot password request
     * @param forgotPasswordRequest username which needs a forgot password
     * @return Single containing the account response
     */
    Single<BaseAccountResponse> forgotPassword(ForgotPasswordRequest forgotPasswordRequest);

    /**
     * Returns the auth token of the logged in user
     * @return auth token value
     */
    String getAuthToken();

    /**
     * Returns whether a user is currently logged in. Check this before relying on the values from
     * getAuthToken, getUserId or getEmail.
     */
    boolean isLoggedIn();

    /**
     * Returns the id of the logged in user.
     */
    String getUserId();

    /**
     * Returns the email of the logged in user.
     */
    String getEmail();

    /**
     * Returns the Sync Gateway session value
     * @return Sync Gateway session value
     */
    String getSyncGatewaySession();

    /**
     * Persists the given cookies
     * @param cookies List of cookies to persist
     */
    void persistCookie(List<Cookie> cookies);
}
