package com.valsafen.android.api.event.cache;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.cache.CacheEventTypeImpl;

/**
 * The {@link EventType event types} of the cache.
 */
public class CacheEventTypes {

    /**
     * The {@link EventType event type} dispatched when the cache's status changes. The processor
     * puts the new status in the event's liteData.
     */
    public static final EventType<CacheEvent> CACHE_STATE_CHANGE =
            new CacheEventTypeImpl<>("statechange", CacheEvent.FACTORY, "valsafenEventProcessors.std_processor");
}
