package com.valsafen.android.api.player.track.mediatrack.quality;

/**
 * A list of qualities.
 *
 * @param <Q> The quality type.
 */
public interface QualityList<Q extends Quality> extends Iterable<Q> {

    int length();

    Q getItem(int index);
}
