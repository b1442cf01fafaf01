// Stand-in for the com.longtailvideo.jwplayer player event listener types.
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.core.PlayerState;
import com.longtailvideo.jwplayer.media.audio.AudioTrack;

import java.util.List;

/**
 * Listener types a player reports its events to.
 */
public interface VideoPlayerEvents {

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface OnPlayListener {
        void onPlay(PlayerState oldState);
    }

    interface OnPauseListener {
        void onPause(PlayerState oldState);
    }

    interface OnCompleteListener {
        void onComplete();
    }

    interface OnSeekedListener {
        void onSeeked();
    }

    interface OnTimeListener {
        void onTime(long position, long duration);
    }

    interface OnAudioTracksListener {
        void onAudioTracks(List<AudioTrack> audioTracks);
    }
}
