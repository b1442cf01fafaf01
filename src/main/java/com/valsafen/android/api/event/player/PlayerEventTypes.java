package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.player.PlayerEventTypeImpl;

/**
 * The {@link EventType event types} of the player. Each name is the one the script dispatches the
 * event under; the FACTORY of each event class builds it from the event's JSON.
 */
public class PlayerEventTypes {

    /**
     * The {@link EventType event type} of a {@link SourceChangeEvent}.
     */
    public static final EventType<SourceChangeEvent> SOURCECHANGE =
            new PlayerEventTypeImpl<>("sourcechange", SourceChangeEvent.FACTORY, SourceChangeEvent.JS_PROCESSOR_FUNC);

    /**
     * The {@link EventType event type} of a {@link PlayEvent}.
     */
    public static final EventType<PlayEvent> PLAY =
            new PlayerEventTypeImpl<>("play", PlayEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link PlayingEvent}.
     */
    public static final EventType<PlayingEvent> PLAYING =
            new PlayerEventTypeImpl<>("playing", PlayingEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link PauseEvent}.
     */
    public static final EventType<PauseEvent> PAUSE =
            new PlayerEventTypeImpl<>("pause", PauseEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link SeekingEvent}.
     */
    public static final EventType<SeekingEvent> SEEKING =
            new PlayerEventTypeImpl<>("seeking", SeekingEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link SeekedEvent}.
     */
    public static final EventType<SeekedEvent> SEEKED =
            new PlayerEventTypeImpl<>("seeked", SeekedEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link WaitingEvent}.
     */
    public static final EventType<WaitingEvent> WAITING =
            new PlayerEventTypeImpl<>("waiting", WaitingEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link TimeUpdateEvent}.
     */
    public static final EventType<TimeUpdateEvent> TIMEUPDATE =
            new PlayerEventTypeImpl<>("timeupdate", TimeUpdateEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link ProgressEvent}.
     */
    public static final EventType<ProgressEvent> PROGRESS =
            new PlayerEventTypeImpl<>("progress", ProgressEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link DurationChangeEvent}.
     */
    public static final EventType<DurationChangeEvent> DURATIONCHANGE =
            new PlayerEventTypeImpl<>("durationchange", DurationChangeEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link VolumeChangeEvent}.
     */
    public static final EventType<VolumeChangeEvent> VOLUMECHANGE =
            new PlayerEventTypeImpl<>("volumechange", VolumeChangeEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link RateChangeEvent}.
     */
    public static final EventType<RateChangeEvent> RATECHANGE =
            new PlayerEventTypeImpl<>("ratechange", RateChangeEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link ReadyStateChangeEvent}.
     */
    public static final EventType<ReadyStateChangeEvent> READYSTATECHANGE =
            new PlayerEventTypeImpl<>("readystatechange", ReadyStateChangeEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link LoadedMetadataEvent}.
     */
    public static final EventType<LoadedMetadataEvent> LOADEDMETADATA =
            new PlayerEventTypeImpl<>("loadedmetadata", LoadedMetadataEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link LoadedDataEvent}.
     */
    public static final EventType<LoadedDataEvent> LOADEDDATA =
            new PlayerEventTypeImpl<>("loadeddata", LoadedDataEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link CanPlayEvent}.
     */
    public static final EventType<CanPlayEvent> CANPLAY =
            new PlayerEventTypeImpl<>("canplay", CanPlayEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link CanPlayThroughEvent}.
     */
    public static final EventType<CanPlayThroughEvent> CANPLAYTHROUGH =
            new PlayerEventTypeImpl<>("canplaythrough", CanPlayThroughEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link EndedEvent}.
     */
    public static final EventType<EndedEvent> ENDED =
            new PlayerEventTypeImpl<>("ended", EndedEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link ErrorEvent}.
     */
    public static final EventType<ErrorEvent> ERROR =
            new PlayerEventTypeImpl<>("error", ErrorEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link SegmentNotFoundEvent}.
     */
    public static final EventType<SegmentNotFoundEvent> SEGMENTNOTFOUND =
            new PlayerEventTypeImpl<>("segmentnotfound", SegmentNotFoundEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link NoSupportedRepresentationFoundEvent}.
     */
    public static final EventType<NoSupportedRepresentationFoundEvent> NOSUPPORTEDREPRESENTATIONFOUND =
            new PlayerEventTypeImpl<>("nosupportedrepresentationfound", NoSupportedRepresentationFoundEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link MediaEncryptedEvent}.
     */
    public static final EventType<MediaEncryptedEvent> MEDIAENCRYPTED =
            new PlayerEventTypeImpl<>("mediaencrypted", MediaEncryptedEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link ContentProtectionSuccessEvent}.
     */
    public static final EventType<ContentProtectionSuccessEvent> CONTENTPROTECTIONSUCCESS =
            new PlayerEventTypeImpl<>("contentprotectionsuccess", ContentProtectionSuccessEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link ContentProtectionErrorEvent}.
     */
    public static final EventType<ContentProtectionErrorEvent> CONTENTPROTECTIONERROR =
            new PlayerEventTypeImpl<>("contentprotectionerror", ContentProtectionErrorEvent.FACTORY);

    /**
     * The {@link EventType event type} of a {@link PresentationModeChange}.
     */
    public static final EventType<PresentationModeChange> PRESENTATIONMODECHANGE =
            new PlayerEventTypeImpl<>("presentationmodechange", PresentationModeChange.FACTORY);

    /**
     * The {@link EventType event type} of a {@link DestroyEvent}.
     */
    public static final EventType<DestroyEvent> DESTROY =
            new PlayerEventTypeImpl<>("destroy", DestroyEvent.FACTORY);
}
