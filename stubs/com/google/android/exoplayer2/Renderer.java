// Stand-in for ExoPlayer r2.6.1's Renderer. Nothing in this build decodes, so a renderer only
// tells its track type.
package com.google.android.exoplayer2;

/**
 * Renders the media of one track type.
 */
public interface Renderer extends RendererCapabilities {
}
