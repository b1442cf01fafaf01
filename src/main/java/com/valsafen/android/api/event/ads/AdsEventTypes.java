package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.ads.AdEventTypeImpl;

/**
 * The {@link EventType event types} of the ads API, by the names the script dispatches them under.
 */
public class AdsEventTypes {

    /**
     * The {@link EventType event type} of an {@link AdBreakBeginEvent}.
     */
    public static final EventType<AdBreakBeginEvent> AD_BREAK_BEGIN =
            new AdEventTypeImpl<>("adbreakbegin", AdBreakBeginEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link AdBreakEndEvent}.
     */
    public static final EventType<AdBreakEndEvent> AD_BREAK_END =
            new AdEventTypeImpl<>("adbreakend", AdBreakEndEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link AdLoadedEvent}.
     */
    public static final EventType<AdLoadedEvent> AD_LOADED =
            new AdEventTypeImpl<>("adloaded", AdLoadedEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link AdBeginEvent}.
     */
    public static final EventType<AdBeginEvent> AD_BEGIN =
            new AdEventTypeImpl<>("adbegin", AdBeginEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link AdImpressionEvent}.
     */
    public static final EventType<AdImpressionEvent> AD_IMPRESSION =
            new AdEventTypeImpl<>("adimpression", AdImpressionEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link AdFirstQuartileEvent}.
     */
    public static final EventType<AdFirstQuartileEvent> AD_FIRST_QUARTILE =
            new AdEventTypeImpl<>("adfirstquartile", AdFirstQuartileEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link AdMidpointEvent}.
     */
    public static final EventType<AdMidpointEvent> AD_MIDPOINT =
            new AdEventTypeImpl<>("admidpoint", AdMidpointEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link AdThirdQuartileEvent}.
     */
    public static final EventType<AdThirdQuartileEvent> AD_THIRD_QUARTILE =
            new AdEventTypeImpl<>("adthirdquartile", AdThirdQuartileEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link AdEndEvent}.
     */
    public static final EventType<AdEndEvent> AD_END =
            new AdEventTypeImpl<>("adend", AdEndEvent.FACTORY);

    /**
     * The {@link EventType event type} of an {@link AdErrorEvent}. Its FACTORY is a raw
     * EventFactory, hence the explicit type argument.
     */
    @SuppressWarnings("unchecked")
    public static final EventType<AdErrorEvent> AD_ERROR =
            new AdEventTypeImpl<AdErrorEvent>("aderror", AdErrorEvent.FACTORY);
}
