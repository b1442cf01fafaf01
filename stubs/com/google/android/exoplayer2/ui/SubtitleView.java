// Stand-in for ExoPlayer r2.6.1's SubtitleView: a view that keeps the cues it is given. It draws
// nothing.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.text.Cue;

import java.util.Collections;
import java.util.List;

/**
 * Shows subtitle cues.
 */
public final class SubtitleView extends View {

    private List<Cue> cues = Collections.emptyList();

    public SubtitleView(Context context) {
        super(context);
    }

    /**
     * Replaces the cues shown; null shows none.
     */
    public void onCues(List<Cue> cues) {
        this.cues = cues != null ? cues : Collections.<Cue>emptyList();
        invalidate();
    }
}
