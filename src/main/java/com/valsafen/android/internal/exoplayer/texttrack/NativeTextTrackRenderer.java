/*
 * Shows TTML subtitle cues for one text track in an ExoPlayer SubtitleView, driven by the track's
 * enter-cue and exit-cue events. The two event processors keep renderedCues in step with the cues
 * that are active now, and after each change they push the whole set to the view. The processors
 * are attached only while a TTML track is in SHOWING mode, and handleTrackModeChange decides when
 * that is. destroy empties the view and the map and detaches both processors.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

import android.support.annotation.NonNull;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackTtmlCueImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NativeTextTrackRenderer extends TextTrackRenderer {

    private static final String TAG = "NativeTextTrackRenderer";
    /**
     * Holds the cues on screen now, each TTML cue mapped to the ExoPlayer cue built when it
     * entered; a repeated enter for the same cue replaces its value, and HashMap order decides the
     * order handed to the view.
     */
    private Map<TextTrackTtmlCueImpl, Cue> renderedCues = new HashMap<>();

    private final EventProcessor<EnterCueEvent> enterCueEventEventProcessor = new EventProcessor<EnterCueEvent>() {
        @Override
        public void handle(EnterCueEvent event, ExceptionPrintingJSONObject data) {
            TextTrackTtmlCueImpl cue = getTtmlCue(event.getCue());
            if ( cue == null) return;
            // The cue is built against the view's current width; if it can't be converted, it is
            // neither stored nor shown.
            Cue exoCue = cue.toExoCue(textOutput.getWidth());
            if ( exoCue == null) return;

            renderedCues.put(cue, exoCue);
            // The full set is sent each time because the view replaces what it shows with the list
            // it receives, so sending only the new cue would drop the cues still active.
            textOutput.onCues(getRenderedExoCues());
        }
    };

    private final EventProcessor<ExitCueEvent> exitCueEventEventProcessor = new EventProcessor<ExitCueEvent>() {
        @Override
        public void handle(ExitCueEvent event, ExceptionPrintingJSONObject data) {
            TextTrackTtmlCueImpl cue = getTtmlCue(event.getCue());
            if ( cue == null) return;

            // An exit for a cue that was never stored still resends the current set, which is then
            // unchanged.
            renderedCues.remove(cue);
            textOutput.onCues(getRenderedExoCues());
        }
    };

    private final SubtitleView textOutput;

    public NativeTextTrackRenderer(TextTrackImpl track, @NonNull SubtitleView textOutput) {
        super(track);
        this.textOutput = textOutput;
    }

    private void attachProcessors() {
        PlayerEventDispatcher ped = track.getPlayerEventDispatcher();
        ped.addEventProcessor(track, TextTrackEventTypes.ENTERCUE, this.enterCueEventEventProcessor);
        ped.addEventProcessor(track, TextTrackEventTypes.EXITCUE, this.exitCueEventEventProcessor);
    }

    private void removeProcessors() {
        PlayerEventDispatcher ped = track.getPlayerEventDispatcher();
        ped.removeEventProcessor(track, TextTrackEventTypes.ENTERCUE, this.enterCueEventEventProcessor);
        ped.removeEventProcessor(track, TextTrackEventTypes.EXITCUE, this.exitCueEventEventProcessor);
    }

    @NonNull
    private ArrayList<Cue> getRenderedExoCues() {
        // Copied into a new list, so later changes to the map don't alter the list already handed
        // to the view.
        return new ArrayList<>(this.renderedCues.values());
    }

    private TextTrackTtmlCueImpl getTtmlCue(TextTrackCue cue) {
        try {
            // A cue of any other type throws ClassCastException and yields null, so the handlers
            // ignore it; a null cue passes the cast and also returns null.
            return ((TextTrackTtmlCueImpl) cue);
        } catch (ClassCastException e) {
            return null;
        }
    }

    private void clearTextOutput() {
        this.textOutput.onCues(null);
    }

    @Override
    public void handleTrackModeChange() {
        // Tracks that are not TTML are never attached here, whatever their mode.
        if ( this.track.getType() != TextTrackType.TTML )
            return;

        // SHOWING attaches the cue processors; any other mode goes through destroy, which also
        // clears anything still on screen.
        if (this.track.getMode() == TextTrackMode.SHOWING)
            attachProcessors();
        else
            destroy();
    }

    @Override
    public void destroy() {
        // Empties the view and forgets its cues before detaching.
        clearTextOutput();
        renderedCues.clear();
        removeProcessors();
    }
}
