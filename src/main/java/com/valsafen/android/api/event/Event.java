package com.valsafen.android.api.event;

import java.util.Date;

/**
 * Something that happened at a point in time, described by its type and its date.
 *
 * @param <E> the concrete class of the event
 */
public abstract class Event<E extends Event> {
    private final EventType<E> type;
    private final Date date;

    protected Event(EventType<E> type, Date date) {
        this.type = type;
        this.date = date;
    }

    /**
     * @return the type the event was dispatched for
     */
    public EventType<E> getType() {
        return type;
    }

    /**
     * @return the date the event carries
     */
    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + type + ", date=" + date + "}";
    }
}
