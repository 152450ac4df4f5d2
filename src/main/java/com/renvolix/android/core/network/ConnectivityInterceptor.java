/*
 * OkHttp interceptor that passes each request on or fails it with an IOException, depending on a
 * network flag fixed at construction. The flag never updates, so a changed connection state needs
 * a new interceptor.
 */
package com.renvolix.android.core.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ConnectivityInterceptor implements Interceptor {
    private boolean mIsNetworkActive;

    public ConnectivityInterceptor(boolean isNetworkActive) {
        mIsNetworkActive = isNetworkActive;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (mIsNetworkActive) {
            return chain.proceed(chain.request());
        } else {
            throw new NoConnectivityException();
        }
    }

    /**
     * As an IOException, it reaches callers through the same failure path as other network errors.
     */
    private class NoConnectivityException extends IOException {
        @Override
        public String getMessage() {
            return "No network available. Check your wifi or data connection";
        }
    }
}
