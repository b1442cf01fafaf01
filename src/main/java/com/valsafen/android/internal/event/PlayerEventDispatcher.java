/*
 * Keeps the Java event listeners and event processors for each dispatcher's JavaScript ref name,
 * grouped by event type, and routes events from JavaScript to them. The JavaScript listener for a
 * dispatcher and type is installed when the first handler of either kind is added. It is removed
 * when the last handler of both kinds goes away, and subclasses supply the JavaScript calls for
 * both steps. handleEvent builds one Java event and calls processors, then listeners, on the main
 * thread.
 */
package com.valsafen.android.internal.event;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PlayerEventDispatcher {
	protected final JavaScript javaScript;

	/**
	 * Both maps are keyed by dispatcher ref name and are read together to decide whether the
	 * JavaScript listener for a type exists.
	 */
	protected final Map<String, PlayerEventListeners<? extends Event, EventListener>> eventListenersMap;
	protected final Map<String, PlayerEventListeners<? extends Event, EventProcessor>> eventProcessorsMap;

	public PlayerEventDispatcher(final JavaScript javaScript) {
		this.javaScript = javaScript;
		eventListenersMap = new HashMap<>();
		eventProcessorsMap = new HashMap<>();
	}

	/**
	 * Shared by addEventListener and addEventProcessor; handlerMap is the map that matches the
	 * caller's kind of handler.
	 */
	private <E extends Event, D extends InternalEventDispatcher<? super E>, EH extends EventHandlerInterface<? extends Event>> void addEventHandler(final D dispatcher, final EventType<E> eventType, final EH eventHandler, final Map<String, PlayerEventListeners<? extends Event, EH>> handlerMap) {
		String dispatcherJsRefName = dispatcher.getJsRef();
		if (handlerMap.get(dispatcherJsRefName) == null) {
			handlerMap.put(dispatcherJsRefName, new PlayerEventListeners(dispatcher));
		}

		// This check runs before the handler is added, because afterwards it would always see the
		// new handler and the JavaScript listener would never be installed. A second handler of
		// either kind for the same type installs nothing more.
		if (dispatcherHasNoListenersForType(dispatcher, eventType)) {
			addJavaScriptEventListenerFunction(dispatcherJsRefName, (EventTypeImpl) eventType);
		}
		handlerMap.get(dispatcherJsRefName).addListener((EventType) eventType, (EH) eventHandler);
	}

	private <E extends Event, D extends InternalEventDispatcher<? super E>> boolean dispatcherHasNoListenersForType(D dispatcher, EventType<E> eventType) {
		PlayerEventListeners eventListeners = this.eventListenersMap.get(dispatcher.getJsRef());
		PlayerEventListeners eventProcessors = this.eventProcessorsMap.get(dispatcher.getJsRef());
		// True only when neither map holds a handler for the type; for example, a processor
		// registered alone for play makes this false for a listener added later.
		return (eventListeners == null || !eventListeners.hasListeners(eventType))
				&& (eventProcessors == null || !eventProcessors.hasListeners(eventType));
	}

	public <E extends Event, D extends InternalEventDispatcher<? super E>> void addEventProcessor(
			final D dispatcher,
			final EventType<E> eventType,
			final EventProcessor eventProcessor) {
		addEventHandler(dispatcher, eventType, eventProcessor, eventProcessorsMap);
	}

	public <E extends Event, D extends InternalEventDispatcher<? super E>> void addEventListener(
			final D dispatcher,
			final EventType<E> eventType,
			final EventListener<? super E> eventListener) {
		addEventHandler(dispatcher, eventType, eventListener, eventListenersMap);
	}

	public <E extends Event, D extends InternalEventDispatcher<? super E>> void removeEventListener(
			final D dispatcher,
			final EventType<E> eventType,
			final EventListener<? super E> eventListener) {
		String dispatcherJsRefName = dispatcher.getJsRef();
		PlayerEventListeners eventListeners = this.eventListenersMap.get(dispatcher.getJsRef());
		PlayerEventListeners<? extends Event, EventProcessor> eventProcessors = this.eventProcessorsMap.get(dispatcher.getJsRef());
		// Removing from a dispatcher or type with no listeners does nothing, even when processors
		// exist.
		if (eventListeners != null && eventListeners.hasListeners(eventType)) {
			eventListeners.removeListener(eventType, eventListener);
			// The JavaScript listener stays while any processor for this type remains, and is
			// removed only once both kinds are empty.
			if (!eventListeners.hasListeners(eventType) && (eventProcessors == null || !eventProcessors.hasListeners(eventType))) {
				removeJavaScriptEventListenerFunction(dispatcherJsRefName, eventType);
			}
		}
	}

	public <E extends Event, D extends InternalEventDispatcher<? super E>> void removeEventProcessor(
			final D dispatcher,
			final EventType<E> eventType,
			final EventProcessor eventProcessor) {
		String dispatcherJsRefName = dispatcher.getJsRef();
		PlayerEventListeners eventProcessors = eventProcessorsMap.get(dispatcher.getJsRef());
		PlayerEventListeners eventListeners = eventListenersMap.get(dispatcher.getJsRef());
		if (eventProcessors != null && eventProcessors.hasListeners(eventType)) {
			eventProcessors.removeListener(eventType, eventProcessor);
			if ((eventListeners == null || !eventListeners.hasListeners(eventType)) && !eventProcessors.hasListeners(eventType)) {
				removeJavaScriptEventListenerFunction(dispatcherJsRefName, eventType);
			}
		}
	}

	/**
	 * Drops both handler sets for the dispatcher and asks JavaScript to remove all of its SDK
	 * listeners in one call.
	 */
	public void removeAllEventListeners(final InternalEventDispatcher dispatcher) {
		this.eventListenersMap.remove(dispatcher.getJsRef());
		this.eventProcessorsMap.remove(dispatcher.getJsRef());
		this.cleanValsafenJsToJavaEventListeners(dispatcher.getJsRef());
	}

	// Called from JavaScript; the event is dispatched on the main thread.
	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public void handleEvent(final String dispatcherJsRefName, final String eventTypeName, final String jsonString) {
		// State is read when the runnable runs on the main looper, not when JavaScript called, so
		// handlers always run on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				PlayerEventListeners eventHandlers = getAnyoneInterestedInDispatcherAndType(dispatcherJsRefName, eventTypeName);
				// Nothing is registered for this pair, for example because the handlers were
				// removed between the JavaScript call and this run.
				if (eventHandlers == null) return;

				EventTypeImpl eventType = (EventTypeImpl) eventHandlers.getType(eventTypeName);
				PlayerEventListeners eventProcessors = getProcessorsForDispatcher(dispatcherJsRefName);
				PlayerEventListeners eventListeners = getListenersForDispatcher(dispatcherJsRefName);
				// Handlers work on copies, so a handler that adds or removes handlers while
				// running does not change the list being iterated; a map without this type gives
				// an empty copy.
				List listenerHandler = (eventListeners != null) ? eventListeners.getListenersCopy(eventType) : null;
				List processorHandler = (eventProcessors != null) ? eventProcessors.getListenersCopy(eventType) : null;

				// One event object is built and shared by every processor and listener.
				Event event = createEvent(eventType, eventHandlers.getDispatcher(), jsonString);
				if (eventProcessors != null) {
					handleEventWithProcessorOnMainThread(event, processorHandler, jsonString);
				}
				if (eventListeners != null) {
					handleEventWithListenerOnMainThread(event, listenerHandler);
				}
			}
		});
	}

	private Event createEvent(EventTypeImpl eventType, InternalEventDispatcher<?> dispatcher, String eventString) {
		EventFactory eventProvider = eventType.getEventFactory();
		// The type's factory builds the event from the JavaScript wrapper, the type, the parsed
		// JSON and the dispatcher the handlers were registered for.
		return eventProvider.createEvent(javaScript,
				eventType,
				new ExceptionPrintingJSONObject(eventString).getInternalJSONObject(),
				dispatcher);
	}

	private PlayerEventListeners getListenersForDispatcher(String dispatcherJsRefName) {
		return eventListenersMap.get(dispatcherJsRefName);
	}

	private PlayerEventListeners getProcessorsForDispatcher(String dispatcherJsRefName) {
		return eventProcessorsMap.get(dispatcherJsRefName);
	}

	/**
	 * Processors are checked first, then listeners; both hold the same dispatcher, so either one
	 * serves. Removal leaves a type's key in place, so this can return a set whose list for the
	 * type is empty, in which case nothing is called.
	 */
	protected PlayerEventListeners getAnyoneInterestedInDispatcherAndType(String dispatcherJsRefName, String eventTypeName) {
		PlayerEventListeners eventProcessors = getProcessorsForDispatcher(dispatcherJsRefName);
		if (eventProcessors != null && eventProcessors.getType(eventTypeName) != null) {
			return eventProcessors;
		}
		PlayerEventListeners eventListeners = getListenersForDispatcher(dispatcherJsRefName);
		if (eventListeners != null && eventListeners.getType(eventTypeName) != null) {
			return eventListeners;
		}
		return null;
	}

	private <E extends Event> void handleEventWithListenerOnMainThread(final E event, final List<EventListener<? super E>> listenerHandler) {
		if (listenerHandler == null)
			return;

		for (EventListener<? super E> eventListener : listenerHandler) {
			eventListener.handleEvent(event);
		}
	}

	private <E extends Event> void handleEventWithProcessorOnMainThread(final E event, final List<EventProcessor<? super E>> processorHandler, final String rawValue) {
		if (processorHandler == null)
			return;

		for (EventProcessor<? super E> eventProcessor : processorHandler) {
			// Besides the shared event, each processor gets its own freshly parsed JSON object
			// built from the raw string.
			eventProcessor.handle(event, new ExceptionPrintingJSONObject(rawValue));
		}
	}

	public void removeAllEventListeners() {
		Set<String> keys = eventListenersMap.keySet();
		// The loop iterates over an array copy, so removing map entries inside it does not raise
		// ConcurrentModificationException.
		for (String dispatcherJsRefName : keys.toArray(new String[0])) {
			this.eventListenersMap.remove(dispatcherJsRefName);
			this.cleanValsafenJsToJavaEventListeners(dispatcherJsRefName);
		}

		keys = this.eventProcessorsMap.keySet();
		// A dispatcher present in both maps gets the JavaScript cleanup call once per map.
		for (String dispatcherJsRefName : keys.toArray(new String[0])) {
			this.eventProcessorsMap.remove(dispatcherJsRefName);
			this.cleanValsafenJsToJavaEventListeners(dispatcherJsRefName);
		}

	}

	/**
	 * Called when a dispatcher gets its first handler for a type; it has to install the JavaScript
	 * listener that calls handleEvent.
	 */
	protected abstract void addJavaScriptEventListenerFunction(String dispatcherJsRefName, EventTypeImpl eventType);

	/**
	 * Called once the last listener and the last processor for the type are both gone.
	 */
	protected abstract void removeJavaScriptEventListenerFunction(String dispatcherJsRefName, EventType eventType);

	protected abstract void cleanValsafenJsToJavaEventListeners(final String dispatcherJsRefName);
}
