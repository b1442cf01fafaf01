// Stand-in for ExoPlayer r2.6.1's Cue: the text and bitmap constructors the project calls. The
// placement values are not kept, since the stand-in SubtitleView draws nothing.
package com.google.android.exoplayer2.text;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * A cue to show: a text or a bitmap.
 */
public class Cue {

    /** An unset position, size or line value. */
    public static final float DIMEN_UNSET = Float.MIN_VALUE;
    /** An unset type or anchor. */
    public static final int TYPE_UNSET = Integer.MIN_VALUE;
    /** An anchor at the middle of the cue box. */
    public static final int ANCHOR_TYPE_MIDDLE = 1;

    /** The text, or null for a bitmap cue. */
    public final CharSequence text;
    /** The bitmap, or null for a text cue. */
    public final Bitmap bitmap;

    public Cue(Bitmap bitmap, float horizontalPosition, int horizontalPositionAnchor, float verticalPosition,
               int verticalPositionAnchor, float width, float height) {
        this.text = null;
        this.bitmap = bitmap;
    }

    public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor,
               float position, int positionAnchor, float size) {
        this.text = text;
        this.bitmap = null;
    }
}
