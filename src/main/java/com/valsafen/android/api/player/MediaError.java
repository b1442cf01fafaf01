package com.valsafen.android.api.player;

/**
 * A media error.
 */
public interface MediaError {
}
