// Stand-in for ExoPlayer r2.6.1's DecoderCounters: only named in listener signatures here.
package com.google.android.exoplayer2.decoder;

/**
 * Counters of a decoder.
 */
public final class DecoderCounters {
}
