/*
 * Turns player and video-renderer callbacks into named events and delivers each one as JSON to one
 * callback handler under a fixed callback id. The constructor builds one player listener and one
 * renderer listener that both call back into this object. start attaches these two instances to
 * the player and stop detaches the same instances, so events flow only between those two calls.
 */
package com.valsafen.android.internal.exoplayer.bridge.events;

import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.exoplayer.MetricsDTO;
import com.valsafen.android.internal.exoplayer.TheoExoPlayer;
import com.valsafen.android.internal.player.ValsaFenSerializer;

public class ExoPlayerEventForwarder {

    private TheoExoPlayer player;
    private JavaScriptCallbackHandler callbackHandler;
    /**
     * Sent with every event this forwarder emits; all of its events share the same id.
     */
    private int callbackId;
    private ExoVideoRendererEventListener rendererListener;
    private ExoPlayerEventListener playerListener;

    public ExoPlayerEventForwarder(TheoExoPlayer player, JavaScriptCallbackHandler callbackHandler, int callbackId) {
        this.player = player;
        this.callbackHandler = callbackHandler;
        this.callbackId = callbackId;
        this.rendererListener = new ExoVideoRendererEventListener(this);
        this.playerListener = new ExoPlayerEventListener(this, player);
    }

    public void start() {
        this.player.addListener(playerListener);
        this.player.addVideoDebugListener(rendererListener);
    }

    public void stop() {
        this.player.removeListener(playerListener);
        this.player.removeVideoDebugListener(rendererListener);
    }

    /**
     * Takes a running total, not a delta. The total is wrapped in a metrics object and turned into
     * a JSON string with Gson, and that string becomes the event's details.
     */
    public void onMetricsChange(int totalDroppedFrames) {
        MetricsDTO metrics = new MetricsDTO(totalDroppedFrames);
        String metricsDetailsJson = new Gson().toJson(metrics);

        ExoPlayerEvent metricsEvent = new ExoPlayerEvent(ExoPlayerEventType.METRICS_CHANGE, metricsDetailsJson);
        sendEvent(metricsEvent);
    }

    /**
     * The duration stays in microseconds and is sent as its decimal text, so 90 seconds arrives as
     * "90000000".
     */
    public void onDurationChange(long durationUs) {

        String durationString = Long.toString(durationUs);
        ExoPlayerEvent durationChangeEvent = new ExoPlayerEvent(ExoPlayerEventType.DURATION_CHANGE, durationString);
        sendEvent(durationChangeEvent);
    }

    public void onError(String errorMessage) {
        ExoPlayerEvent errorEvent = new ExoPlayerEvent(ExoPlayerEventType.ERROR, errorMessage);
        sendEvent(errorEvent);
    }

    public void onPlay() {
        // Only a ready player counts as playing; a call in any other state sends nothing.
        if (player.getPlaybackState() == Player.STATE_READY) {
            sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PLAY));
        }
    }

    /**
     * Sent in any state, as the player also pauses while it buffers or is idle.
     */
    public void onPause() {
        sendEvent(new ExoPlayerEvent(ExoPlayerEventType.PAUSE));
    }

    public void onEnded() {
        sendEvent(new ExoPlayerEvent(ExoPlayerEventType.ENDED));
    }

    public void onSeeked() {
        sendEvent(new ExoPlayerEvent(ExoPlayerEventType.SEEKED));
    }

    /**
     * Every event takes this path: it is serialized, then handed to the handler on the calling
     * thread.
     */
    private void sendEvent(ExoPlayerEvent ev) {
        String json = ValsaFenSerializer.toJson(ev);
        callbackHandler.handle(callbackId, json);
    }

}
