/*
 * Binds the shared media track logic to video qualities by naming the video track's active and
 * target quality event types. MediaTrackImpl registers processors for those types when the track
 * list adds this track. The package-private constructor forwards every argument unchanged, so
 * instances are made only within this package.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScript;

public class VideoTrackImpl extends MediaTrackImpl<VideoQuality> {

    VideoTrackImpl(JavaScript javaScript, String jsObjectRef, PlayerEventDispatcher playerEventDispatcher, boolean enabled, String kind, String id, int uid, String label, String language, VideoQuality activeQuality, QualityListImpl<VideoQuality> qualities, QualityListImpl<VideoQuality> targetQualities) {
        super(javaScript, jsObjectRef, playerEventDispatcher, enabled, kind, id, uid, label, language, activeQuality, qualities, targetQualities);
    }

    @Override
    protected EventType<AbstractTargetQualityChangedEvent<VideoQuality>> getTargetQualityChangedEventType() {
        return VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT;
    }

    @Override
    protected EventType<ActiveQualityChangedEvent> getActiveQualityChangedEventType() {
        return VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT;
    }

    @Override
    protected MediaTrackImpl<VideoQuality> getThis() {
        return this;
    }
}
