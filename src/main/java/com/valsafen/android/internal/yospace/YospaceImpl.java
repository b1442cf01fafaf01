/*
 * Exposes the player's Yospace session to API users. It owns a YoSpaceController built from the
 * player and the JavaScript bridge, forwards source changes and session teardown to it, and
 * receives its session callbacks. Listeners are stored per event type in a map of lists. When the
 * controller reports that session init is done, every listener registered for SESSIONCHANGED
 * receives one shared event carrying the current date. getJsRef returns the fixed JavaScript name
 * of this component.
 */
package com.valsafen.android.internal.yospace;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.yospace.SessionChangedEvent;
import com.valsafen.android.api.event.yospace.YospaceEvent;
import com.valsafen.android.api.event.yospace.YospaceEventTypes;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.ads.yospace.YoSpaceController;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionCallback;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.yospace.android.hls.analytic.Session;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YospaceImpl implements Yospace, InternalEventDispatcher<YospaceEvent>, AsyncSourceChangePreProcessor, YoSpaceSessionCallback {

    private static final String PLAYER_YOSPACE_JS = "player.yospace";
    /**
     * A type's list is created on its first add and kept even after it empties; the map has no
     * locking of its own.
     */
    private final Map<EventType, ArrayList<EventListener>> listeners = new HashMap<>();
    private final PlayerEventDispatcher playerEventDispatcher;
    private final JavaScript javaScript;
    private final YoSpaceController yoSpaceController;

    public YospaceImpl(PlayerImpl player, JavaScript javaScript) {
        this.playerEventDispatcher = player.getPlayerEventDispatcher();
        this.javaScript = javaScript;
        // Passes this object as the controller's session callback, which is how onSessionInitDone
        // gets called.
        this.yoSpaceController = new YoSpaceController(player, this.javaScript, this);
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public <T extends YospaceEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        // Duplicates are not checked, so a listener added twice is called twice per event.
        if(listeners.get(type) == null){
            listeners.put(type, new ArrayList());
        }
        listeners.get(type).add(listener);
    }

    @Override
    public <T extends YospaceEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        List<EventListener> list = listeners.get(type);
        if(list != null) {
            // Removes only the first matching entry; an unknown type or listener leaves the map
            // unchanged.
            list.remove(listener);
        }
    }

    @Override
    public Session getActiveSession() {
        return yoSpaceController.getSession();
    }

    @Override
    public void handleNewSource(SourceDescription sourceDescription, RequestCallback<SourceDescription> callback) {
        yoSpaceController.handleNewSource(sourceDescription, callback);
    }

    public void destroySession() {
        yoSpaceController.destroySession();
    }

    @Override
    public void onSessionInitDone(Session.State state) {
        ArrayList<EventListener> sessionChangedListeners = listeners.get(YospaceEventTypes.SESSIONCHANGED);
        // Nothing is built when no SESSIONCHANGED listener is registered; otherwise one event is
        // built and given to each listener in order of addition.
        if (sessionChangedListeners!=null && sessionChangedListeners.size() > 0){
            SessionChangedEvent event = createFakeEvent();
            for(EventListener sessionChangedListener : sessionChangedListeners) {
                sessionChangedListener.handleEvent(event);
            }
        }
    }

    private SessionChangedEvent createFakeEvent() {
        // The JSON holds only a date string for the moment of creation; if put fails, the event is
        // built from empty JSON.
        JSONObject jsonInit = new JSONObject();
        try {
            jsonInit.put("date", DateUtil.createDateString(new Date()));
        } catch (JSONException e) { /* ignore and leave the date out */ }
        // The other arguments go to the factory as null, so the event's date comes from the JSON
        // alone.
        return SessionChangedEvent.FACTORY.createEvent(null, (EventTypeImpl) YospaceEventTypes.SESSIONCHANGED, jsonInit, null);
    }

    @Override
    public String getJsRef() {
        return PLAYER_YOSPACE_JS;
    }
}
