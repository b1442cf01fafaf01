/*
 * A player view that builds itself from a Context alone, passing null for two arguments and true
 * for the last to ValsaFenView. Its constructor then calls maybeInitialiseCache, which does
 * nothing here and is there for subclasses to override.
 */
package com.valsafen.android.internal.global;

import android.content.Context;

import com.valsafen.android.api.ValsaFenDestroyedException;
import com.valsafen.android.api.ValsaFenView;
import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.internal.cache.LicenseCacherFactory;

public class ValsaFenCore extends ValsaFenView {

    public ValsaFenCore(Context context) {
        super(context, null, null, true);
        // This runs from the constructor, so an override executes before any subclass field
        // initialisers have run.
        maybeInitialiseCache();
    }

    @Override
    public Cache getCache() {
        return super.getCache();
    }

    /**
     * Any ValsaFenDestroyedException from getStateWrapper propagates to the caller.
     */
    private void setCache(Cache cache) throws ValsaFenDestroyedException {
        getStateWrapper().cache = cache;
    }

    /**
     * Scripts running in the JavaScript context can reach the factory under the name
     * valsafenNativeLicenseCacherFactory.
     */
    private void initialiseLicenseCacherFactory() {
        LicenseCacherFactory licenseCacherFactory = new LicenseCacherFactory(getJavaScript());
        getJavaScript().addJavaScriptInterface(licenseCacherFactory, "valsafenNativeLicenseCacherFactory");
    }

    protected void maybeInitialiseCache() {
    }
}
