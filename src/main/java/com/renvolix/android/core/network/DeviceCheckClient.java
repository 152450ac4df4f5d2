package com.renvolix.android.core.network;

import com.renvolix.android.core.network.response.DeviceCheckResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public class DeviceCheckClient {
    /**
     * Retrofit URL-encodes both path values. An array comes back because several entries may
     * match.
     */
    public interface DeviceCheckApi {
        /**
         * Looks up the compatibility details of a device at the device-check service.
         *
         * @param manufacturer The device manufacturer
         * @param codename     The device codename.
         * @return one or more devices matching the provided details
         */
        @GET("devices/manufacturer/{manufacturer}/codename/{codename}")
        Observable<DeviceCheckResponse[]> check(@Path("manufacturer") String manufacturer, @Path("codename") String codename);
    }
}
