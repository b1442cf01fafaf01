/*
 * Turns player JSON describing a text track into a TextTrackImpl, or returns the mirror already
 * held for the same JavaScript reference. The cues are built first, and the active cues are then
 * resolved from that cue list.
 */
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueListFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueListImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class TextTrackFactory {

	/**
	 * JSON key of the track's numeric uid, read with getInt.
	 */
	public static final String UID = "uid";

	public static TextTrackImpl createTextTrack(JavaScript javaScript,
												PlayerEventDispatcher eventDispatcher,
												TrackListImpl<TextTrackImpl> textTrackList,
												ExceptionPrintingJSONObject data) {

		final ExceptionPrintingJSONObject track = new ExceptionPrintingJSONObject(data.getJSONObject("track"));

		String jsTrackRef = EventProcessorUtils.extractJsTrackObjectRef(data);
		// Returning the existing mirror avoids a second Java object for one JavaScript track; in
		// that case nothing from the new data is applied to it.
		TextTrackImpl existingTrack = textTrackList.getPreviouslyMirroredObject(jsTrackRef);
		if (existingTrack != null) {
			// track is already in loaded list
			return existingTrack;
		}

		// Parsed before the cues because cue construction takes the track type.
		TextTrackType textTrackType = TextTrackType.from(track.getString("type"));
		// The ref id mappings come from the outer payload, while the cues themselves sit inside
		// the track object.
		TextTrackCueListImpl textTrackCues = TextTrackCueListFactory.createTextTrackCues(data.getInternalJSONObject().optJSONArray("cueObjectRefIdMappings"),
				track.getInternalJSONObject().optJSONArray("cues"), eventDispatcher, jsTrackRef, textTrackType);

		// Language and dispatch type use optString and default to an empty string; the other
		// fields go through the exception-printing wrapper.
		return new TextTrackImpl(javaScript,
				jsTrackRef,
				eventDispatcher,
				track.getString("kind"),
				track.getString("id"),
				track.getInt(UID),
				track.getString("label"),
				track.getInternalJSONObject().optString("language"),
				track.getInternalJSONObject().optString("inBandMetadataTrackDispatchType"),
				TextTrackMode.from(track.getString("mode")),
				TextTrackReadyState.from(track.getInt("readyState")),
				textTrackType,
				textTrackCues,
				TextTrackCueListFactory.createActiveTextTrackCues(track.getInternalJSONObject().optJSONArray("activeCues"), textTrackCues));
	}
}
