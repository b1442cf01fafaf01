package com.valsafen.android.internal.exoplayer.drm;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.gson.Gson;
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Widevine license callback for a DRMtoday backend. The key request is posted as is, with the
 * user, session and merchant as Base64 JSON in the x-dt-custom-data header. The reply's "license"
 * field is Base64-decoded into the license bytes.
 */
public class CastlabsWidevineDrmCallback extends AbstractMediaDrmCallback {

    private final String licenseUrl;
    private final String userId;
    private final String sessionId;
    private final String merchant;

    /**
     * The source JSON is parsed with Gson into a DRMTodayConfiguration, and the license URL is
     * taken from its Widevine block.
     */
    @NonNull
    public static CastlabsWidevineDrmCallback createCastlabsWidevineDrmCallback(String json) {
        DRMTodayConfiguration configuration = new Gson().fromJson(json, DRMTodayConfiguration.class);
        return new CastlabsWidevineDrmCallback(
                configuration.getWidevine().getLicenseAcquisitionURL(),
                configuration.getUserId(),
                configuration.getSessionId(),
                configuration.getMerchant());
    }

    public CastlabsWidevineDrmCallback(String licenseUrl, String userId, String sessionId, String merchant) {
        this.licenseUrl = licenseUrl;
        this.userId = userId;
        this.sessionId = sessionId;
        this.merchant = merchant;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/octet-stream");
        headers.put("x-dt-custom-data", getCustomData());
        String result = new String(doRequest(licenseUrl, request.getData(), headers));
        try {
            return Base64.decode(new JSONObject(result).getString("license"), Base64.DEFAULT);
        } catch (JSONException e) {
            throw new IOException("Error during license acquisition", e);
        }
    }

    /**
     * For example {"userId":"u","sessionId":"s","merchant":"m"}, Base64-encoded.
     */
    private String getCustomData() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("sessionId", sessionId);
            json.put("merchant", merchant);
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
        return Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
    }
}
