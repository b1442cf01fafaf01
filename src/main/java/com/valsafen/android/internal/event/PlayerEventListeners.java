/*
 * Holds one kind of handler for one dispatcher, grouped by event type in copy-on-write lists.
 */
package com.valsafen.android.internal.event;

import android.support.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class PlayerEventListeners< E extends Event, EL extends EventHandlerInterface>{

	/**
	 * Keys are event type instances compared by identity, and a key stays after its last handler
	 * is removed, leaving an empty list.
	 */
	private final Map<EventType, CopyOnWriteArrayList<EL>> listeners = new HashMap<>();
	private final InternalEventDispatcher<? super E>       dispatcher;

	PlayerEventListeners(final InternalEventDispatcher<? super E> dispatcher) {
		this.dispatcher = dispatcher;
	}

	@NonNull
	public List<EL> getListenersCopy(final EventType<E> eventType) {
		List<EL> copyOfListener = listeners.get(eventType);
		// Never returns null: an unknown type yields an empty list, and the copy is independent of
		// later adds and removes.
		return (copyOfListener == null)? new ArrayList<EL>() : new ArrayList<EL>(copyOfListener);
	}

	public void addListener(final EventType<E> eventType, final EL eventListener) {
		// A missing or empty list is replaced by a new one before adding. The same handler added
		// twice is stored twice and called twice.
		if(!hasListeners(eventType)) {
			listeners.put(eventType, new CopyOnWriteArrayList<>());
		}
		listeners.get(eventType).add(eventListener);
	}

	public void removeListener(final EventType<E> eventType, final EL eventListener) {
		List<EL> eventLisenersList = listeners.get(eventType);
		if(eventLisenersList != null) {
			// Removes only the first equal occurrence, and a type with no list is ignored.
			eventLisenersList.remove(eventListener);
		}
	}
	public InternalEventDispatcher<? super  E> getDispatcher() {
		return dispatcher;
	}

	public EventType<E> getType(String eventTypeName) {
		// Linear scan by name that also finds types whose lists are now empty.
		for(EventType eventType: listeners.keySet()){
			if(eventType.getName().equals(eventTypeName))
				return eventType;
		}
		return null;
	}

	public <E extends Event> boolean hasListeners(final EventType<E> eventType) {
		return listeners.get(eventType) != null && !listeners.get(eventType).isEmpty();
	}
}
