package com.valsafen.android.internal.ads.yospace.session;

import com.valsafen.android.api.player.RequestCallback;
import com.yospace.android.hls.analytic.Session;
import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;

/**
 * Receives the session that YoSpace set up: an initialised one goes to the completion callback,
 * any other to the error callback with its state.
 */
public class YoSpaceSessionEventListener<T extends Session> implements EventListener<Session> {

    private final RequestCallback<T> completionCallback;
    private final RequestCallback<Session.State> errorCallback;

    public YoSpaceSessionEventListener(RequestCallback<T> completionCallback, RequestCallback<Session.State> errorCallback) {
        this.completionCallback = completionCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handle(Event<Session> event) {
        Session session = event.getPayload();
        if (session.getState() == Session.State.INITIALISED) {
            completionCallback.handleResult((T) session);
        } else {
            errorCallback.handleResult(session.getState());
        }
    }
}
