package com.valsafen.android.internal.cast.chromecast.bridge;

import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

/**
 * Holds the application id from the sessionRequest object of the JS API config. from reads the
 * appId key through the wrapper's getString.
 */
public class SessionRequest {
    private String appId;

    public static SessionRequest from(ExceptionPrintingJSONObject sessionRequest) {
        return new SessionRequest(sessionRequest.getString("appId"));
    }

    public SessionRequest(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
