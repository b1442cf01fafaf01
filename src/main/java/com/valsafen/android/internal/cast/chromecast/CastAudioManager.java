package com.valsafen.android.internal.cast.chromecast;

import android.content.Context;
import android.media.AudioManager;

public class CastAudioManager {

    private final AudioManager mAudioManager;

    public CastAudioManager(Context applicationContext) {
        this.mAudioManager = (AudioManager)applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setAudioStreamToCast() {
        // With ADJUST_SAME and flags 0 the volume is unchanged and no volume UI is shown.
        this.mAudioManager.adjustSuggestedStreamVolume(AudioManager.ADJUST_SAME, AudioManager.USE_DEFAULT_STREAM_TYPE, 0);
    }
}
