package com.valsafen.android.api.event;

/**
 * An object that dispatches events of a given family to the listeners added for each type.
 *
 * @param <E> the class of the events it dispatches
 */
public interface EventDispatcher<E extends Event> {
    <T extends E> void addEventListener(EventType<T> eventType, EventListener<? super T> listener);

    <T extends E> void removeEventListener(EventType<T> eventType, EventListener<? super T> listener);
}
