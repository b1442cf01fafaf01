package com.valsafen.android.internal.source.moat.reflection;

/**
 * The Moat ad event types the player reports. getValue is the string the SDK's
 * MoatAdEventType.fromString takes.
 */
public enum MoatAdEventTypeEnum {
    AD_EVT_START("AdVideoStart"),
    AD_EVT_PLAYING("AdPlaying"),
    AD_EVT_PAUSED("AdPaused"),
    AD_EVT_STOPPED("AdStopped"),
    AD_EVT_FIRST_QUARTILE("AdVideoFirstQuartile"),
    AD_EVT_MID_POINT("AdVideoMidpoint"),
    AD_EVT_THIRD_QUARTILE("AdVideoThirdQuartile"),
    AD_EVT_COMPLETE("AdVideoComplete");

    private final String value;

    MoatAdEventTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
