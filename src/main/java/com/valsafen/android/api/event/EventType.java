package com.valsafen.android.api.event;

/**
 * A kind of event, known by the name the player sends it under.
 *
 * @param <E> the class of the events of this type
 */
public interface EventType<E extends Event> {
    String getName();
}
