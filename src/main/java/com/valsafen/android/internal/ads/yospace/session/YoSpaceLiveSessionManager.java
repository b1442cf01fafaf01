/*
 * Starts a YoSpace session through SessionLive.create, using the session properties and result
 * callback built by the inherited YoSpaceSessionManager helpers.
 */
package com.valsafen.android.internal.ads.yospace.session;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.ads.yospace.YoSpaceUiHandlerBridge;
import com.valsafen.android.internal.player.PlayerImpl;
import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.SessionLive;

/**
 * Session manager for live (and any other non-VOD) YoSpace streams.
 */
public class YoSpaceLiveSessionManager extends YoSpaceSessionManager<SessionLive> {

    /**
     * Package-private, so only code in this package can create this manager.
     */
    YoSpaceLiveSessionManager(PlayerImpl player, TypedSource yospaceTypedSource, YoSpaceUiHandlerBridge uiBridge) {
        super(player, yospaceTypedSource, uiBridge);
    }

    @Override
    public void createSession(RequestCallback<SessionLive> completionCallback, RequestCallback<Session.State> errorCallback) {
        // Both callbacks go into the inherited createSessionCallback; this method returns nothing
        // itself, so success or failure reaches the caller only through those callbacks.
        SessionLive.create(createSessionCallback(completionCallback, errorCallback), generateSessionProperties());
    }
}
