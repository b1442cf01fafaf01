// Stand-in for ExoPlayer r2.6.1's ExoPlayer: the player type media sources are prepared for.
package com.google.android.exoplayer2;

/**
 * A player that plays media sources; the STATE_ constants are inherited from Player.
 */
public interface ExoPlayer extends Player {
}
