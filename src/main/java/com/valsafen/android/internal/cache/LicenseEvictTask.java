package com.valsafen.android.internal.cache;

import android.os.AsyncTask;

import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.bridge.VoidJavaScriptCallback;

/**
 * An AsyncTask that can be run to release a cached DRM license.
 */
public class LicenseEvictTask extends AsyncTask<Void, Void, Boolean> {
    private final OfflineLicenseHelper licenseHelper;
    /**
     * Holds the decoded offline key set id.
     */
    private final byte[] licenseKeyId;
    private final VoidJavaScriptCallback callback;

    LicenseEvictTask(byte[] licenseKeyId, OfflineLicenseHelper licenseHelper, VoidJavaScriptCallback callback) {
        this.licenseHelper = licenseHelper;
        this.licenseKeyId = licenseKeyId;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The release call blocks, so it runs here on the worker thread rather than the caller's.
        // A failed release is reported to the error callback.
        try {
            licenseHelper.releaseLicense(licenseKeyId);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread, where the result chooses which JavaScript callback fires.
        if (result) {
            callback.onSucces();
        } else {
            callback.onError(ErrorCode.SESSION_ERROR, "Unable to release cached license.");
        }
    }
}
