package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 *
 * Implementation of an EventType with a certain set of event class objects.
 *
 * @internal
 * @param <E> The type of supported event objects that are passed back to event listeners.
 *
 * see AdEventType
 */
public class AdEventTypeImpl<E extends AdEvent> extends EventTypeImpl<E, Ads> {

    /**
     * @internal
     */
    public AdEventTypeImpl(String eventName, EventFactory<E, Ads> eventFactory) {
        // Ad event types use the two-argument parent constructor, so unlike the cache and task
        // event types they pass no processor function.
        super(eventName, eventFactory);
    }
}
