/*
 * Retrofit declarations for joining and leaving a group, both at account/group and both sending a
 * GroupRequest body.
 */
package com.renvolix.android.core.network;

import com.renvolix.android.core.network.request.GroupRequest;
import com.renvolix.android.core.network.response.GroupResponse;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;

import rx.Single;

public class GroupClient {
    public interface GroupApi {
        @POST("account/group")
        Single<GroupResponse> addToGroup(@Body GroupRequest request);

        /**
         * This DELETE carries a body, which the generic HTTP annotation must allow through
         * hasBody.
         */
        @HTTP(method = "DELETE", path = "account/group", hasBody = true)
        Single<GroupResponse> leaveGroup(@Body GroupRequest request);
    }
}
