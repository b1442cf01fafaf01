/*
 * Forwards license renewal to the JavaScript license object of one caching task. It appends
 * ".license" to the task reference and executes renew, either without arguments or with the DRM
 * configuration serialized to JSON as its argument.
 */
package com.valsafen.android.internal.cache;

import android.support.annotation.NonNull;

import com.valsafen.android.api.cache.CachingTaskLicense;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.JavaScript;

public class CachingTaskLicenseImpl implements CachingTaskLicense {
    private JavaScript javaScript;
    private String javaScriptObjectReference;

    public CachingTaskLicenseImpl(JavaScript javaScript, @NonNull String cachingTaskRef) {
        this.javaScript = javaScript;
        this.javaScriptObjectReference = cachingTaskRef + ".license";
    }

    @Override
    public void renew() {
        javaScript.execute(javaScriptObjectReference + ".renew()");
    }

    @Override
    public void renew(@NonNull DRMConfiguration drmConfiguration) {
        javaScript.execute(javaScriptObjectReference + ".renew(" + ValsaFenSerializer.toJson(drmConfiguration) + ")");
    }
}
