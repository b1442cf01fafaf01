/*
 * Keeps registered event types by name and looks them up again, throwing on unknown names.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventType;

import java.util.HashMap;
import java.util.Map;

public class EventTypeRegistry< E extends Event, D extends EventDispatcher> {

	private Map<String, EventTypeImpl<? extends E, D>> eventTypes = new HashMap<>();

	public <T extends E> EventType<T> register(EventTypeImpl<T, D> eventType) {
		// A later type with the same name replaces the earlier one.
		eventTypes.put(eventType.getName(), eventType);
		return eventType;
	}

	public <T extends E> EventTypeImpl<T, D> from(String eventTypeName) {
		// The cast is unchecked, so T is taken from the caller and is not verified against the
		// stored type.
		EventTypeImpl<T, D> eventType = (EventTypeImpl<T, D>) eventTypes.get(eventTypeName);
		if (eventType == null) {
			throw new IllegalArgumentException("No EventTypes found for name [" + eventTypeName + "]");
		}

		return eventType;
	}
}
