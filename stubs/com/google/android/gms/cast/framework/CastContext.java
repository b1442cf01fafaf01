// Stand-in for the Google Cast framework's CastContext: one process-wide context with one
// stand-in receiver device, offered to the MediaRouter as a route.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the CastOptions from the OptionsProvider that the application's meta-data names, keeps
 * the SessionManager and reports the cast state. Selecting the device's route starts a session;
 * selecting another route ends it.
 */
public class CastContext {

    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final SessionManager sessionManager;
    private final MediaRouter mediaRouter;
    private final MediaRouteSelector mergedSelector;
    private final MediaRouter.RouteInfo deviceRoute;
    private final List<CastStateListener> castStateListeners = new CopyOnWriteArrayList<>();
    /**
     * Starts as NOT_CONNECTED and never becomes NO_DEVICES_AVAILABLE, since the one device route
     * exists from the constructor on; the Cast API reports NO_DEVICES_AVAILABLE while no receiver
     * has been found.
     */
    private int castState = CastState.NOT_CONNECTED;

    private CastContext(Context appContext, CastOptions castOptions) {
        this.castOptions = castOptions;
        this.sessionManager = new SessionManager(this);
        this.mediaRouter = MediaRouter.getInstance(appContext);
        String category = "com.google.android.gms.cast.CATEGORY_CAST/" + castOptions.getReceiverApplicationId();
        this.mergedSelector = new MediaRouteSelector.Builder().addControlCategory(category).build();
        // This stub offers one fixed device as a route at once, unlike the Cast API, which offers
        // the receivers that device discovery finds.
        final CastDevice device = new CastDevice("stand-in-receiver", "Living Room TV");
        this.deviceRoute = mediaRouter.addRoute(device.getFriendlyName(), category);
        mediaRouter.addCallback(mergedSelector, new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
                if (route == deviceRoute && sessionManager.getCurrentCastSession() == null) {
                    sessionManager.startSession(device);
                }
            }

            @Override
            public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
                if (route == deviceRoute) {
                    sessionManager.endCurrentSession(true);
                }
            }
        });
    }

    /**
     * Throws IllegalStateException when the application names no usable OptionsProvider.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        // No thread check here, unlike the Cast API, whose getSharedInstance throws
        // IllegalStateException when not called on the main thread.
        if (sharedInstance == null) {
            Context appContext = context.getApplicationContext();
            sharedInstance = new CastContext(appContext, loadOptionsProvider(appContext).getCastOptions(appContext));
        }
        return sharedInstance;
    }

    private static OptionsProvider loadOptionsProvider(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            if (className == null) {
                throw new IllegalStateException("The application declares no " + OPTIONS_PROVIDER_CLASS_NAME_KEY);
            }
            return (OptionsProvider) Class.forName(className).newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public MediaRouteSelector getMergedSelector() {
        return mergedSelector;
    }

    public int getCastState() {
        return castState;
    }

    public void addCastStateListener(CastStateListener listener) {
        castStateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        castStateListeners.remove(listener);
    }

    /**
     * Called by the SessionManager after each step of a session: keeps the device's route
     * selected while a session exists and tells the listeners of a new cast state.
     */
    void onSessionChanged() {
        CastSession session = sessionManager.getCurrentCastSession();
        if (session != null && mediaRouter.getSelectedRoute() != deviceRoute) {
            deviceRoute.select();
        } else if (session == null && mediaRouter.getSelectedRoute() == deviceRoute) {
            mediaRouter.getDefaultRoute().select();
        }
        int newState = session == null ? CastState.NOT_CONNECTED
                : session.isConnected() ? CastState.CONNECTED : CastState.CONNECTING;
        if (newState != castState) {
            castState = newState;
            for (CastStateListener listener : castStateListeners) {
                listener.onCastStateChanged(newState);
            }
        }
    }
}
