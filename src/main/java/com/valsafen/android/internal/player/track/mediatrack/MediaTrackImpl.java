/*
 * Adds an enabled flag and quality state to the base track: the available qualities, the active
 * quality and the ordered target qualities. Local state changes only when the player reports it,
 * through the active and target quality events registered in attachEventProcessors or through
 * setEnabledInternal. The setter methods just send JavaScript to the player. Subclasses choose the
 * audio or video event types, so both share the same processing.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.QualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.QualityImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MediaTrackImpl<Q extends Quality> extends TrackImpl<MediaTrackImpl<Q>> implements MediaTrack<Q> {

    private boolean enabled;
    private Q activeQuality = null;
    /**
     * Checked by setTargetQualities; every quality passed there must have a match in this list.
     */
    private QualityListImpl<Q> qualities;
    /**
     * Replaced as a whole by each target quality event rather than edited in place.
     */
    private QualityList<Q> targetQualities;


    MediaTrackImpl(JavaScript javaScript, String jsObjectRef, PlayerEventDispatcher playerEventDispatcher, boolean enabled, String kind, String id, int uid, String label, String language, Q activeQuality, QualityListImpl<Q> qualities, QualityListImpl<Q> targetQualities) {
        super(javaScript, jsObjectRef, playerEventDispatcher, kind, id, uid, label, language);
        this.enabled = enabled;
        this.activeQuality = activeQuality;
        this.qualities = qualities;
        this.targetQualities = targetQualities;
    }

    @Override
    public Q getActiveQuality() {
        return activeQuality;
    }

    @Override
    public QualityList<Q> getQualities() {
        return qualities;
    }

    @Override
    public Q getTargetQuality() {
        if (targetQualities.length() == 0)
            return null;
        else
            return targetQualities.getItem(0);
    }

    @Override
    public QualityList<Q> getTargetQualities() {
        return targetQualities;
    }

    @Override
    public void setTargetQuality(Q quality) throws IllegalArgumentException {
        setTargetQualities(Collections.singletonList(quality));
    }

    @Override
    public void setTargetQualities(List<Q> qualities) throws IllegalArgumentException {
        List<Integer> qualityIdsToSet = new ArrayList<>();
        for (Q quality: qualities){
            QualityImpl matchingQuality = this.qualities.getMatchingQualityImpl(quality);
            if(matchingQuality == null){
                throw new IllegalArgumentException("Given quality object is not in the list of available qualities");
            }
            qualityIdsToSet.add(matchingQuality.getId());
        }
        executeJsWithFill("valsafenSdkUtils.setTargetQuality("+ TRACK_REPLACE_STR +",["+TextUtils.join(",",qualityIdsToSet)+"])");
    }

    @Override
    public String toString() {
        return getThis().getClass().getSimpleName()+"{" +
                "enabled=" + enabled +
                ", activeQuality=" + activeQuality +
                ", qualities=" + qualities +
                ", targetQuality=" + targetQualities +
                '}' + super.toString();
    }

    public Q getMatchingQuality(int qualityId) {
        // Returns the first available quality with the given id, or null when none has it.
        for (Q quality : qualities) {
            if (quality.getId() == qualityId) return quality;
        }
        return null;
    }

    public void processActiveQualityChange(Q newActiveQuality) {
        // Only changes the cached value; nothing is sent to the player and no listener is notified
        // here.
        activeQuality = newActiveQuality;
    }

    private void processTargetQualityChange(QualityList<Q> newTargetQualities) {
        targetQualities = newTargetQualities;
    }

    @Override
    protected void attachEventProcessors() {
        // Both processors are registered against this track and store what the player reports: the
        // new active quality, then the new target list.
        playerEventDispatcher.addEventProcessor(this, getActiveQualityChangedEventType(), new EventProcessor<QualityChangedEvent<Q,?>>() {
            @Override
            public void handle(QualityChangedEvent<Q,?> qualityChangedEvent, ExceptionPrintingJSONObject eventJson) {
                processActiveQualityChange(qualityChangedEvent.getQuality());
            }
        });

        playerEventDispatcher.addEventProcessor(this, getTargetQualityChangedEventType(), new EventProcessor<AbstractTargetQualityChangedEvent<Q>>() {
            @Override
            public void handle(AbstractTargetQualityChangedEvent<Q> qualityChangedEvent, ExceptionPrintingJSONObject eventJson) {
                processTargetQualityChange(qualityChangedEvent.getQualities());
            }
        });
    }

    protected abstract EventType<? extends QualityChangedEvent<Q,?>> getActiveQualityChangedEventType();
    protected abstract EventType<AbstractTargetQualityChangedEvent<Q>> getTargetQualityChangedEventType();


    @Override
    public void reset() {
        playerEventDispatcher.removeAllEventListeners(this);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The local flag is not set here; setEnabledInternal sets it when the player reports the
        // change.
        executeJsWithFill(TRACK_REPLACE_STR + ".enabled = " + enabled);
    }

    /**
     * Updates only the cached flag and runs no script; isEnabled reads it.
     */
    public void setEnabledInternal(boolean enabled) {
        this.enabled = enabled;
    }
}
