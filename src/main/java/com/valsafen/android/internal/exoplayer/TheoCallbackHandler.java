package com.valsafen.android.internal.exoplayer;

/**
 * Told by the media period when its sample streams have been built for the selected tracks.
 */
public interface TheoCallbackHandler {

    void onSampleStreamsInitialised();
}
