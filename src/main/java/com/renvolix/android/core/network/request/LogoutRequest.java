package com.renvolix.android.core.network.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.io.Serializable;

// Jackson refuses a bean with no properties unless it is annotated; annotated, it goes out as {}.
@JsonAutoDetect
public class LogoutRequest implements Serializable {
    public LogoutRequest() {
    }
}
