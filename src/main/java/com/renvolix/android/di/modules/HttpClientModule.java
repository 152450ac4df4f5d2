/*
 * Builds the Retrofit service interfaces used for network calls. Account and group APIs go through
 * retrofitClient, which rejects non-HTTPS URLs and builds an OkHttpClient that sets a fixed
 * User-Agent and uses AccountClient's cookie jar. When given an Authenticator, that client also
 * adds a Bearer token header and retries once on a 401. The named AccountApi bindings are
 * app-scoped and carry no token, while the authenticated account and group APIs are unscoped. The
 * DFU and device-check clients build their own OkHttpClient with a connectivity interceptor
 * instead.
 */
package com.renvolix.android.di.modules;

import android.content.Context;
import android.support.annotation.Nullable;
import android.webkit.URLUtil;

import com.renvolix.android.core.interfaces.Authenticator;
import com.renvolix.android.core.network.AccountClient;
import com.renvolix.android.core.network.ConnectivityInterceptor;
import com.renvolix.android.core.network.DeviceCheckClient;
import com.renvolix.android.core.network.DfuClient;
import com.renvolix.android.core.network.GroupClient;
import com.renvolix.android.di.AppScope;
import com.renvolix.android.utils.NetworkUtils;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import timber.log.Timber;

@Module
public class HttpClientModule {
    /**
     * Format for the Authorization value; a token "abc" becomes "Bearer abc".
     */
    private static final String HEADER_AUTH_TOKEN = "Bearer %s";
    private static final String BASE_URL = "api/v1/";
    /**
     * Used as both the name and the value of a marker header on a request retried after a 401, so
     * that retry is recognized and not retried again.
     */
    private static final String TOKEN_REFRESHED = "refreshed";
    /**
     * Sent as User-Agent on every request made through retrofitClient; the DFU and device-check
     * clients don't send it.
     */
    private static final String USER_AGENT = "Tracker 2/2.1.7.200 (com.example.tracker)";

    @Provides
    AccountClient.AuthenticatedAccountApi provideAuthenticatedAccountClient(Authenticator authenticator){
        return retrofitClient("https://app.vendor.example/api/v1/", authenticator).create(AccountClient.AuthenticatedAccountApi.class);
    }

    @Provides
    @Named("default")
    @AppScope
    AccountClient.AccountApi provideDefaultAccountClient() {
        return retrofitClient("https://app.vendor.example/api/v1/").create(AccountClient.AccountApi.class);
    }

    @Provides
    @Named("dev")
    @AppScope
    AccountClient.AccountApi provideDevAccountClient() {
        return retrofitClient("https://app-dev.vendor.example/api/v1/").create(AccountClient.AccountApi.class);
    }

    @Provides
    @Named("qa")
    @AppScope
    AccountClient.AccountApi provideQaAccountClient() {
        return retrofitClient("https://app-qa.vendor.example/api/v1/").create(AccountClient.AccountApi.class);
    }

    @Provides
    @Named("prod")
    @AppScope
    AccountClient.AccountApi provideProdAccountClient() {
        return retrofitClient("https://app.vendor.example/api/v1/").create(AccountClient.AccountApi.class);
    }

    @Provides
    GroupClient.GroupApi provideGroupClient(Authenticator authManager) {
        return retrofitClient("https://app.vendor.example/api/v1/", authManager).create(GroupClient.GroupApi.class);
    }

    private Retrofit retrofitClient(String url) {
        return retrofitClient(url, null);
    }

    private Retrofit retrofitClient(String url, @Nullable Authenticator authenticator) {
        Timber.i("Account Url: %s", String.valueOf(url));

        // Rejects a non-HTTPS URL with IllegalArgumentException before anything is built, so a bad
        // URL fails at injection time.
        if (!URLUtil.isHttpsUrl(url)) {
            throw new IllegalArgumentException(String.format("URL must be HTTPS: %s", url));
        }

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing; raising the level turns on request and
        // response logging for these clients.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        Timber.d("Retrofit Client user-agent: %s", USER_AGENT);

        // Interceptors run in the order added: logging, then the User-Agent header, then the
        // Authorization header when an authenticator is given.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .cookieJar(AccountClient.getCookiesJar())
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    // header() replaces any existing User-Agent; method and body are copied
                    // unchanged, so POST and PUT payloads survive the rebuild.
                    Request request = original.newBuilder()
                            .header("User-Agent", USER_AGENT)
                            .method(original.method(), original.body())
                            .build();
                    return chain.proceed(request);
                });

        if (authenticator != null) {
            Timber.d("Authenticator token set");
            // Reads the token on every request, so a token replaced after the client was built is
            // still picked up.
            httpBuilder.addInterceptor(chain -> {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .header("Authorization", String.format(HEADER_AUTH_TOKEN, authenticator.getAuthToken()))
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            });

            // OkHttp calls this on a 401 response; returning null gives up and hands the 401 back
            // to the caller, while returning a request retries with it.
            httpBuilder.authenticator((route, response) -> {
                // already retried once after a refresh, give up
                if(response.request().header(TOKEN_REFRESHED) != null) {
                    return null;
                }

                // Starts re-authentication; success is ignored and failure is only logged. The
                // retry below reads getAuthToken() when it is built, so it carries whatever token
                // is stored at that moment.
                authenticator.reauthenticate()
                        .subscribe(
                                loginResponse -> {},
                                throwable -> Timber.e("Login error in re-authenticate")
                                );

                // The marker header makes a second 401 on this retry hit the null return above, so
                // each request is retried at most once.
                return response.request().newBuilder()
                        .header(TOKEN_REFRESHED, TOKEN_REFRESHED)
                        .header("Authorization", String.format(HEADER_AUTH_TOKEN, authenticator.getAuthToken()))
                        .build();
            });
        }

        OkHttpClient okHttpClient = httpBuilder.build();
        // Retrofit requires the base URL to end in a slash, as every URL passed here does; Jackson
        // converts bodies and the RxJava adapter lets service methods return Observables.
        return new Retrofit.Builder().baseUrl(url)
                .client(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    @Provides
    DfuClient.DfuApi provideDfuClient(Context context) {
        Timber.i("DFU Url: %s", String.valueOf("https://assets.vendor.example/pai/dfu/"));

        if (!URLUtil.isHttpsUrl("https://assets.vendor.example/pai/dfu/")) {
            throw new IllegalArgumentException(String.format("URL must be HTTPS: %s", "https://assets.vendor.example/pai/dfu/"));
        }

        // Connectivity is sampled once, when this unscoped client is built, and passed to the
        // interceptor as a boolean.
        boolean connected = NetworkUtils.hasNetworkConnection(context);
        ConnectivityInterceptor connectivityInterceptor = new ConnectivityInterceptor(connected);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // No cookie jar, User-Agent or Authorization interceptor is added here, unlike clients
        // from retrofitClient.
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(connectivityInterceptor);

        OkHttpClient okHttpClient = httpBuilder.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://assets.vendor.example/pai/dfu/")
                .client(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(DfuClient.DfuApi.class);
    }

    @Provides
    DeviceCheckClient.DeviceCheckApi provideDeviceCheckClient(Context context) {
        Timber.i("Device Check Url: %s", String.valueOf("https://na1.devices.vendor.example/api/v2/"));

        if (!URLUtil.isHttpsUrl("https://na1.devices.vendor.example/api/v2/")) {
            throw new IllegalArgumentException(String.format("URL must be HTTPS: %s", "https://na1.devices.vendor.example/api/v2/"));
        }

        boolean connected = NetworkUtils.hasNetworkConnection(context);
        ConnectivityInterceptor connectivityInterceptor = new ConnectivityInterceptor(connected);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(connectivityInterceptor);

        OkHttpClient okHttpClient = httpBuilder.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://na1.devices.vendor.example/api/v2/")
                .client(okHttpClient)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        return retrofit.create(DeviceCheckClient.DeviceCheckApi.class);
    }

}
