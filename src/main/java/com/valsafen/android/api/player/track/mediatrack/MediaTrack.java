package com.valsafen.android.api.player.track.mediatrack;

import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

import java.util.List;

/**
 * An audio or video track with its qualities.
 *
 * @param <Q> The quality type of the track.
 */
public interface MediaTrack<Q extends Quality> extends Track {

    /**
     * @return The quality now played, or null.
     */
    Q getActiveQuality();

    QualityList<Q> getQualities();

    /**
     * @return The first target quality, or null when there is none.
     */
    Q getTargetQuality();

    QualityList<Q> getTargetQualities();

    /**
     * @throws IllegalArgumentException when the quality is not one of getQualities().
     */
    void setTargetQuality(Q quality) throws IllegalArgumentException;

    /**
     * @throws IllegalArgumentException when a quality is not one of getQualities().
     */
    void setTargetQualities(List<Q> qualities) throws IllegalArgumentException;

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
