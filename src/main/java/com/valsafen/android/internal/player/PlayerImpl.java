/*
 * Bridges a native player API to a script-side player object running in a web view. Setters and
 * commands become script expressions on one shared object name and run through the JavaScript
 * executor, while getters return cached fields. Those fields are kept current by event processors
 * registered on the shared dispatcher at construction, so most setters change the cache only when
 * the script reports the matching event. Values that are not cached are fetched asynchronously and
 * passed to a RequestCallback once the returned string is parsed. A new source first runs through
 * a chain of asynchronous preprocessors, is then sent to the script as JSON, and finally decides
 * whether the web UI is shown.
 */
package com.valsafen.android.internal.player;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.DurationChangeEvent;
import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.RateChangeEvent;
import com.valsafen.android.api.event.player.ReadyStateChangeEvent;
import com.valsafen.android.api.event.player.SeekedEvent;
import com.valsafen.android.api.event.player.SeekingEvent;
import com.valsafen.android.api.event.player.SourceChangeEvent;
import com.valsafen.android.api.event.player.VolumeChangeEvent;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.abr.ABRImpl;
import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.metrics.MetricsImpl;
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.list.MediaTrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;
import com.valsafen.android.internal.source.moat.MoatAnalyticsManager;
import com.valsafen.android.internal.timerange.TimeRangesFactory;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.vr.VRImpl;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.yospace.YospaceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * Also acts as the event target: it passes itself to the dispatcher when registering processors
 * and listeners, so events for this player reach them.
 */
public class PlayerImpl implements Player, InternalEventDispatcher<PlayerEvent> {

	/**
	 * Every property read, assignment and method call below is built as this name plus a suffix,
	 * for example "player.volume" or "player.play()", so it must match the object the script side
	 * exposes.
	 */
	protected static final String JS_OBJECT_NAME = "player";

	/**
	 * The fields from here to error are the cached state that getters return without a round trip
	 * to the script.
	 */
	private boolean autoplay = false;
	private double duration = 0;
	private SourceDescription source = null;
	private double volume = 1;
	private boolean ended = false;
	private boolean paused = true;
	private boolean muted = false;
	private PreloadType preload = PreloadType.AUTO;
	private ReadyState readyState = ReadyState.HAVE_NOTHING;
	private boolean seeking = false;
	/**
	 * Starts at 0 and changes only when a RATECHANGE event arrives, not when setPlaybackRate is
	 * called.
	 */
	private double playbackRate = 0;
	private String error;
	/**
	 * Preprocessors applied to every source passed to setSource; they run in reverse list order
	 * because they are copied onto a stack and popped.
	 */
	private List<AsyncSourceChangePreProcessor> sourceMutators = new ArrayList<>();

	private final CustomWebView uiWebView;
	protected final JavaScript javaScript;
	private final PlayerEventDispatcher playerEventDispatcher;
	private final ValsaFenConfig playerConfig;

	private MoatAnalyticsManager moatAnalytics;

	@NonNull
	private final MediaTrackListImpl<VideoQuality> videoTracks;
	@NonNull
	private final MediaTrackListImpl<AudioQuality> audioTracks;
	@NonNull
	private final TextTrackListImpl textTracks;

	private final AdsImpl ads;

	private final ABRImpl abr;

	private final VRImpl vr;

	@Nullable
	private YospaceImpl yospace;


	/**
	 * Track lists and ads receive the same dispatcher as this player so their events share one
	 * channel. The event processors are attached after these collaborators are built, and the
	 * script's current muted and volume values are then read into the cache.
	 */
	public PlayerImpl(CustomWebView webView, JavaScript jsExecutor, PlayerEventDispatcher playerEventDispatcher, ValsaFenConfig config) {
		this.uiWebView = webView;
		this.javaScript = jsExecutor;
		this.playerEventDispatcher = playerEventDispatcher;
		this.playerConfig = config;
		this.videoTracks = new VideoTrackListImpl(playerEventDispatcher);
		this.audioTracks = new AudioTrackListImpl(playerEventDispatcher);
		this.textTracks = new TextTrackListImpl(playerEventDispatcher);
		this.ads = new AdsImpl(jsExecutor, playerEventDispatcher);
		maybeInitialiseSpotx();
		this.abr = new ABRImpl(jsExecutor);
		this.vr = maybeCreateVR();
		this.yospace = maybeCreateYospace();

		attachEventProcessors();
		updateValuesStoredInCookies();
		maybeInitialiseMoat();
	}

	private void maybeInitialiseSpotx() {
	}

	private MoatOptions getGlobalMoatConfiguration() {
		for (AnalyticsDescription analytics : playerConfig.getAnalytics()) {
			if (analytics.getIntegration() == AnalyticsIntegration.MOAT) {
				return (MoatOptions) analytics;
			}
		}
		return null;
	}

	/**
	 * Asynchronously reads the script's muted and volume values into the cache. parseBoolean
	 * yields false for anything other than "true", ignoring case; an unparsable volume leaves the
	 * previous value in place, 1 right after construction.
	 */
	private void updateValuesStoredInCookies() {
		javaScript.execute(JS_OBJECT_NAME + ".muted", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				muted = Boolean.parseBoolean(s);
			}
		});
		javaScript.execute(JS_OBJECT_NAME + ".volume", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				try {
					volume = Double.parseDouble(s);
				} catch (NumberFormatException ignored) {
				}
			}
		});
	}

	@Override
	public PlayerEventDispatcher getPlayerEventDispatcher() {
		return playerEventDispatcher;
	}

	@Override
	public Ads getAds() {
		return ads;
	}
	@Override
	public Abr getAbr() {
		return abr;
	}

	@Override
	public MediaTrackListImpl<VideoQuality> getVideoTracks() {
		return videoTracks;
	}

	@Override
	public MediaTrackListImpl<AudioQuality> getAudioTracks() {
		return audioTracks;
	}

	@Override
	public TextTrackListImpl getTextTracks() {
		return textTracks;
	}

	@Override
	public double getDuration() {
		return duration;
	}

	@Override
	public boolean isAutoplay() {
		return autoplay;
	}

	@Override
	public void setAutoplay(boolean autoplay) {
		setAutoplay(autoplay, null);
	}

	/**
	 * The cached flag is set at once rather than waiting for an event, and setSource and setSrc
	 * read it to decide whether to call play().
	 */
	@Override
	public void setAutoplay(boolean autoplay, DoneCallback callback) {
		this.autoplay = autoplay;
		javaScript.execute(JS_OBJECT_NAME + ".autoplay = " + String.valueOf(autoplay), callback);
	}

	@Override
	public double getVolume() {
		return volume;
	}

	@Override
	public void setVolume(double volume) {
		setVolume(volume, null);
	}

	/**
	 * Does not touch the cached volume; it is updated only when the script fires VOLUMECHANGE, so
	 * getVolume can return the old value until then.
	 */
	@Override
	public void setVolume(double volume, DoneCallback callback) {
		javaScript.execute(JS_OBJECT_NAME + ".volume = " + volume, callback);
	}

	@Override
	public PreloadType getPreload() {
		return preload;
	}

	@Override
	public void setPreload(PreloadType preload) {
		setPreload(preload, null);
	}

	/**
	 * The preload type string is wrapped in single quotes to form a script string literal; the
	 * cache is updated right after the command is queued, without waiting for its result.
	 */
	@Override
	public void setPreload(PreloadType preload, DoneCallback callback) {
		javaScript.execute(JS_OBJECT_NAME + ".preload = '" + preload.getType() + "'", callback);
		this.preload = preload;
	}

	@Override
	public boolean isMuted() {
		return muted;
	}

	@Override
	public void setMuted(boolean muted) {
		setMuted(muted, null);
	}

	/**
	 * Updated in the cache straight away, unlike volume; a later VOLUMECHANGE does not touch muted
	 * here.
	 */
	@Override
	public void setMuted(boolean muted, DoneCallback callback) {
		this.muted = muted;
		javaScript.execute(JS_OBJECT_NAME + ".muted = " +  String.valueOf(muted), callback);
	}

	/**
	 * A null callback is rejected up front because the metrics result has nowhere else to go. The
	 * returned JSON string is mapped onto MetricsImpl with a new Gson instance.
	 */
	@Override
	public void requestMetrics(final RequestCallback<Metrics> callback) {
		if(callback == null) throw new IllegalArgumentException("The given callback cannot be null.");
		javaScript.execute(JS_OBJECT_NAME + ".metrics", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				Metrics metrics = new Gson().fromJson(s, MetricsImpl.class);
				callback.handleResult(metrics);
			}
		});
	}

	@Override
	public boolean isSeeking() {
		return seeking;
	}

	@Override
	public SourceDescription getSource() {
		return source;
	}

	@Override
	public void setSource(SourceDescription source) {
		setSource(source, null);
	}

	/**
	 * Runs preprocessors one at a time: each pops the top of the stack, receives the current
	 * source and, when it calls back, passes its result on to the next. For a list [A, B], B runs
	 * first and A gets B's output. When the stack is empty the final source reaches the callback;
	 * if a preprocessor never calls back, the chain stops there.
	 */
	private void mutateRec(final SourceDescription source, final Stack<AsyncSourceChangePreProcessor> remainingMutators, final RequestCallback<SourceDescription> callback) {
		if (remainingMutators.empty()) {
			callback.handleResult(source);
			return;
		}

		AsyncSourceChangePreProcessor curr = remainingMutators.pop();

		curr.handleNewSource(source, new RequestCallback<SourceDescription>() {
			@Override
			public void handleResult(SourceDescription result) {
				mutateRec(result, remainingMutators, callback);
			}
		});
	}

	/**
	 * Works on a copy of the preprocessor list, since mutateRec empties the stack it is given and
	 * the stored list must survive for the next source.
	 */
	@Override
	public void setSource(SourceDescription source, @Nullable final DoneCallback doneCallback) {

		Stack<AsyncSourceChangePreProcessor> mutatorsCopy = new Stack<>();
		mutatorsCopy.addAll(this.sourceMutators);

		mutateRec(source, mutatorsCopy, new RequestCallback<SourceDescription>() {
			@Override
			public void handleResult(SourceDescription result) {
				// Only the fully preprocessed source is serialized and stored. The stored field is
				// replaced after the command and any autoplay call have been issued, and the UI
				// visibility check reads that new value.
				String jsonSource = ValsaFenSerializer.toJson(result);
				javaScript.execute("valsafenSdkUtils.setSource(" + jsonSource + ")", doneCallback);
				if (autoplay) {
					play();
				}
				PlayerImpl.this.source = result;
				changeUIVisibility();
			}
		});
	}

	/**
	 * The web UI is hidden only when the config is chromeless and the first source entry has
	 * experimental rendering enabled. For example, a chromeless config whose source is null or has
	 * an empty source list still shows the UI.
	 */
	private void changeUIVisibility() {
		boolean enableUI = getSource() == null || getSource().getSources() == null || getSource().getSources().size() <= 0 || !getSource().getSources().get(0).isExperimentalRenderingEnabled();
		if (playerConfig.isChromeless() && !enableUI) {
			uiWebView.hide();
		} else {
			uiWebView.show();
		}
	}

	/**
	 * True while the web view is not hidden, reflecting the last changeUIVisibility decision.
	 */
	public boolean isShowingWebUI() {
		return !uiWebView.isHidden();
	}

	/**
	 * Clears each track list's mirroring map; called on every SOURCECHANGE.
	 */
	private void resetMirroringMaps() {
		textTracks.resetMirroringMap();
		audioTracks.resetMirroringMap();
		videoTracks.resetMirroringMap();
	}

	@Override
	public String getSrc() {
		try {
			// Returns "" when the source or its sources list is null, the list is empty, or its
			// first entry is null.
			return source.getSources().get(0).getSrc();
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			return "";
		}
	}

	@Override
	public void setSrc(String src) {
		setSrc(src, null);
	}

	@Override
	public void setSrc(String src, DoneCallback callback) {
		// serialized as a JSON string literal so quotes in the url are escaped
		javaScript.execute(JS_OBJECT_NAME + ".src = " + ValsaFenSerializer.toJson(src), callback);
		// Replaces the cached source with a plain description of this url, without running the
		// preprocessors that setSource applies or changing UI visibility.
		source = new SourceDescription(src);

		if (autoplay) {
			play();
		}
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	@Override
	public boolean isEnded() {
		return ended;
	}

	@Override
	public void play() {
		play(null);
	}

	@Override
	public void play(DoneCallback callback) {
		javaScript.execute(JS_OBJECT_NAME + ".play()", callback);
	}

	@Override
	public void pause() {
		pause(null);
	}

	@Override
	public void pause(DoneCallback callback) {
		javaScript.execute(JS_OBJECT_NAME + ".pause()", callback);
	}

	@Override
	public void stop() {
		stop(null);
	}

	/**
	 * Besides stopping the script player, ends the Yospace session whenever a Yospace object
	 * exists.
	 */
	@Override
	public void stop(DoneCallback callback) {
		javaScript.execute(JS_OBJECT_NAME + ".stop()", callback);
		if(this.yospace != null) {
			this.yospace.destroySession();
		}
	}

	public void destroy() {
		destroy(null);
	}

	public void destroy(DoneCallback callback) {
		javaScript.execute(JS_OBJECT_NAME + ".destroy()", callback);
	}


	@Override
	public ReadyState getReadyState() {
		return readyState;
	}

	/**
	 * A script helper converts the TimeRanges object to an array first, so the result can be
	 * parsed as a JSON array. With a null callback the script still runs but its result is
	 * dropped.
	 */
	@Override
	public void requestBuffered(final RequestCallback<TimeRanges> callback) {
		javaScript.execute("valsafenSdkUtils.timeRangesToArray(" + JS_OBJECT_NAME + ".buffered)", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				if (callback != null) {
					ExceptionPrintingJSONArray jsonArray = new ExceptionPrintingJSONArray(s);
					callback.handleResult(TimeRangesFactory.createTimeRanges(jsonArray.getInternalJsonArray()));
				}
			}
		});
	}

	/**
	 * Falls back to 0.0 when the script returns null or a string that does not parse as a number.
	 */
	@Override
	public void requestCurrentTime(final RequestCallback<Double> callback) {
		javaScript.execute(JS_OBJECT_NAME + ".currentTime", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				if (callback != null) {
					double value = 0.0;
					try {
						if (s != null) {
							value = Double.parseDouble(s);
						}
					} catch (NumberFormatException e) {
						// Ignore
					}
					callback.handleResult(value);
				}
			}
		});
	}

	@Override
	public String getError() {
		return this.error;
	}

	@Override
	public double getPlaybackRate() {
		return this.playbackRate;
	}

	@Override
	public void setPlaybackRate(double rate) {
		setPlaybackRate(rate, null);
	}

	@Override
	public void setPlaybackRate(double rate, DoneCallback callback) {
		javaScript.execute(JS_OBJECT_NAME + ".playbackRate = " + rate, callback);
	}

	/**
	 * Same array conversion and parsing as requestBuffered, applied to the played ranges.
	 */
	@Override
	public void requestPlayed(final RequestCallback<TimeRanges> callback) {
		javaScript.execute("valsafenSdkUtils.timeRangesToArray(" + JS_OBJECT_NAME + ".played)", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				if (callback != null) {
					ExceptionPrintingJSONArray jsonArray = new ExceptionPrintingJSONArray(s);
					callback.handleResult(TimeRangesFactory.createTimeRanges(jsonArray.getInternalJsonArray()));
				}
			}
		});
	}

	/**
	 * Same array conversion and parsing as requestBuffered, applied to the seekable ranges.
	 */
	@Override
	public void requestSeekable(final RequestCallback<TimeRanges> callback) {
		javaScript.execute("valsafenSdkUtils.timeRangesToArray(" + JS_OBJECT_NAME + ".seekable)", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				if (callback != null) {
					ExceptionPrintingJSONArray jsonArray = new ExceptionPrintingJSONArray(s);
					callback.handleResult(TimeRangesFactory.createTimeRanges(jsonArray.getInternalJsonArray()));
				}
			}
		});
	}

	@Override
	public void setCurrentTime(double time) {
		setCurrentTime(time, null);
	}

	/**
	 * Wraps the DoneCallback so the string result of the assignment is discarded and the caller
	 * only learns that the command finished.
	 */
	@Override
	public void setCurrentTime(double time, final DoneCallback callback) {
		javaScript.execute(JS_OBJECT_NAME + ".currentTime = " + time, new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				if (callback != null) {
					callback.handleResult();
				}
			}
		});
	}

	@Nullable
	@Override
	public VR getVR() {
		Log.e("ValsaFen", "trying to do getVR(), but vr feature is not enabled in this build. Returning null.");
		return null;
	}

	@Override
	public Yospace getYospace() {
		Log.e("ValsaFen", "trying to do getYospace(), but Yospace feature is not enabled in this build. Returning null.");
		return null;
	}

	/**
	 * getTime() on a script Date returns milliseconds since the epoch as a number; that string is
	 * handed to DateUtil.parseDate.
	 */
	@Override
	public void requestCurrentProgramDateTime(final RequestCallback<Date> callback) {
		javaScript.execute(JS_OBJECT_NAME + ".currentProgramDateTime.getTime()", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				if (callback != null) {
					callback.handleResult(DateUtil.parseDate(s));
				}
			}
		});
	}

	@Override
	public void setCurrentProgramDateTime(Date programDateTime) {
		setCurrentProgramDateTime(programDateTime, null);
	}

	/**
	 * The date is turned into a string by DateUtil and inserted directly into the assignment
	 * expression.
	 */
	@Override
	public void setCurrentProgramDateTime(Date programDateTime, DoneCallback callback) {
		String jsonReadyDate = DateUtil.stringifyDate(programDateTime);
		javaScript.execute(JS_OBJECT_NAME + ".currentProgramDateTime = " + jsonReadyDate, callback);
	}

	/**
	 * The returned string is passed straight to Integer.parseInt before the callback runs.
	 */
	@Override
	public void requestVideoHeight(final RequestCallback<Integer> callback) {
		javaScript.execute(JS_OBJECT_NAME + ".videoHeight", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				if (callback != null) {
					callback.handleResult(Integer.parseInt(s));
				}
			}
		});
	}

	@Override
	public void requestVideoWidth(final RequestCallback<Integer> callback) {
		javaScript.execute(JS_OBJECT_NAME + ".videoWidth", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(String s) {
				if (callback != null) {
					callback.handleResult(Integer.parseInt(s));
				}
			}
		});
	}

	/**
	 * Keeps the cached getter values in sync with the script player. Processors are registered
	 * once, in the constructor. ENDED sets ended; PLAY and SOURCECHANGE clear it.
	 */
	private void attachEventProcessors() {
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.SOURCECHANGE, new EventProcessor<SourceChangeEvent>() {
			@Override
			public void handle(SourceChangeEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				// Cleared on every source change, so track mirroring starts fresh for the new
				// source, which has not ended.
				resetMirroringMaps();
				ended = false;
			}
		});
		// Duration is cached only from this event and stays 0 until the script reports one.
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.DURATIONCHANGE, new EventProcessor<DurationChangeEvent>() {
			@Override
			public void handle(DurationChangeEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				duration = nativeEvent.getDuration();
			}
		});
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.VOLUMECHANGE, new EventProcessor<VolumeChangeEvent>() {
			@Override
			public void handle(VolumeChangeEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				volume = nativeEvent.getVolume();
			}
		});
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.ENDED, new EventProcessor<EndedEvent>() {
			@Override
			public void handle(EndedEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				ended = true;
			}
		});
		// PAUSE and PLAY are the only places paused changes, so it stays true from construction
		// until the first PLAY event.
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.PAUSE, new EventProcessor<PauseEvent>() {
			@Override
			public void handle(PauseEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				paused = true;
			}
		});
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.PLAY, new EventProcessor<PlayEvent>() {
			@Override
			public void handle(PlayEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				paused = false;
				ended = false;
			}
		});
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.READYSTATECHANGE, new EventProcessor<ReadyStateChangeEvent>() {
			@Override
			public void handle(ReadyStateChangeEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				readyState = nativeEvent.getReadyState();
			}
		});
		// SEEKING and SEEKED bracket a seek; isSeeking is true between the two events.
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.SEEKING, new EventProcessor<SeekingEvent>() {
			@Override
			public void handle(SeekingEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				seeking = true;
			}
		});
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.SEEKED, new EventProcessor<SeekedEvent>() {
			@Override
			public void handle(SeekedEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				seeking = false;
			}
		});
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.RATECHANGE, new EventProcessor<RateChangeEvent>() {
			@Override
			public void handle(RateChangeEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				playbackRate = nativeEvent.getPlaybackRate();
			}
		});
		playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.ERROR, new EventProcessor<ErrorEvent>() {
			@Override
			public void handle(ErrorEvent nativeEvent, ExceptionPrintingJSONObject eventValue) {
				error = nativeEvent.getError();
			}
		});
	}

	/**
	 * Listeners are registered against this player as target, so they receive only this player's
	 * events of the given type.
	 */
	@Override
	public <T extends PlayerEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> listener) {
		playerEventDispatcher.addEventListener(this, eventType, listener);
	}

	@Override
	public <T extends PlayerEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> listener) {
		playerEventDispatcher.removeEventListener(this, eventType, listener);
	}

	private VRImpl maybeCreateVR() {
		return null;
	}

	private YospaceImpl maybeCreateYospace() {
		return null;
	}

	private void maybeInitialiseMoat() {
	}

	/**
	 * Returns the shared object name every script expression above is built from.
	 */
	@Override
	public String getJsRef() {
		return JS_OBJECT_NAME;
	}

}
