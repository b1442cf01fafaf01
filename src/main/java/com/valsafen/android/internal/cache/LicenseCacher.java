package com.valsafen.android.internal.cache;

import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.gson.Gson;
import com.valsafen.android.internal.bridge.BytesJavaScriptCallback;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.bridge.VoidJavaScriptCallback;
import com.valsafen.android.internal.exoplayer.drm.MediaDrmCallbackHelper;
import com.valsafen.android.internal.exoplayer.dto.DrmInitializerDTO;
import com.valsafen.android.internal.exoplayer.util.Assert;
import com.valsafen.android.internal.util.JavaScript;

import java.util.HashMap;
import java.util.UUID;

/**
 * Offers functions to store or remove a license
 */
public class LicenseCacher {
    private final static String TAG = "LicenseCacher";

    private final String userAgent;
    /**
     * Both fields are null until initialise() and again after reset(); isInitialised() checks
     * both.
     */
    private OfflineLicenseHelper<FrameworkMediaCrypto> licenseHelper;
    private DrmInitializerDTO drmInitializer;
    private final JavaScriptCallbackHandler callbackHandler;

    public LicenseCacher(JavaScript cachingJavaScript, String userAgent) {
        callbackHandler = createCallbackHandler(cachingJavaScript);
        this.userAgent = userAgent;
    }

    private JavaScriptCallbackHandler createCallbackHandler(JavaScript cachingJavaScript) {
        return new JavaScriptCallbackHandler(cachingJavaScript, "valsafenCacheUtils.cacheCallbackHandler");
    }

    /**
     * Needs to be called before any other method.
     * @param initializerDtoJson The drm initializer as json
     * @throws UnsupportedDrmException When the scheme is not supported
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void initialise(String initializerDtoJson) throws UnsupportedDrmException {
        final Gson gson = new Gson();
        drmInitializer = gson.fromJson(initializerDtoJson, DrmInitializerDTO.class);
        // create the ExoPlayer MediaDrmCallback from the DRM configuration
        final MediaDrmCallback mediaDrmCallback = MediaDrmCallbackHelper.createMediaDrmCallback(gson.toJson(drmInitializer.drmConfiguration), userAgent);
        // The key system UUID selects the DRM scheme. An unsupported scheme throws
        // UnsupportedDrmException, and a malformed UUID string throws IllegalArgumentException.
        final FrameworkMediaDrm drm = FrameworkMediaDrm.newInstance(UUID.fromString(drmInitializer.keySystem.uuid));
        // The empty map means no optional parameters are added to key requests.
        licenseHelper = new OfflineLicenseHelper<>(UUID.fromString(drmInitializer.keySystem.uuid), drm, mediaDrmCallback, new HashMap<String, String>());
    }

    /**
     * @return whether or not this instance is ready to be used.
     */
    private boolean isInitialised() {
        return licenseHelper != null && drmInitializer != null;
    }

    /**
     * Clean up resources that were created by this cacher.
     * Need to call initialise() again before this object can be used.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void reset() {
        // Releases the helper's DRM resources first. Both fields are then cleared so
        // isInitialised() returns false until initialise() runs again.
        licenseHelper.release();
        licenseHelper = null;
        drmInitializer = null;
    }

    /**
     * Caches the license with the provided pssh. The status of this will be mapped back to a success or error callback of the callback javascript interface.
     *
     * @param pssh       The pssh, base64 encoded
     * @param callbackId The id of the javascript callback
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void cacheLicense(String pssh, int callbackId) {
        // Only valid between initialise() and reset().
        Assert.expression(isInitialised());
        final BytesJavaScriptCallback callback = new BytesJavaScriptCallback(callbackId, callbackHandler, null);
        // The decoded bytes become the scheme data of a single-entry DrmInitData, using the
        // initializer's key system UUID and mime type.
        final byte[] psshData = Base64.decode(pssh, Base64.DEFAULT);
        final DrmInitData drmInitData = createDrmInitData(drmInitializer, psshData);
        // The download runs on an AsyncTask worker thread. The resulting offline key set id is
        // returned through the JavaScript callback registered under callbackId.
        new LicenseCachingTask(drmInitData, licenseHelper, callback).execute();
    }

    /**
     * Releases the cached license identified by the provided key set id. The status of this will be mapped back to a success or error callback of the callback javascript interface.
     *
     * @param keySetId   The offline license key set id, base64 encoded
     * @param callbackId The id of the javascript callback
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void evictLicense(String keySetId, int callbackId) {
        Assert.expression(isInitialised());

        final VoidJavaScriptCallback callback = new VoidJavaScriptCallback(callbackId, callbackHandler);
        final byte[] keySetIdData = Base64.decode(keySetId, Base64.NO_WRAP);
        new LicenseEvictTask(keySetIdData, licenseHelper, callback).execute();
    }

    static DrmInitData createDrmInitData(DrmInitializerDTO drmInitializer, byte[] psshData) {
        DrmInitData.SchemeData data = new DrmInitData.SchemeData(UUID.fromString(drmInitializer.keySystem.uuid), drmInitializer.mimeType, psshData);
        return new DrmInitData(data);

    }
}
