// Stand-in for the Google Cast framework's CastSession: a session with the stand-in receiver
// device, run in this process.
package com.google.android.gms.cast.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One session with a receiver device. The SessionManager moves it from connecting to connected
 * to disconnected; its RemoteMediaClient is there only while connected.
 */
public class CastSession {

    static final int CONNECTING = 0;
    static final int CONNECTED = 1;
    static final int DISCONNECTED = 2;

    private final CastDevice castDevice;
    private final String sessionId;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final List<Cast.Listener> castListeners = new CopyOnWriteArrayList<>();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile int state = CONNECTING;
    private boolean mute;

    CastSession(CastDevice castDevice, String sessionId) {
        this.castDevice = castDevice;
        this.sessionId = sessionId;
    }

    void setState(int state) {
        this.state = state;
    }

    public boolean isConnecting() {
        return state == CONNECTING;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isDisconnected() {
        return state == DISCONNECTED;
    }

    /**
     * The stand-in device never suspends a session.
     */
    public boolean isSuspended() {
        return false;
    }

    public String getSessionId() {
        return sessionId;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }

    public void addCastListener(Cast.Listener listener) {
        castListeners.add(listener);
    }

    public void removeCastListener(Cast.Listener listener) {
        castListeners.remove(listener);
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) throws IOException {
        checkConnected();
        messageCallbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) throws IOException {
        messageCallbacks.remove(namespace);
    }

    /**
     * The message is handed to the receiver; the result completes once it is sent.
     */
    public PendingResult<Status> sendMessage(String namespace, String message) {
        if (!isConnected()) {
            return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.ERROR, "Not connected"));
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    /**
     * The device answers with a volume change, which the cast listeners get on the main thread.
     */
    public void setMute(boolean mute) throws IOException {
        checkConnected();
        this.mute = mute;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Cast.Listener listener : castListeners) {
                    listener.onVolumeChanged();
                }
            }
        });
    }

    public boolean isMute() {
        checkConnected();
        return mute;
    }

    private void checkConnected() {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to a device");
        }
    }
}
