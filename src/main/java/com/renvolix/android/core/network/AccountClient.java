/*
 * Groups the Retrofit endpoint declarations for account operations with one process-wide cookie
 * jar. AccountApi covers registration, password reset, login, session and logout.
 * AuthenticatedAccountApi covers the token fetch and the profile PATCH. getCookiesJar creates the
 * shared jar on first use, and an OkHttp client built with it sends cookies from one response on
 * later requests.
 */
package com.renvolix.android.core.network;

import com.renvolix.android.core.network.request.ForgotPasswordRequest;
import com.renvolix.android.core.network.request.LoginRequest;
import com.renvolix.android.core.network.request.LogoutRequest;
import com.renvolix.android.core.network.request.PatchRequest;
import com.renvolix.android.core.network.request.RegisterRequest;
import com.renvolix.android.core.network.response.BaseAccountResponse;
import com.renvolix.android.core.network.response.LoginResponse;
import com.renvolix.android.core.network.response.RegisterResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

import rx.Observable;

public class AccountClient {
    private static SyncGatewayCookieJar sCookieJar;

    /**
     * Every call after the first returns the same jar, so every client built with it shares one
     * cookie list.
     */
    public static SyncGatewayCookieJar getCookiesJar() {
        if (sCookieJar == null) {
            sCookieJar = new SyncGatewayCookieJar();
        }

        return sCookieJar;
    }

    /**
     * Keeps the cookies of the last response in a jar and sends them with future requests.
     */
    public static class SyncGatewayCookieJar implements CookieJar {
        private List<Cookie> mCookies;

        public SyncGatewayCookieJar() {
            mCookies = new ArrayList<>();
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Replaces the stored list with a copy of this response's cookies, so cookies from
            // earlier responses that this one did not repeat are dropped.
            mCookies = new ArrayList<>(cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // The same list goes to every URL, whatever the host or path, and no expiry check is
            // made here.
            return mCookies;
        }

        /**
         * Returns the stored list itself, not a copy; the next saved response swaps in a new list.
         */
        public List<Cookie> getCookies() {
            return mCookies;
        }
    }

    public interface AccountApi {
        @POST("account/register")
        Observable<RegisterResponse> register(@Body RegisterRequest request);

        @POST("account/forgot")
        Observable<BaseAccountResponse> forgotPassword(@Body ForgotPasswordRequest request);

        @POST("account/login")
        Observable<LoginResponse> login(@Body LoginRequest request);

        /**
         * Posts the same LoginRequest body as login and yields the same response type.
         */
        @POST("account/session")
        Observable<LoginResponse> session(@Body LoginRequest request);

        @POST("account/logout")
        Observable<BaseAccountResponse> logout(@Body LogoutRequest request);
    }

    public interface AuthenticatedAccountApi {
        @GET("account/sgtoken")
        Observable<BaseAccountResponse> sgToken();

        /**
         * PATCH is declared through the generic HTTP annotation, and hasBody must be set there for
         * the request body to be allowed.
         */
        @HTTP(method = "PATCH", path = "account/register", hasBody = true)
        Observable<BaseAccountResponse> patchRegister(@Body PatchRequest request);
    }
}
