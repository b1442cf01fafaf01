package com.valsafen.android.internal.ads.yospace;

import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionCallback;
import com.valsafen.android.internal.ads.yospace.session.YoSpaceSessionManager;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.yospace.android.hls.analytic.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a YoSpace session for each new source that has a YoSpace typed source, and hands on
 * the source with that typed source's url replaced by the session's player url. Sources without
 * one, and sources whose session fails, pass on unchanged.
 */
public class YoSpaceController {

    private final PlayerImpl player;
    private final YoSpaceSessionCallback sessionCallback;
    private final YoSpaceUiHandlerBridge uiBridge = new YoSpaceUiHandlerBridge();
    private YoSpaceSessionManager sessionManager;

    /**
     * The page's script is not needed: the session is fed from the player's events.
     */
    public YoSpaceController(PlayerImpl player, JavaScript javaScript, YoSpaceSessionCallback sessionCallback) {
        this.player = player;
        this.sessionCallback = sessionCallback;
    }

    public Session getSession() {
        return sessionManager == null ? null : sessionManager.getSession();
    }

    /**
     * The previous session ends first. The callback runs once the new session is set up or has
     * failed, after the session callback.
     */
    @SuppressWarnings("unchecked")
    public void handleNewSource(final SourceDescription sourceDescription, final RequestCallback<SourceDescription> callback) {
        destroySession();
        final TypedSource yospaceSource = findYoSpaceSource(sourceDescription);
        if (yospaceSource == null) {
            callback.handleResult(sourceDescription);
            return;
        }
        sessionManager = YoSpaceSessionManager.create(player, yospaceSource, uiBridge);
        sessionManager.createSession(new RequestCallback<Session>() {
            @Override
            public void handleResult(Session session) {
                sessionCallback.onSessionInitDone(session.getState());
                callback.handleResult(SourceCopies.withSource(sourceDescription, yospaceSource, session.getPlayerUrl()));
            }
        }, new RequestCallback<Session.State>() {
            @Override
            public void handleResult(Session.State state) {
                sessionCallback.onSessionInitDone(state);
                callback.handleResult(sourceDescription);
            }
        });
    }

    public void destroySession() {
        if (sessionManager != null) {
            sessionManager.destroy();
            sessionManager = null;
        }
    }

    private static TypedSource findYoSpaceSource(SourceDescription sourceDescription) {
        if (sourceDescription == null || sourceDescription.getSources() == null) {
            return null;
        }
        for (TypedSource typedSource : sourceDescription.getSources()) {
            if (typedSource.getSsai() instanceof YoSpaceDescription) {
                return typedSource;
            }
        }
        return null;
    }

    /**
     * Reaches the protected copy helpers of the source classes.
     */
    private static final class SourceCopies extends SourceDescription {
        private SourceCopies() {
            super((String) null);
        }

        static SourceDescription withSource(SourceDescription sourceDescription, TypedSource typedSource, String src) {
            List<TypedSource> sources = new ArrayList<>();
            for (TypedSource source : sourceDescription.getSources()) {
                sources.add(source == typedSource ? TypedSourceCopies.withSrc(source, src) : source);
            }
            return replaceSources(sourceDescription, sources);
        }
    }

    private static final class TypedSourceCopies extends TypedSource {
        private TypedSourceCopies() {
            super(null);
        }

        static TypedSource withSrc(TypedSource typedSource, String src) {
            return replaceSource(typedSource, src);
        }
    }
}
