/*
 * Builds video quality objects from player JSON, singly or as a list, the same way as the audio
 * factory but with height, width and frame rate.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoQualityFactory {

	public static VideoQuality createOptionalQuality(JSONObject data) {
		if (data == null) {
			// no quality available
			return null;
		}
		return createQuality(data);
	}

	public static QualityListImpl<VideoQuality> createOptionalQualities(JSONObject data, JSONArray dataArray) {
		// When data is set, the array is ignored and a one-item list results. With both arguments
		// null, the result is null rather than an empty list.
		if(data != null) {
			return new QualityListImpl<>(Collections.singletonList(createQuality(data)));

		}
		if(dataArray != null) {
			List<VideoQuality> qualities = new ArrayList<>();
			for (int i = 0; i < dataArray.length(); i++) {
				try {
					// Non-object entries raise JSONException and are skipped, so indices in the
					// result can differ from the array's.
					qualities.add(createQuality(dataArray.getJSONObject(i)));
				} catch (JSONException e) {
					// content is not very relevant..
				}
			}
			return new QualityListImpl<>(qualities);
		}
		return null;
	}

	public static VideoQuality createQuality(JSONObject data) {
		final ExceptionPrintingJSONObject absorbingData = new ExceptionPrintingJSONObject(data);
		// Missing height or width become 0, and a missing frameRate becomes NaN, per the org.json
		// opt defaults. Only id is read through the exception-printing wrapper.
		return new VideoQualityImpl(
				data.optLong("bandwidth"),
				data.optString("codecs"),
				absorbingData.getInt("id"),
				data.optString("name"),
				data.optInt("height"),
				data.optInt("width"),
				data.optDouble("frameRate")
		);
	}
}
