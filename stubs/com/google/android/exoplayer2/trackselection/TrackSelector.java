// Stand-in for ExoPlayer r2.6.1's TrackSelector; selectTracks hands back the selections as an
// array, one per renderer.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Picks the tracks each renderer plays.
 */
public abstract class TrackSelector {

    /**
     * Told when the selections made earlier are no longer valid.
     */
    public interface InvalidationListener {

        void onTrackSelectionsInvalidated();
    }

    private InvalidationListener listener;

    public final void init(InvalidationListener listener) {
        this.listener = listener;
    }

    /**
     * Returns one selection per renderer, null for a renderer that gets none.
     */
    public abstract TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities,
                                                  TrackGroupArray trackGroups) throws ExoPlaybackException;

    /**
     * Makes the player select tracks again.
     */
    protected final void invalidate() {
        if (listener != null) {
            listener.onTrackSelectionsInvalidated();
        }
    }
}
