package com.renvolix.android.core.network.request;

import java.io.Serializable;

public class LogoutRequest implements Serializable {
    public LogoutRequest() {
    }
}
