package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * An ad event about an ad break.
 *
 * @param <E> the concrete class of the event
 */
public abstract class AdBreakEvent<E extends AdBreakEvent> extends AdEvent<E> {
    private final AdBreak adBreak;

    protected AdBreakEvent(EventType<E> type, Date date, AdBreak adBreak) {
        super(type, date);
        this.adBreak = adBreak;
    }

    public AdBreak getAdBreak() {
        return adBreak;
    }
}
