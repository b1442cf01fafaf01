package com.valsafen.android.api.event.yospace;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.yospace.YospaceImpl;

/**
 * Registry for all {@linkplain EventType events} relevant for Yospace in the {@linkplain EventTypeRegistry registry}.
 */
public class YospaceEventTypes {

    /**
     * Must be declared before SESSIONCHANGED, because static fields initialize in order and
     * register needs this instance.
     */
    private static final EventTypeRegistry<YospaceEvent, YospaceImpl> registry = new EventTypeRegistry<YospaceEvent, YospaceImpl>();

    /**
     * The {@link EventType event type} of a {@link SessionChangedEvent}.
     */
    public static final EventType<SessionChangedEvent> SESSIONCHANGED =
            registry.register(new EventTypeImpl<>("sessionchanged", SessionChangedEvent.FACTORY));

    /**
     * Returns the single registry holding the Yospace event types.
     */
    public static EventTypeRegistry<YospaceEvent, YospaceImpl> getRegistry() {
        return registry;
    }
}
