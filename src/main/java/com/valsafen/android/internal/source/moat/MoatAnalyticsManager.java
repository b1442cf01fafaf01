/*
 * Drives a Moat tracking helper from player and ad events. handleNewSource picks options, global
 * ones first and otherwise the source's MOAT analytics description. It stops any running session,
 * then starts a new one, or just stops when no options are found. start registers processors for
 * ad-break begin and end. A break begin registers the per-ad processors. A break end removes every
 * processor and registers the break ones again. Ad begin starts tracking for qualifying linear
 * ads. While tracking, events are sent with the player's current time, and ad end stops tracking
 * after the complete event. Each registration is recorded in eventProcessors so they can all be
 * removed together.
 */
package com.valsafen.android.internal.source.moat;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBeginEvent;
import com.valsafen.android.api.event.ads.AdBreakBeginEvent;
import com.valsafen.android.api.event.ads.AdBreakEndEvent;
import com.valsafen.android.api.event.ads.AdEndEvent;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.VolumeChangeEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.global.ValsaFenGlobalImpl;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.source.moat.reflection.MoatAdEventTypeEnum;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoatAnalyticsManager implements AsyncSourceChangePreProcessor {

    /**
     * Compared with the ad's first wrapper ad system to decide whether the ad is tracked.
     */
    private static final String GDFP_STRING = "GDFP";
    /**
     * Fallback duration used when the ad reports none; it is multiplied by 1000 before use.
     */
    private static final int MAX_AD_DURATION = 20;
    /**
     * Sent in place of the current time while the duration fallback is in effect.
     */
    private static final Integer TIME_UNAVAILABLE = Integer.MIN_VALUE;

    private final PlayerImpl player;
    private View adHolderView;

    /**
     * Set from trackVideoAd's result; reportEvent drops every event while it is false.
     */
    private boolean isTracking;
    /**
     * Set from the helper's start result; start and stop use it to return early.
     */
    private boolean isRunning;
    private boolean isTimeAndDurationWorkaroundApplied;

    private MoatInterface moatHelper;

    private final MoatOptions globalMoatOptions;

    /**
     * Keyed by dispatcher, each entry holding the event type and processor registered on it, so
     * unregisterEventProcessors can remove exactly those.
     */
    private HashMap<InternalEventDispatcher, List<Pair<EventType, EventProcessor>>> eventProcessors = new HashMap<>();
    /**
     * Main-thread handler that runs the follow-up work passed to reportEvent.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ValsaFenGlobalImpl valsaFenGlobal;

    public MoatAnalyticsManager(@NonNull View adHolderView,
                                @NonNull PlayerImpl player,
                                MoatOptions globalMoatOptions) {
        this.player = player;
        this.adHolderView = adHolderView;
        this.globalMoatOptions = globalMoatOptions;
        // The shared global instance supplies the Application passed to the helper's start.
        this.valsaFenGlobal = (ValsaFenGlobalImpl) ValsaFenGlobalImpl.
                getSharedInstance(adHolderView.getContext());
    }

    /**
     * The helper is only told to stop when it exists and is tracking, but the flag is cleared
     * either way.
     */
    private void stopTracking() {
        if (moatHelper != null && isTracking()) {
            moatHelper.stopTracking();
        }
        isTracking = false;
    }

    protected synchronized void start(@NonNull final MoatOptions configuration) {
        // Returns early so a second start does not create another helper or register duplicate
        // break processors.
        if (isRunning()) {
            // already running
            return;
        }

        moatHelper = new MoatHelper(configuration.getNamespace());

        // isRunning takes the helper's start result; break processors are attached afterwards in
        // either case.
        isRunning = moatHelper.start(configuration, valsaFenGlobal.getApplication());

        attachAdBreakListeners();
    }

    private EventProcessor commonEventProcessor = new EventProcessor() {
        @Override
        public void handle(Event event, ExceptionPrintingJSONObject liteData) {
            // Dispatches on the event type's name. "ended" and "error" both report a stop, and any
            // other name is ignored.
            switch (event.getType().getName()) {
                case "pause":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_PAUSED);
                    break;
                case "playing":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_PLAYING);
                    break;
                case "ended":
                case "error":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_STOPPED);
                    break;
                case "adfirstquartile":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_FIRST_QUARTILE);
                    break;
                case "admidpoint":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_MID_POINT);
                    break;
                case "adthirdquartile":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_THIRD_QUARTILE);
            }
        }
    };

    private void attachAdBreakListeners() {
        final AdsImpl adsAPI = (AdsImpl) player.getAds();

        // At each break begin the per-ad processors are registered.
        registerEventProcessor(adsAPI, AdsEventTypes.AD_BREAK_BEGIN, new EventProcessor<AdBreakBeginEvent>() {
            @Override
            public void handle(AdBreakBeginEvent event, ExceptionPrintingJSONObject liteData) {
                attachListeners();
            }
        });

        registerEventProcessor(adsAPI, AdsEventTypes.AD_BREAK_END, new EventProcessor<AdBreakEndEvent>() {
            @Override
            public void handle(AdBreakEndEvent event, ExceptionPrintingJSONObject liteData) {
                // This removes everything in the map, including the break begin and end processors
                // registered in attachAdBreakListeners, so those are registered again for the
                // next break.
                removeListeners();
                // Without this, no further break would be observed after the first one ends.
                attachAdBreakListeners();
            }
        });
    }

    private void removeListeners() {
        unregisterEventProcessors();
    }

    private void attachListeners() {
        final AdsImpl adsAPI = (AdsImpl) player.getAds();

        registerEventProcessor(adsAPI, AdsEventTypes.AD_BEGIN, eventProcessorAdBegin);

        registerEventProcessor(adsAPI, AdsEventTypes.AD_END, eventProcessorAdEnd);

        registerEventProcessor(adsAPI, AdsEventTypes.AD_FIRST_QUARTILE, commonEventProcessor);

        registerEventProcessor(adsAPI, AdsEventTypes.AD_MIDPOINT, commonEventProcessor);

        registerEventProcessor(adsAPI, AdsEventTypes.AD_THIRD_QUARTILE, commonEventProcessor);

        registerEventProcessor(player, PlayerEventTypes.PAUSE, commonEventProcessor);

        registerEventProcessor(player, PlayerEventTypes.PLAYING, commonEventProcessor);

        registerEventProcessor(player, PlayerEventTypes.VOLUMECHANGE, volumeChangeEventProcessor);

        registerEventProcessor(player, PlayerEventTypes.ENDED, commonEventProcessor);

        registerEventProcessor(player, PlayerEventTypes.ERROR, commonEventProcessor);

    }

    private void registerEventProcessor(InternalEventDispatcher eventDispatcher,
                                        EventType eventType,
                                        EventProcessor eventProcessor) {
        // Registers with the player's dispatcher and records the pair so it can be removed later.
        player.getPlayerEventDispatcher().addEventProcessor(eventDispatcher, eventType, eventProcessor);
        if (!eventProcessors.containsKey(eventDispatcher)) {
            eventProcessors.put(eventDispatcher, new ArrayList<>());
        }
        eventProcessors.get(eventDispatcher).add(new Pair(eventType, eventProcessor));
    }

    private void unregisterEventProcessors() {
        // Removes each recorded processor from its dispatcher, then empties the record so the next
        // break starts clean.
        for (Map.Entry<InternalEventDispatcher, List<Pair<EventType, EventProcessor>>> entry: eventProcessors.entrySet()) {
            for (Pair<EventType, EventProcessor> pair: entry.getValue()) {
                player.getPlayerEventDispatcher().removeEventProcessor(entry.getKey(), pair.first, pair.second);
            }
            entry.getValue().clear();
        }
        eventProcessors.clear();
    }

    private EventProcessor<AdBeginEvent> eventProcessorAdBegin = new EventProcessor<AdBeginEvent>() {
        @Override
        public void handle(final AdBeginEvent event, ExceptionPrintingJSONObject liteData) {

            // The ad checks run inside the current-time callback, so tracking starts only after
            // the time request returns.
            player.requestCurrentTime(new RequestCallback<Double>() {
                @Override
                public void handleResult(Double result) {

                    // The ad is treated as a GoogleImaAd; only linear ads whose first wrapper ad
                    // system equals GDFP_STRING are tracked, and others leave isTracking
                    // unchanged.
                    GoogleImaAd googleImaAd = (GoogleImaAd) event.getAd();
                    if (googleImaAd.getWrapperAdSystems().size() > 0) {
                        if (googleImaAd.getWrapperAdSystems().get(0).equals(GDFP_STRING)) {
                            if (googleImaAd.getType().equals("linear")) {
                                int duration = ((LinearAd) googleImaAd).getDuration();
                                // For example, a reported duration of 0 becomes 20, and the flag
                                // makes later events carry TIME_UNAVAILABLE instead of a time.
                                if (duration <= 0) {
                                    //this should not happen if all parameters in order.
                                    //hardcoding it to MAX_AD_DURATION for workaround.
                                    duration = MAX_AD_DURATION;
                                    isTimeAndDurationWorkaroundApplied = true;
                                }
                                // For example, 15 becomes 15000, and the fallback 20 becomes
                                // 20000.
                                duration = duration * 1000;//need in ms

                                Map<String, String> mAdIdMap = new HashMap<>();
                                // The ids come from the first wrapper ad id and the first wrapper
                                // creative id, under the keys "level3" and "level4".
                                mAdIdMap.put("level3", googleImaAd.getWrapperAdIds().get(0));
                                mAdIdMap.put("level4", googleImaAd.getWrapperCreativeIds().get(0));

                                // Sets isTracking first, so the start event below is only sent if
                                // tracking began.
                                isTracking = moatHelper.trackVideoAd(mAdIdMap, duration, adHolderView);

                                reportEvent(MoatAdEventTypeEnum.AD_EVT_START);
                            }
                        }
                    }
                }
            });
        }
    };

    private EventProcessor<AdEndEvent> eventProcessorAdEnd = new EventProcessor<AdEndEvent>() {
        @Override
        public void handle(AdEndEvent event, ExceptionPrintingJSONObject liteData) {

            // The completion work is passed as follow-up, so it runs only after the complete event
            // has been sent.
            reportEvent(MoatAdEventTypeEnum.AD_EVT_COMPLETE,
                    new Runnable() {
                        @Override
                        public void run() {
                            stopTracking();
                            // Cleared so the next ad reports real times unless it also needs the
                            // fallback.
                            isTimeAndDurationWorkaroundApplied = false;
                        }
                    });
        }
    };

    private EventProcessor<VolumeChangeEvent> volumeChangeEventProcessor = new EventProcessor<VolumeChangeEvent>() {
        @Override
        public void handle(VolumeChangeEvent event, ExceptionPrintingJSONObject liteData) {
            // The volume goes straight to the helper. stop removes this processor before it clears
            // moatHelper.
            moatHelper.setPlayerVolume(event.getVolume());
        }
    };

    private void reportEvent(MoatAdEventTypeEnum event) {
        reportEvent(event, null);
    }

    private void reportEvent(final MoatAdEventTypeEnum event, final Runnable postExecution) {
        // Events are dropped while not tracking; a follow-up runnable is dropped with them.
        if (!isTracking()) {
            return;
        }
        player.requestCurrentTime(new RequestCallback<Double>() {
            @Override
            public void handleResult(Double result) {
                // The time is cut down to an int by intValue, for example 12.7 becomes 12, unless
                // the fallback is in effect.
                moatHelper.dispatchEvent(event, isTimeAndDurationWorkaroundApplied ?
                        TIME_UNAVAILABLE :
                        result.intValue());
                if (postExecution != null) {
                    // Posted to the main thread rather than run inside the time callback.
                    mainHandler.post(postExecution);
                }
            }
        });
    }

    protected synchronized void stop() {
        if (!isRunning()) {
            // already stopped
            return;
        }
        // Remove listeners before stopping tracking to prevent dispatching of events when tracking is stopped
        removeListeners();
        // Stop tracking when stop is invoked because when a new source description has been configured
        // the ad event might not be complete (e.g. Double Adbreak on the same source)
        stopTracking();
        // Cleared so the next start creates a fresh helper.
        moatHelper = null;

        isRunning = false;
    }

    private boolean isTracking() {
        return isTracking;
    }

    private boolean isRunning() {
        return isRunning;
    }

    @Override
    public void handleNewSource(final SourceDescription sourceDescription,
                                final RequestCallback<SourceDescription> callback) {

        MoatOptions configuration = null;

        // Global options take precedence, so a source's own MOAT description is only used when no
        // global options exist.
        if (globalMoatOptions != null) {
            configuration = globalMoatOptions;
        } else {
            configuration = getMoatConfiguration(sourceDescription);
        }

        if (configuration != null) {
            if (isRunning()) {
                // A running session is stopped first, so each new source gets a fresh helper and
                // fresh listeners.
                stop();
            }
            start(configuration);
        } else {
            // Configuration == null -> stop Moat
            stop();
        }
        // The source is always passed on unchanged, whether or not tracking was started.
        callback.handleResult(sourceDescription);
    }

    private MoatOptions getMoatConfiguration(SourceDescription sourceDescription) {
        // The first analytics description with integration MOAT wins and is cast to MoatOptions;
        // null means no MOAT entry was found.
        for (AnalyticsDescription analyticsDescription : sourceDescription.getAnalytics()) {
            if (analyticsDescription.getIntegration() == AnalyticsIntegration.MOAT) {
                return (MoatOptions) analyticsDescription;
            }
        }
        return null;
    }
}
