package com.valsafen.android.api;

import android.app.Application;
import android.content.Context;

import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.internal.global.ValsaFenGlobalImpl;

/**
 * Process-wide player features that do not belong to a single view.
 */
public abstract class ValsaFenGlobal {

    /**
     * @return The application's one instance, made on the first call.
     */
    public static ValsaFenGlobal getSharedInstance(Context context) {
        return ValsaFenGlobalImpl.getSharedInstance(context);
    }

    /**
     * @return The cache, or null while it is not available.
     */
    public abstract Cache getCache();

    /**
     * @return The SSL settings shared by every player.
     */
    public abstract SslSettings getSsl();

    public abstract void setApplicationInstance(Application application);
}
