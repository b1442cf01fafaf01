/*
 * Keeps one subtitle renderer per TTML text track of a player and shares a single SubtitleView
 * among them. maybeEnable builds renderers for the tracks already present, listens to the track
 * list for added, removed and changed tracks, then puts the view into the parent. disable undoes
 * this: it takes out the view, stops listening and destroys the renderer of each track still in
 * the list. Renderers are keyed by track uid, so one track never gets two renderers.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

/**
 * TextTrackRenderers manager
 */
public class TextTrackListRenderer {

    private final PlayerImpl webPlayer;
    private final ViewGroup parentView;
    private SubtitleView subtitleView;
    /**
     * Maps track uid to its renderer; only TTML tracks get an entry.
     */
    private SparseArray<TextTrackRenderer> textTrackRenderers;


    public TextTrackListRenderer(PlayerImpl webPlayer, ViewGroup parentView) {
        this.webPlayer = webPlayer;
        this.parentView = parentView;
        // Created once and shared by every renderer; it is only added to and removed from the
        // parent, never rebuilt.
        this.subtitleView = new SubtitleView(parentView.getContext());
        this.textTrackRenderers = new SparseArray<>();
    }

    public void maybeEnable() {
        // While the web UI is showing, nothing is set up: no renderers, no list listeners and no
        // view.
        if (webPlayer.isShowingWebUI())
            return;

        TextTrackListImpl list = webPlayer.getTextTracks();
        // Renderers for tracks already in the list are made before the listeners are attached, and
        // addTrack events cover tracks added later.
        for (TextTrack track : list) {
            createTrackRenderer(track);
        }

        attachProcessors();

        this.parentView.addView(this.subtitleView);
    }

    public void disable() {
        this.parentView.removeView(subtitleView);

        removeListeners();

        TextTrackListImpl list = webPlayer.getTextTracks();
        // Only tracks still in the list have their renderer destroyed, through their uid.
        for (TextTrack track : list)
            removeTrackRenderer(track);
    }

    private void createTrackRenderer(TextTrack track) {
        // A uid that already has a renderer is skipped, so a repeated addTrack event or a second
        // maybeEnable doesn't create a duplicate.
        if (textTrackRenderers.indexOfKey(track.getUid()) >= 0)
            return;

        if (track.getType() == TextTrackType.TTML) {
            NativeTextTrackRenderer renderer = new NativeTextTrackRenderer((TextTrackImpl) track, this.subtitleView);
            // A track that is already SHOWING has its cue processors attached now, rather than
            // waiting for a mode-change event that may not come.
            renderer.handleTrackModeChange(); // initial trigger
            textTrackRenderers.put(track.getUid(), renderer);
        }
    }

    private void removeTrackRenderer(TextTrack track) {
        int uid = track.getUid();

        TextTrackRenderer ttr;
        // An unknown uid, such as a non-TTML track or one already removed, does nothing; otherwise
        // the entry is dropped before the renderer is destroyed.
        if ((ttr = textTrackRenderers.get(uid)) != null) {
            textTrackRenderers.remove(uid);
            ttr.destroy();
        }
    }

    private EventProcessor<AddTrackEvent> addTrackEventProcessor = new EventProcessor<AddTrackEvent>() {
        @Override
        public void handle(AddTrackEvent event, ExceptionPrintingJSONObject data) {
            createTrackRenderer(event.getTrack());
        }
    };

    private EventProcessor<RemoveTrackEvent> removeTrackEventProcessor = new EventProcessor<RemoveTrackEvent>() {
        @Override
        public void handle(RemoveTrackEvent event, ExceptionPrintingJSONObject data) {
            removeTrackRenderer(event.getTrack());
        }
    };

    private EventProcessor<TrackListChangeEvent> trackListChangeEventProcessor = new EventProcessor<TrackListChangeEvent>() {
        @Override
        public void handle(TrackListChangeEvent event, ExceptionPrintingJSONObject data) {
            int key = event.getTrack().getUid();
            TextTrackRenderer tr;
            // A change event for a track with no renderer, such as a non-TTML track, is ignored;
            // otherwise the renderer re-reads the track mode.
            if ((tr = textTrackRenderers.get(key)) != null) {
                tr.handleTrackModeChange();
            }
        }
    };

    /**
     * All three processors are registered on the player's text track list, so they fire for list
     * events and not for single-track events.
     */
    private void attachProcessors() {
        TextTrackListImpl list = this.webPlayer.getTextTracks();

        PlayerEventDispatcher ped = list.getPlayerEventDispatcher();
        ped.addEventProcessor(list, TextTrackListEventTypes.ADDTRACK, this.addTrackEventProcessor);
        ped.addEventProcessor(list, TextTrackListEventTypes.REMOVETRACK, this.removeTrackEventProcessor);
        ped.addEventProcessor(list, TextTrackListEventTypes.TRACKLISTCHANGE, this.trackListChangeEventProcessor);
    }

    private void removeListeners() {
        TextTrackListImpl list = this.webPlayer.getTextTracks();

        PlayerEventDispatcher ped = list.getPlayerEventDispatcher();
        ped.removeEventProcessor(list, TextTrackListEventTypes.ADDTRACK, this.addTrackEventProcessor);
        ped.removeEventProcessor(list, TextTrackListEventTypes.REMOVETRACK, this.removeTrackEventProcessor);
        ped.removeEventProcessor(list, TextTrackListEventTypes.TRACKLISTCHANGE, this.trackListChangeEventProcessor);
    }

}
