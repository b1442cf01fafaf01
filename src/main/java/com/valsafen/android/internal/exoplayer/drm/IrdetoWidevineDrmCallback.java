/*
 * Fetches content licenses from a license server whose URL and identity values come from a JSON
 * configuration. The static factory parses the JSON with Gson and passes the license URL and
 * identity fields to the constructor. The constructor rejects a missing URL, account id, content
 * id or client id. Each key request rebuilds the URL with those values as query parameters and
 * POSTs the key request data through the base class helper.
 */
package com.valsafen.android.internal.exoplayer.drm;

import android.annotation.TargetApi;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.gson.Gson;
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A {@link com.google.android.exoplayer2.drm.MediaDrmCallback} for Irdeto Widevine licenses.
 */
@TargetApi(18)
public class IrdetoWidevineDrmCallback extends AbstractMediaDrmCallback {

	/**
	 * Log tag for license request failures.
	 */
	private static final String TAG = "DrmCallback";

	private final String irdetoUrl;
	private final String ticket;
	private final String accountId;
	private final String contentId;
	private final String sessionId;
	private final String crmId;

	/**
	 * Builds a new {@link IrdetoWidevineDrmCallback} object for the provided configuration.
	 */
	@NonNull
	public static IrdetoWidevineDrmCallback createIrdetoWidevineDrmCallback(String json) {
		final Gson gson = new Gson();
		IrdetoConfiguration irdetoConfiguration = gson.fromJson(json, IrdetoConfiguration.class);
		return createIrdetoMediaDrmCallbackHandler(irdetoConfiguration);
	}

	@NonNull
	private static IrdetoWidevineDrmCallback createIrdetoMediaDrmCallbackHandler(IrdetoConfiguration irdetoDrmConfiguration) {
		// Arguments follow the constructor's order, with the session id before the content id.
		return new IrdetoWidevineDrmCallback(
				irdetoDrmConfiguration.getWidevine().getLicenseAcquisitionURL(),
				irdetoDrmConfiguration.getTicket(),
				irdetoDrmConfiguration.getAccountId(),
				irdetoDrmConfiguration.getSessionId(),
				irdetoDrmConfiguration.getContentId(),
				irdetoDrmConfiguration.getCrmId());
	}

	/**
	 * @param irdetoUrl       URL to Irdeto Backend
	 * @param ticket          Ticket for authentication
	 * @param accountId       accountId for authentication
	 * @param sessionId       session ID
	 * @param contentId       ID of Content
	 * @param crmId             Client ID
	 */
	public IrdetoWidevineDrmCallback(
			String irdetoUrl,
			String ticket,
			String accountId,
			String sessionId,
			String contentId,
			String crmId) {
		this.irdetoUrl = irdetoUrl;
		this.ticket = ticket;
		this.accountId = accountId;
		this.sessionId = sessionId;
		this.contentId = contentId;
		this.crmId = crmId;

		// Ticket and session id are not checked and may be null or empty.
		if(this.irdetoUrl == null || this.irdetoUrl.isEmpty()) {
			throw new IllegalArgumentException("No valid Irdeto backend URL specified!");
        }
        if(accountId == null || accountId.isEmpty()) {
            throw new IllegalArgumentException("No valid accountId specified!");
        }
        if(contentId == null || contentId.isEmpty()) {
			throw new IllegalArgumentException("No valid contentId specified!");
        }
        if(crmId == null || crmId.isEmpty()) {
			throw new IllegalArgumentException("No valid crmId specified!");
		}
	}

	@Override
	public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
		// Parameters are added after any query the URL already has, and Uri.Builder encodes each
		// value.
		Uri.Builder builder = Uri.parse(this.irdetoUrl).buildUpon();
		builder.appendQueryParameter("CrmId", crmId);
		builder.appendQueryParameter("AccountId", accountId);
		builder.appendQueryParameter("ContentId", contentId);
		builder.appendQueryParameter("SessionId", sessionId);
		builder.appendQueryParameter("Ticket", ticket);

		Map<String, String> requestProperties = new HashMap<String, String>();
		// The key request bytes go in the body, labelled as XML text.
		requestProperties.put("Content-Type", "text/xml");

		String url = builder.build().toString();

		// A FileNotFoundException becomes an IOException that carries only its message, while any
		// other IOException is wrapped with its cause. Both are logged first.
		try {
			return doRequest(url, request.getData(), requestProperties);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "Error during license acquisition", e);
			throw new IOException("License not found: " + e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, "Error during license acquisition", e);
			throw new IOException("Error during license acquisition", e);
		}
	}
}
