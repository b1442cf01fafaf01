package com.valsafen.android.internal.exoplayer.texttrack;

import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;

/**
 * Renders one text track natively. TextTrackListRenderer tells it when the track's mode changes
 * and destroys it when the track goes.
 */
public abstract class TextTrackRenderer {

    protected final TextTrackImpl track;

    public TextTrackRenderer(TextTrackImpl track) {
        this.track = track;
    }

    public abstract void handleTrackModeChange();

    public abstract void destroy();
}
