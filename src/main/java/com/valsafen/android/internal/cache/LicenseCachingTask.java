package com.valsafen.android.internal.cache;

import android.os.AsyncTask;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.valsafen.android.internal.bridge.BytesJavaScriptCallback;
import com.valsafen.android.internal.bridge.ErrorCode;

/**
 * An AsyncTask that can be run to cache a DRM license.
 */
public class LicenseCachingTask extends AsyncTask<Void, Void, byte[]> {
    /**
     * Runs one offline license download on a worker thread and reports the outcome to JavaScript.
     */
    private final DrmInitData drmInitializer;
    private final OfflineLicenseHelper licenseHelper;
    private final BytesJavaScriptCallback callback;

    LicenseCachingTask(DrmInitData drmInitializer, OfflineLicenseHelper licenseHelper, BytesJavaScriptCallback callback) {
        this.drmInitializer = drmInitializer;
        this.licenseHelper = licenseHelper;
        this.callback = callback;
    }

    /**
     * Caches the license.
     * @return The byte data containing the 'offline license'.
     */
    @Override
    protected byte[] doInBackground(Void... params) {
        try {
            // Any exception is turned into null, so the cause is dropped and the caller only sees
            // a generic error.
            return licenseHelper.downloadLicense(drmInitializer);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called after the license was cached. Calls the required callback in the javascript api.
     * @param result The offline license data, or null if caching failed.
     */
    @Override
    protected void onPostExecute(byte[] result) {
        // Runs on the main thread. A null result becomes an UNKNOWN error, and otherwise the
        // offline license bytes are passed to the callback.
        if (result == null) {
            callback.onError(ErrorCode.UNKNOWN, "license caching error");
        } else {
            callback.onSucces(result);
        }
    }
}
