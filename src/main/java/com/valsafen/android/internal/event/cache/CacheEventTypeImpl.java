package com.valsafen.android.internal.event.cache;

import com.valsafen.android.api.event.cache.CacheEvent;
import com.valsafen.android.internal.cache.CacheImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 *
 * Implementation of an EventType with a certain set of cache event class objects.
 *
 * @internal
 * @param <E> The type of supported event objects that are passed back to event listeners.
 *
 * see CacheEvent
 */

public class CacheEventTypeImpl<E extends CacheEvent> extends EventTypeImpl<E, CacheImpl> {

    /**
     * @internal
     */
    public CacheEventTypeImpl(String eventName,
                              EventFactory<E, CacheImpl> factory, String jsEventProcessorFunc) {
        // The processor function goes to EventTypeImpl as given; this class only fixes the
        // event target type to CacheImpl.
        super(eventName, factory, jsEventProcessorFunc);
    }
}
