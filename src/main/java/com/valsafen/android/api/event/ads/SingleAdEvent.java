package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * An ad event about one ad.
 *
 * @param <E> the concrete class of the event
 */
public abstract class SingleAdEvent<E extends SingleAdEvent> extends AdEvent<E> {
    private final Ad ad;

    protected SingleAdEvent(EventType<E> type, Date date, Ad ad) {
        super(type, date);
        this.ad = ad;
    }

    /**
     * @return the ad, or null when the event's JSON held none
     */
    public Ad getAd() {
        return ad;
    }
}
