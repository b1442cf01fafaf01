/*
 * Mirrors one text track of the JavaScript player on the Java side. Getters return cached state,
 * while setMode writes to JavaScript, and the cache follows only when a CHANGE event comes back.
 * The processors attached in attachEventProcessors keep the mode, ready state, full cue list and
 * active cues current. Active cues are resolved by matching against the full cue list.
 */
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent;
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueListImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

public class TextTrackImpl extends TrackImpl<TextTrackImpl> implements TextTrack {

	private final PlayerEventDispatcher playerEventDispatcher;
	private final String inBandMetadataTrackDispatchType;
	/**
	 * Mode and ready state are the only mutable fields; they change through updateTrack and the
	 * internal setters.
	 */
	private TextTrackMode mode;
	private TextTrackReadyState readyState;
	private final TextTrackType type;
	private final TextTrackCueListImpl cues;
	/**
	 * activeCues is refilled from matches found in cues, not from the JSON directly.
	 */
	private final TextTrackCueListImpl activeCues;

	TextTrackImpl(JavaScript javaScript,
				  String jsObjectRef,
				  PlayerEventDispatcher playerEventDispatcher,
				  String kind,
				  String id,
				  int uid,
				  String label,
				  String language,
				  String inBandMetadataTrackDispatchType,
				  TextTrackMode mode,
				  TextTrackReadyState readyState,
				  TextTrackType type,
				  TextTrackCueListImpl cues,
				  TextTrackCueListImpl activeCues) {
		super(javaScript, jsObjectRef, playerEventDispatcher, kind, id, uid, label, language);

		this.playerEventDispatcher = playerEventDispatcher;
		this.inBandMetadataTrackDispatchType = inBandMetadataTrackDispatchType;
		this.mode = mode;
		this.readyState = readyState;
		this.type = type;
		this.cues = cues;
		this.activeCues = activeCues;
	}

	/**
	 * Active cues arrive as JSON, so each is turned into a dummy cue used only to look up the
	 * matching cues in the full list. Those matches then replace the active list's content.
	 */
	private void updateActiveCues(ExceptionPrintingJSONArray activeCuesArray) {
		List<TextTrackCue> activeTextTrackCueDummies = new ArrayList<>();
		for (int i = 0; i < activeCuesArray.length(); i++) {
			activeTextTrackCueDummies.add(TextTrackCueFactory.createTextTrackCueDummy(activeCuesArray.getJSONObject(i)));
		}
		getActiveCues().updateTo(getCues().getMatchingCues(activeTextTrackCueDummies));
	}

	@Override
	public String getInBandMetadataTrackDispatchType() {
		return inBandMetadataTrackDispatchType;
	}

	@Override
	public TextTrackMode getMode() {
		return mode;
	}

	@Override
	public void setMode(TextTrackMode mode) {
		// Only sends an assignment to the JavaScript track: a mode whose getMode() is x yields
		// .mode = 'x'. The cached mode, and so getMode, stays the same until a CHANGE event
		// reaches updateTrack.
		executeJsWithFill(TRACK_REPLACE_STR + ".mode = '" + mode.getMode() + "'");
	}

	/**
	 * Sets the cached mode without any JavaScript call.
	 */
	public void setModeInternal(TextTrackMode mode) {
		this.mode = mode;
	}

	@Override
	public TextTrackReadyState getReadyState() {
		return readyState;
	}

	public void setReadyState(TextTrackReadyState readyState) {
		this.readyState = readyState;
	}

	@Override
	public TextTrackType getType() {
		return type;
	}

	@Override
	public TextTrackCueListImpl getCues() {
		return cues;
	}

	@Override
	public TextTrackCueListImpl getActiveCues() {
		return activeCues;
	}

	@Override
	protected void attachEventProcessors() {

		playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CHANGE, new EventProcessor<ChangeEvent>() {
			@Override
			public void handle(ChangeEvent event, ExceptionPrintingJSONObject data) {

				// The mode and ready state are refreshed before the active cues, and both are read
				// from the same track object.
				ExceptionPrintingJSONObject track = EventProcessorUtils.extractJSONObjectFromLiteData(data, "track");
				updateTrack(track);

				ExceptionPrintingJSONArray activeCuesArray = new ExceptionPrintingJSONArray(track.getJSONArray("activeCues"));
				updateActiveCues(activeCuesArray);
			}
		});

		playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CUECHANGE, new EventProcessor<CueChangeEvent>() {
			@Override
			public void handle(CueChangeEvent event, ExceptionPrintingJSONObject data) {
				ExceptionPrintingJSONArray activeCuesArray = EventProcessorUtils.extractJSONArrayFromLiteData(data, "activeCues");
				updateActiveCues(activeCuesArray);
			}
		});

		playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.ADDCUE, new EventProcessor<AddCueEvent>() {
			@Override
			public void handle(AddCueEvent event, ExceptionPrintingJSONObject data) {
				// The event already carries a cue object; the cast expects the TextTrackCueImpl
				// that the list stores.
				getCues().addCue((TextTrackCueImpl) event.getCue());
			}
		});

		playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.REMOVECUE, new EventProcessor<RemoveCueEvent>() {
			@Override
			public void handle(RemoveCueEvent event, ExceptionPrintingJSONObject data) {
				// The removed cue is matched by a dummy built from the event data, not by
				// identity.
				getCues().removeCue(TextTrackCueFactory.createTextTrackCueDummy(
						EventProcessorUtils.extractJSONObjectFromLiteData(data.getInternalJSONObject(), "cue")));
				int jsCueObjectRefId = data.getInt("jsObjectRefId");
				// Also drops the JavaScript-side mapping for this cue's object ref id, so the
				// mirroring map keeps no entry for it.
				javaScript.execute("valsafenEventProcessors.cueMirroringMap.remove(" + jsCueObjectRefId + ");");
			}
		});
	}

	/**
	 * When from gives null, the cached value is kept, so an unrecognised mode or ready state never
	 * wipes the current one.
	 */
	private void updateTrack(ExceptionPrintingJSONObject track) {
		TextTrackMode mode = TextTrackMode.from(track.getString("mode"));
		if (mode != null) {
			setModeInternal(mode);
		}
		TextTrackReadyState readyState = TextTrackReadyState.from(track.getInt("readyState"));
		if (readyState != null) {
			setReadyState(readyState);
		}
	}

	@Override
	public String toString() {
		return "TextTrackImpl{" +
				"inBandMetadataTrackDispatchType='" + inBandMetadataTrackDispatchType + '\'' +
				", mode=" + mode +
				", readyState=" + readyState +
				", type=" + type +
				", cues=" + cues +
				", activeCues=" + activeCues +
				'}' + super.toString();
	}

	@Override
	public void reset() {
		playerEventDispatcher.removeAllEventListeners(this);
		getCues().reset();
	}

	@Override
	protected TextTrackImpl getThis() {
		return this;
	}

}
