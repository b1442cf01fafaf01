/*
 * Defines the Yospace event raised when data of the active session changes; it records only its
 * type and timestamp. YospaceEventTypes registers it as "sessionchanged" with FACTORY alone, with
 * no script processor name, unlike the VR events.
 */
package com.valsafen.android.api.event.yospace;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.yospace.YospaceImpl;

import java.util.Date;

import org.json.JSONObject;

/**
 * Represents an event triggered when the information in the currently active Yospace Session changed.
 */

public class SessionChangedEvent extends YospaceEvent<SessionChangedEvent> {

    /**
     * Static factory for session changed events.
     */
    public static final EventFactory<SessionChangedEvent, YospaceImpl> FACTORY = new EventFactory<SessionChangedEvent, YospaceImpl>() {
        @Override
        public SessionChangedEvent createEvent(JavaScript js, EventTypeImpl<SessionChangedEvent, YospaceImpl> type,
                                               JSONObject event, YospaceImpl yospace) {
            // Takes only the date out of the JSON event; the JavaScript handle and the YospaceImpl
            // are not read, so no session data travels with the event.
            return new SessionChangedEvent(type, DateUtil.extractEventDate(event));
        }
    };

    /**
     * Private, so FACTORY is the only way to create one.
     */
    private SessionChangedEvent(EventType<SessionChangedEvent> type, Date responseDate) {
        super(type, responseDate);
    }
}
