/*
 * A process-wide singleton for shared settings. It builds SSL settings from the application
 * context once, reports the cache of an attached core, and keeps a reference to the Application.
 */
package com.valsafen.android.internal.global;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.valsafen.android.api.ValsaFenGlobal;
import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.internal.settings.SslSettingsImpl;

public class ValsaFenGlobalImpl extends ValsaFenGlobal {

    @SuppressLint("StaticFieldLeak")
    private static ValsaFenGlobal instance;

    private Application application;
    private ValsaFenCore core;
    private final SslSettings sslSettings;

    private ValsaFenGlobalImpl(Context appContext) {
        this.sslSettings = new SslSettingsImpl(appContext);
    }

    /**
     * Only the first call's context is used, and later calls ignore their argument. Callers
     * therefore get the same instance and the same SSL settings every time.
     */
    public static ValsaFenGlobal getSharedInstance(Context appContext) {
        if (instance == null) {
            // The application context is stored rather than the caller's context, so the static
            // field does not keep an Activity alive.
            instance = new ValsaFenGlobalImpl(appContext.getApplicationContext());
        }
        return instance;
    }

    @Override
    public Cache getCache() {
        // Returns null while no core is attached, so callers must handle a null cache.
        return core != null ? core.getCache() : null;
    }

    @Override
    public SslSettings getSsl() {
        return sslSettings;
    }

    @Override
    public void setApplicationInstance(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
