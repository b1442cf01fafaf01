// Stand-in for ExoPlayer r2.6.1's RenderersFactory; the audio, text and metadata outputs of the
// real method are left out, as nothing here renders them.
package com.google.android.exoplayer2;

import android.os.Handler;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Builds the renderers of a player.
 */
public interface RenderersFactory {

    Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener);
}
