// Stand-in for the Yospace SDK's event type (com.yospace.util.event.Event).
package com.yospace.util.event;

/**
 * Carries one payload from an event source to its listeners.
 */
public class Event<T> {

    private final T payload;

    public Event(T payload) {
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }
}
