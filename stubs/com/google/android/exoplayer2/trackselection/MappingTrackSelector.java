// Stand-in for ExoPlayer r2.6.1's MappingTrackSelector: the selectTracks form subclasses override.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * A track selector that first maps the track groups to the renderers. In this stand-in every
 * renderer is offered every group, and format support is not assessed (its table is empty).
 */
public abstract class MappingTrackSelector extends TrackSelector {

    @Override
    public final TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities,
                                               TrackGroupArray trackGroups) throws ExoPlaybackException {
        TrackGroupArray[] rendererTrackGroupArrays = new TrackGroupArray[rendererCapabilities.length];
        for (int i = 0; i < rendererTrackGroupArrays.length; i++) {
            rendererTrackGroupArrays[i] = trackGroups;
        }
        return selectTracks(rendererCapabilities, rendererTrackGroupArrays, new int[rendererCapabilities.length][0][]);
    }

    /**
     * Returns one selection per renderer, null for a renderer that gets none.
     */
    protected abstract TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities,
                                                     TrackGroupArray[] rendererTrackGroupArrays,
                                                     int[][][] rendererFormatSupports) throws ExoPlaybackException;
}
