/*
 * Builds audio quality objects from player JSON, either one at a time or as a list. Every field
 * uses the lenient org.json opt readers except the id, which goes through
 * ExceptionPrintingJSONObject.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioQualityFactory {

	public static AudioQuality createOptionalQuality(JSONObject data) {
		if (data == null) {
			// no quality available
			return null;
		}
		return createQuality(data);
	}

	public static QualityListImpl<AudioQuality> createOptionalQualities(JSONObject data, JSONArray dataArray) {
		// A single object wins: when data is set, the array is ignored and the result is a
		// one-item list. With both arguments null, the result is null, not an empty list.
		if(data != null) {
			return new QualityListImpl<>(Collections.singletonList(createQuality(data)));

		}
		if(dataArray != null) {
			List<AudioQuality> qualities = new ArrayList<>();
			for (int i = 0; i < dataArray.length(); i++) {
				try {
					// Entries that are not JSON objects throw JSONException and are dropped, so
					// the list can be shorter than the array.
					qualities.add(createQuality(dataArray.getJSONObject(i)));
				} catch (JSONException e) {
					// content is not very relevant..
				}
			}
			return new QualityListImpl<>(qualities);
		}
		return null;
	}

	public static AudioQuality createQuality(JSONObject data) {
		final ExceptionPrintingJSONObject absorbingData = new ExceptionPrintingJSONObject(data);
		// Missing bandwidth or audioSamplingRate become 0, and missing codecs or name become an
		// empty string, per the org.json opt methods.
		return new AudioQualityImpl(
				data.optLong("bandwidth"),
				data.optString("codecs"),
				absorbingData.getInt("id"),
				data.optString("name"),
				data.optLong("audioSamplingRate")
		);
	}
}
