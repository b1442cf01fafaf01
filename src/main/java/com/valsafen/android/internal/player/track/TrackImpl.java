/*
 * Models one player track on the Java side as fixed descriptive fields plus a reference to the
 * matching JavaScript object. Identity rests on the numeric uid alone. Listener registration goes
 * to the shared player event dispatcher, with the subclass instance from getThis() as the owner.
 * Subclasses send commands to the JavaScript track by writing TRACK_REPLACE_STR where the track
 * belongs and passing the text to executeJsWithFill.
 */
package com.valsafen.android.internal.player.track;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.Resettable;
import com.valsafen.android.internal.util.JavaScript;

public abstract class TrackImpl<TR extends TrackImpl> implements Track, Resettable, InternalEventDispatcher<TrackEvent> {
    /**
     * Placeholder that executeJsWithFill swaps for this track's JavaScript reference before a
     * script runs.
     */
    public static final String TRACK_REPLACE_STR = "-fill JS track here-";

    private final String kind;
    private final String id;
    private final int uid;
    private final String label;
    private final String language;
    private final String jsObjectRef;
    protected final PlayerEventDispatcher playerEventDispatcher;
    protected final JavaScript javaScript;

    protected TrackImpl(JavaScript javaScript, String jsObjectRef, PlayerEventDispatcher playerEventDispatcher, String kind, String id, int uid, String label, String language) {
        this.jsObjectRef = jsObjectRef;
        this.playerEventDispatcher = playerEventDispatcher;
        this.javaScript = javaScript;
        this.kind = kind;
        this.id = id;
        this.uid = uid;
        this.label = label;
        this.language = language;
    }

    @Override
    public String getKind() {
        return kind;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TrackImpl<?> track = (TrackImpl) o;

        return uid == track.uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }

    @Override
    public <T extends TrackEvent> void addEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.addEventListener(getThis(), type, listener);
    }

    @Override
    public <T extends TrackEvent> void removeEventListener(EventType<T> type, EventListener<? super T> listener) {
        playerEventDispatcher.removeEventListener(getThis(), type, listener);
    }

    @Override
    public String toString() {
        return "TrackImpl{" +
                ", kind='" + kind + '\'' +
                ", id='" + id + '\'' +
                ", uid=" + uid +
                ", label='" + label + '\'' +
                ", language='" + language + '\'' +
                '}';
    }

    /**
     * Every occurrence of the placeholder is replaced, so "-fill JS track here-.enabled = true"
     * with the reference "tracks[2]" runs as "tracks[2].enabled = true".
     */
    protected void executeJsWithFill(String js) {
        javaScript.execute(js.replaceAll(TRACK_REPLACE_STR, getJsRef()));
    }

    @Override
    public String getJsRef() {
        return jsObjectRef;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    /**
     * Lets the base class hand the dispatcher the concrete subclass instance, with its own type,
     * as the listener owner.
     */
    protected abstract TR getThis();

    /**
     * Called by the owning track list after it stores the track, so the track's own event handling
     * starts then.
     */
    protected abstract void attachEventProcessors();
}
