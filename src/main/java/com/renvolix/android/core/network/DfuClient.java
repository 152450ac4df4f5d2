/*
 * Retrofit declarations for firmware updates. queryProxy fetches a JSON description for an app
 * version, and the other two fetch a manifest and a zip for a model and firmware version. Each
 * wraps the raw Response so callers can check the status code before reading the body.
 */
package com.renvolix.android.core.network;

import com.renvolix.android.core.network.response.DfuProxyResponse;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

import rx.Single;

public class DfuClient {

    public interface DfuApi {
        @GET("android/{appVersion}.json")
        Single<Response<DfuProxyResponse>> queryProxy(@Path("appVersion") String appVersion);

        @GET("{model}/{firmwareVersion}.json")
        Single<Response<ResponseBody>> downloadManifest(@Path("model") String model,
                                                        @Path("firmwareVersion") String firmwareVersion);

        /**
         * The zip comes back as a raw body that is not parsed.
         */
        @GET("{model}/{firmwareVersion}.zip")
        @Headers("Content-Type: application/zip")
        Single<Response<ResponseBody>> downloadFirmware(@Path("model") String model,
                                                        @Path("firmwareVersion") String firmwareVersion);
    }
}
