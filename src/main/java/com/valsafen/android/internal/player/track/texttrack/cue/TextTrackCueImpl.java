/*
 * Holds one text track cue: its id, start and end times and JSON content, with the script-side
 * reference and player event dispatcher it was built with. Listener methods and reset forward to
 * the dispatcher with this cue as the target, so the dispatcher owns the registrations. Dummies
 * from the factory carry a null dispatcher and reference and serve only as equality keys.
 */
package com.valsafen.android.internal.player.track.texttrack.cue;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.Resettable;

import java.util.Objects;

import org.json.JSONObject;

public class TextTrackCueImpl implements TextTrackCue, Resettable, InternalEventDispatcher<TextTrackCueEvent> {

    private final PlayerEventDispatcher playerEventDispatcher;
    private final String jsObjectRef;
    private String id;
    private double startTime;
    private double endTime;
    private JSONObject content;

    /**
     * Package-private, so cues come from the factory, which reads times with optDouble; a missing
     * time arrives as NaN.
     */
    TextTrackCueImpl(PlayerEventDispatcher playerEventDispatcher, String jsObjectRef, String id, double startTime, double endTime, JSONObject content) {
        this.playerEventDispatcher = playerEventDispatcher;
        this.jsObjectRef = jsObjectRef;
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.content = content;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public double getStartTime() {
        return startTime;
    }

    @Override
    public double getEndTime() {
        return endTime;
    }

    @Override
    public JSONObject getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "TextTrackCueImpl{" +
                "id='" + id + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", content=" + content +
                '}';
    }

    /**
     * Times are compared with ==, so a NaN start or end time makes a cue equal to nothing but
     * itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TextTrackCueImpl)) {
            return false;
        }

        TextTrackCueImpl that = (TextTrackCueImpl) o;
        // Equality ignores jsObjectRef, the dispatcher and the subclass, so a dummy built from
        // JSON alone can match a live cue of any type. Content is compared by its JSON text
        // because JSONObject has no value equality.
        return that.startTime == startTime
                && that.endTime == endTime
                && that.getId().equals(getId())
                && ((that.content == null && content == null) || (that.content != null && that.content.toString().equals(content != null ? content.toString() : null)));
    }

    /**
     * Hashes the same fields equals compares, taking content as JSON text so cues that equal each
     * other hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, startTime, endTime, content.toString());
    }

    /**
     * Needs a live cue; a dummy's dispatcher is null.
     */
    @Override
    public <T extends TextTrackCueEvent> void addEventListener(EventType<T> type, EventListener<? super T> eventListener) {
        playerEventDispatcher.addEventListener(this, type, eventListener);
    }

    @Override
    public <T extends TextTrackCueEvent> void removeEventListener(EventType<T> type, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, type, eventListener);
    }

    /**
     * Drops every listener registered for this cue; the cue's own values stay as they are.
     */
    @Override
    public void reset() {
        playerEventDispatcher.removeAllEventListeners(this);
    }

    @Override
    public String getJsRef() {
        return jsObjectRef;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }
}
