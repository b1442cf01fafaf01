// Stand-in for the Yospace SDK's event listener (com.yospace.util.event.EventListener).
package com.yospace.util.event;

/**
 * Gets the events of a source it listens to.
 */
public interface EventListener<T> {
    void handle(Event<T> event);
}
