/*
 * Holds the JS API config passed to initialize: the join and action policies, the listener ids to
 * notify and the session request. from reads the required keys through the wrapper's getters.
 * defaultActionPolicy is read with optString on the inner object instead, so it becomes an empty
 * string when the key is absent.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class ApiConfig {
    private String autoJoinPolicy;
    private String defaultActionPolicy;
    /**
     * JS listener id that notifyReceiverListener sends receiver availability to.
     */
    private int receiverListener;
    private int sessionListener;
    private SessionRequest sessionRequest;

    /**
     * Parses the nested sessionRequest object by wrapping it again, so its appId goes through the
     * same getters.
     */
    public static ApiConfig from(ExceptionPrintingJSONObject config) {
        return new ApiConfig(
                config.getString("autoJoinPolicy"),
                config.getInternalJSONObject().optString("defaultActionPolicy"),
                config.getInt("receiverListener"),
                config.getInt("sessionListener"),
                SessionRequest.from(new ExceptionPrintingJSONObject(config.getJSONObject("sessionRequest")))
        );
    }

    public ApiConfig(String autoJoinPolicy, String defaultActionPolicy, int receiverListener, int sessionListener, SessionRequest sessionRequest) {
        this.autoJoinPolicy = autoJoinPolicy;
        this.defaultActionPolicy = defaultActionPolicy;
        this.receiverListener = receiverListener;
        this.sessionListener = sessionListener;
        this.sessionRequest = sessionRequest;
    }

    public String getAutoJoinPolicy() {
        return autoJoinPolicy;
    }

    public String getDefaultActionPolicy() {
        return defaultActionPolicy;
    }

    public int getReceiverListener() {
        return receiverListener;
    }

    public int getSessionListener() {
        return sessionListener;
    }

    public SessionRequest getSessionRequest() {
        return sessionRequest;
    }
}
