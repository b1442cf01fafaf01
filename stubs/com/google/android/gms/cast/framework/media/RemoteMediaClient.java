// Stand-in for the Google Cast framework's RemoteMediaClient: the media player of the stand-in
// receiver device, run in this process.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Controls the media of one cast session. Every command answers at once through its
 * PendingResult; the new MediaStatus reaches the listeners afterwards on the main thread, as a
 * receiver's status message would.
 */
public class RemoteMediaClient {

    /**
     * Told when the receiver sends a new media status or metadata.
     */
    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    /**
     * The outcome of a media command.
     */
    public interface MediaChannelResult extends Result {
    }

    private static final long SUPPORTED_COMMANDS = MediaStatus.COMMAND_PAUSE | MediaStatus.COMMAND_SEEK
            | MediaStatus.COMMAND_SET_VOLUME | MediaStatus.COMMAND_TOGGLE_MUTE;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();

    /**
     * The last status the client received; the receiver's own state is receiverStatus.
     */
    private MediaStatus mediaStatus;
    private MediaStatus receiverStatus;
    /**
     * Position in ms at positionTime (elapsed realtime); it advances with the clock while playing.
     */
    private long position;
    private long positionTime;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * The stand-in reports progress with each status update rather than every periodMs.
     */
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        progressListeners.add(listener);
        return true;
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public MediaInfo getMediaInfo() {
        return mediaStatus == null ? null : mediaStatus.getMediaInfo();
    }

    public int getPlayerState() {
        return mediaStatus == null ? MediaStatus.PLAYER_STATE_IDLE : mediaStatus.getPlayerState();
    }

    public int getIdleReason() {
        return mediaStatus == null ? MediaStatus.IDLE_REASON_NONE : mediaStatus.getIdleReason();
    }

    public long getStreamDuration() {
        MediaInfo mediaInfo = getMediaInfo();
        return mediaInfo == null ? 0L : mediaInfo.getStreamDuration();
    }

    /**
     * The receiver first buffers, then plays or stays paused as the options ask; the listeners get
     * both statuses, in that order.
     */
    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        setPosition(options.getPlayPosition());
        updateStatus(mediaInfo, MediaStatus.PLAYER_STATE_BUFFERING, MediaStatus.IDLE_REASON_NONE, new long[0], true);
        updateStatus(mediaInfo, options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED,
                MediaStatus.IDLE_REASON_NONE, new long[0], false);
        return result(Status.RESULT_SUCCESS);
    }

    public PendingResult<MediaChannelResult> play() {
        return command(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE, currentPosition(), null);
    }

    public PendingResult<MediaChannelResult> pause() {
        return command(MediaStatus.PLAYER_STATE_PAUSED, MediaStatus.IDLE_REASON_NONE, currentPosition(), null);
    }

    public PendingResult<MediaChannelResult> seek(long position) {
        return command(-1, MediaStatus.IDLE_REASON_NONE, position, null);
    }

    public PendingResult<MediaChannelResult> stop() {
        return command(MediaStatus.PLAYER_STATE_IDLE, MediaStatus.IDLE_REASON_CANCELED, currentPosition(), null);
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        return command(-1, MediaStatus.IDLE_REASON_NONE, currentPosition(), trackIds);
    }

    /**
     * Commands need loaded media that has not gone idle; otherwise they fail. A playerState of -1
     * and null trackIds keep the receiver's current ones.
     */
    private PendingResult<MediaChannelResult> command(int playerState, int idleReason, long newPosition, long[] trackIds) {
        if (receiverStatus == null || receiverStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE) {
            return result(new Status(CommonStatusCodes.ERROR, "No media loaded"));
        }
        setPosition(newPosition);
        updateStatus(receiverStatus.getMediaInfo(),
                playerState == -1 ? receiverStatus.getPlayerState() : playerState, idleReason,
                trackIds == null ? receiverStatus.getActiveTrackIds() : trackIds, false);
        return result(Status.RESULT_SUCCESS);
    }

    private long currentPosition() {
        if (receiverStatus == null || receiverStatus.getPlayerState() != MediaStatus.PLAYER_STATE_PLAYING) {
            return position;
        }
        return position + SystemClock.elapsedRealtime() - positionTime;
    }

    private void setPosition(long newPosition) {
        position = newPosition;
        positionTime = SystemClock.elapsedRealtime();
    }

    /**
     * The receiver's new status reaches the client, and its listeners, on the main thread.
     */
    private void updateStatus(MediaInfo mediaInfo, int playerState, int idleReason, long[] activeTrackIds,
                              final boolean metadataChanged) {
        final MediaStatus status = new MediaStatus(mediaInfo, playerState, idleReason, position, 1.0,
                activeTrackIds, SUPPORTED_COMMANDS, null);
        receiverStatus = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mediaStatus = status;
                for (Listener listener : listeners) {
                    listener.onStatusUpdated();
                    if (metadataChanged) {
                        listener.onMetadataUpdated();
                    }
                }
                for (ProgressListener listener : progressListeners) {
                    listener.onProgressUpdated(status.getStreamPosition(), getStreamDuration());
                }
            }
        });
    }

    private static PendingResult<MediaChannelResult> result(final Status status) {
        return PendingResults.<MediaChannelResult>immediatePendingResult(new MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
    }
}
