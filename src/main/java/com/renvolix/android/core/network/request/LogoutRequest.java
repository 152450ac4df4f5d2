package com.renvolix.android.core.network.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;

// Without a Jackson annotation this property-less body cannot be serialized (it goes out as {}).
@JsonAutoDetect
public class LogoutRequest implements Serializable {
    public LogoutRequest() {
    }
}
