/*
 * Binds the shared media track logic to audio qualities by naming the audio track's active and
 * target quality event types. MediaTrackImpl registers processors for those types when the track
 * list adds this track. The package-private constructor forwards every argument unchanged, so
 * instances are made only within this package.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScript;

public class AudioTrackImpl extends MediaTrackImpl<AudioQuality> {

    AudioTrackImpl(JavaScript javaScript, String jsObjectRef, PlayerEventDispatcher playerEventDispatcher, boolean enabled, String kind, String id, int uid, String label, String language, AudioQuality activeQuality, QualityListImpl<AudioQuality> qualities, QualityListImpl<AudioQuality> targetQualities) {
        super(javaScript, jsObjectRef, playerEventDispatcher, enabled, kind, id, uid, label, language, activeQuality, qualities, targetQualities);
    }

    @Override
    protected EventType<AbstractTargetQualityChangedEvent<AudioQuality>> getTargetQualityChangedEventType() {
        return AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT;
    }

    @Override
    protected EventType<ActiveQualityChangedEvent> getActiveQualityChangedEventType() {
        return AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT;
    }

    @Override
    protected MediaTrackImpl<AudioQuality> getThis() {
        return this;
    }
}
