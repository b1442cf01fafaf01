/*
 * Fetches a Widevine license from a Titanium backend for ExoPlayer. A factory parses a JSON source
 * description with Gson and passes the Widevine license URL and account fields from the result to
 * the constructor, which rejects missing required values. On each key request, executeKeyRequest
 * wraps the DRM challenge in one of two JSON bodies, chosen by whether an auth token is set. It
 * Base64-encodes that body, sends it through the inherited doRequest, and returns the
 * Base64-decoded "license" field of the JSON reply. All fields are final, so one instance serves
 * repeated requests with the same settings.
 */
package com.valsafen.android.internal.exoplayer.drm;

import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.gson.Gson;
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TitaniumWidevineDrmCallback extends AbstractMediaDrmCallback {

    private static final String TAG = "DrmCallback";

    private final String titaniumUrl;
    private final String accountName;
    private final String customerName;
    private final String friendlyName;
    private final String portalId;
    private final String authToken;

    @NonNull
    public static TitaniumWidevineDrmCallback createTitaniumWidevineDrmCallback(String sourceJSON) {
        Gson gson = new Gson();
        return createTitaniumMediaDrmCallbackHandler(gson.fromJson(sourceJSON, TitaniumDRMConfiguration.class));
    }

    @NonNull
    private static TitaniumWidevineDrmCallback createTitaniumMediaDrmCallbackHandler(final TitaniumDRMConfiguration titaniumDRMConfiguration) {
        return new TitaniumWidevineDrmCallback(
                titaniumDRMConfiguration.getWidevine().getLicenseAcquisitionURL(),
                titaniumDRMConfiguration.getAccountName(),
                titaniumDRMConfiguration.getCustomerName(),
                titaniumDRMConfiguration.getFriendlyName(),
                titaniumDRMConfiguration.getPortalId(),
                titaniumDRMConfiguration.getAuthToken()
        );
    }

    /**
     * friendlyName and authToken are not checked and may be null, and a null authToken selects the
     * device-registration body in executeKeyRequest; the other four values must be non-null and
     * non-empty, otherwise an IllegalArgumentException is thrown.
     */
    public TitaniumWidevineDrmCallback(final String titaniumUrl, final String accountName, final String customerName, final String friendlyName, final String portalId, final String authToken) {
        this.titaniumUrl = titaniumUrl;
        this.accountName = accountName;
        this.customerName = customerName;
        this.friendlyName = friendlyName;
        this.portalId = portalId;
        this.authToken = authToken;
        if ((this.titaniumUrl == null) || this.titaniumUrl.isEmpty()) {
            throw new IllegalArgumentException("No valid Tatinium backend URL specified!");
        }
        if ((this.accountName == null) || this.accountName.isEmpty()) {
            throw new IllegalArgumentException("No valid accountName specified!");
        }
        if ((this.customerName == null) || this.customerName.isEmpty()) {
            throw new IllegalArgumentException("No valid customerName specified!");
        }
        if ((this.portalId == null) || this.portalId.isEmpty()) {
            throw new IllegalArgumentException("No valid portalId specified!");
        }
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws IOException {
        final Uri.Builder titaniumBackendUrlBuilder = Uri.parse(titaniumUrl).buildUpon();
        final Map<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("Content-Type", "text/plain;charset=UTF-8");
        final byte[] payload;
        // Only null means "no token", so an empty token still takes the token branch. Either
        // branch Base64-encodes a JSON string whose Payload is itself the Base64 challenge, so the
        // challenge is encoded twice in the request body.
        if (this.authToken != null) {
            payload = Base64.encode(getTokenDataJSON(keyRequest.getData()).getBytes(), Base64.NO_WRAP);
        } else {
            payload = Base64.encode(getDeviceDataJSON(keyRequest.getData()).getBytes(), Base64.NO_WRAP);
        }
        // The builder adds no path or query, so the request goes to the configured URL as Uri
        // parsed it.
        Uri titaniumBackendUrl = titaniumBackendUrlBuilder.build();
        // FileNotFoundException extends IOException, so it must be caught first to get its own
        // "License not found" message. A JSONException from a reply that is not JSON or lacks
        // "license" is wrapped as an IOException without being logged.
        try {
            String result = new String(doRequest(titaniumBackendUrl.toString(), payload, httpHeaders));
            return Base64.decode(new JSONObject(result).getString("license"), Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Error during license acquisition", e);
            throw new IOException("License not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "Error during license acquisition", e);
            throw new IOException("Error during license acquisition", e);
        } catch (JSONException e) {
            throw new IOException("Error during license acquisition", e);
        }
    }

    /**
     * Builds the body used when no auth token is set: {"Payload": Base64 challenge,
     * "LatensRegistration": account and device info}. JSONObject.put declares a checked
     * JSONException, so here and in the sibling builders it is rethrown as an unchecked exception.
     */
    private String getDeviceDataJSON(final byte[] data) {
        JSONObject json = new JSONObject();
        try {
            json.put("Payload", new String(Base64.encode(data, Base64.NO_WRAP)));
            json.put("LatensRegistration", getUserInformation());
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
        return json.toString();
    }

    /**
     * Account identity for the registration body, with the device description nested under
     * "DeviceInfo". With org.json, putting a null value removes the key, so a null friendlyName
     * leaves "FriendlyName" out.
     */
    private JSONObject getUserInformation() {
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerName", this.customerName);
            json.put("AccountName", this.accountName);
            json.put("PortalId", this.portalId);
            json.put("FriendlyName", this.friendlyName);
            json.put("DeviceInfo", getDeviceInformation());
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
        return json;
    }

    private JSONObject getDeviceInformation() {
        JSONObject json = new JSONObject();
        // On API 21 and later the first entry of SUPPORTED_ABIS, the preferred ABI, is used,
        // because older releases only offer CPU_ABI. This ABI string is what gets reported as
        // OSType.
        String platformIdentifier = Build.VERSION.SDK_INT >= 21 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        try {
            // Apart from vendor, model and ABI, every value here is a fixed constant, so all
            // devices send the same format, DRM type and version fields.
            json.put("FormatVersion", "1");
            json.put("DeviceType", "ANDROID");
            json.put("OSType", platformIdentifier);
            json.put("OSVersion", "");
            json.put("DRMProvider", "Google");
            json.put("DRMVersion", "v5.0.0-android");
            json.put("DRMType", "Widevine");
            json.put("DeviceVendor", Build.MANUFACTURER);
            json.put("DeviceModel", Build.MODEL);
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
        return json;
    }

    /**
     * Builds the body used when an auth token is set: {"Payload": Base64 challenge, "AuthToken":
     * token}, with no account or device data.
     */
    private String getTokenDataJSON(final byte[] data) {
        JSONObject json = new JSONObject();
        try {
            json.put("Payload", new String(Base64.encode(data, Base64.NO_WRAP)));
            json.put("AuthToken", authToken);
        } catch (JSONException e) {
            throw new RuntimeException("Unable to encode request data: " + e.getMessage(), e);
        }
        return json.toString();
    }
}
