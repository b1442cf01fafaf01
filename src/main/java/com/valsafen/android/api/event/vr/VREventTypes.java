package com.valsafen.android.api.event.vr;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.vr.VRImpl;

/**
 * Registry for all {@linkplain EventType events} relevant for VR in the {@linkplain EventTypeRegistry registry}.
 */
public class VREventTypes {
    /**
     * Must stay above the constants below. Static fields initialize in textual order, so a later
     * declaration would leave this null when register is called.
     */
    private static final EventTypeRegistry<VREvent, VRImpl> registry = new EventTypeRegistry<VREvent, VRImpl>();

    /**
     * The {@link EventType event type} of a {@link DirectionChangeEvent}.
     */
    public static final EventType<DirectionChangeEvent> DIRECTIONCHANGE =
            registry.register(new EventTypeImpl<>("directionchange", DirectionChangeEvent.FACTORY, DirectionChangeEvent.JS_PROCESSOR_FUNC));

    /**
     * The {@link EventType event type} of a {@link StereoChangeEvent}.
     */
    public static final EventType<StereoChangeEvent> STEREOCHANGE =
            registry.register(new EventTypeImpl<>("stereochange", StereoChangeEvent.FACTORY, StereoChangeEvent.JS_PROCESSOR_FUNC));

    /**
     * The {@link EventType event type} of a {@link StateChangeEvent}.
     */
    public static final EventType<StateChangeEvent> STATECHANGE =
            registry.register(new EventTypeImpl<>("statechange", StateChangeEvent.FACTORY, StateChangeEvent.JS_PROCESSOR_FUNC));

    /**
     * Gives access to the single registry that holds the three VR event types declared here.
     */
    public static EventTypeRegistry<VREvent, VRImpl> getRegistry() {
        return registry;
    }
}
