/*
 * Describes one event type by its name, the factory that turns event JSON into a Java event, and
 * the JavaScript processor expression used when its listener is installed.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventType;

/**
 * equals and hashCode are not overridden, so maps keyed by event type compare instances by
 * identity, and a lookup needs the very instance that was registered.
 */
public class EventTypeImpl<E extends Event, D extends EventDispatcher> implements EventType<E> {

	private final String name;
	private final EventFactory<E, D> eventFactory;
	private final String jsEventProcessorFunc;

	public EventTypeImpl(
			final String name,
			final EventFactory<E, D> eventFactory,
			final String jsEventProcessorFunc) {
		this.name = name;
		this.eventFactory = eventFactory;
		this.jsEventProcessorFunc = jsEventProcessorFunc;
	}

	public EventTypeImpl(
			final String name,
			final EventFactory<E, D> eventFactory) {
		this(name, eventFactory, "valsafenEventProcessors.std_processor");
	}

	@Override
	public String getName() {
		return this.name;
	}

	public EventFactory<E, D> getEventFactory() {
		return eventFactory;
	}

	@Override
	public String toString() {
		return name;
	}

	public String getJsEventProcessorFunc() { return jsEventProcessorFunc; }

}
