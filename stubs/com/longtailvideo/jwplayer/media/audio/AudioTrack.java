// Stand-in for the com.longtailvideo.jwplayer audio track type.
package com.longtailvideo.jwplayer.media.audio;

/**
 * One audio track of the media, as listed to OnAudioTracksListener; the app reads none of its
 * members.
 */
public class AudioTrack {
}
