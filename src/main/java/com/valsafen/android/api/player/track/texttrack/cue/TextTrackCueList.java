package com.valsafen.android.api.player.track.texttrack.cue;

/**
 * A list of text track cues.
 */
public interface TextTrackCueList extends Iterable<TextTrackCue> {

    int length();

    TextTrackCue getItem(int index);
}
