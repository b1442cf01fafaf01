package com.valsafen.android.internal.player.track.texttrack.cue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Layout;
import android.util.Base64;

import com.google.android.exoplayer2.text.Cue;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.exoplayer.texttrack.TtmlType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TTML cue whose content is either base64 image data or HTML text. It is turned into an ExoPlayer
 * Cue for rendering.
 */
public class TextTrackTtmlCueImpl extends TextTrackCueImpl {

    private static final float BITMAP_SIZE_MODIFIER = 1;
    private TtmlType type;

    TextTrackTtmlCueImpl(PlayerEventDispatcher playerEventDispatcher, String jsObjectRef, String id, double startTime, double endTime, JSONObject content, TtmlType type) {
        super(playerEventDispatcher, jsObjectRef, id, startTime, endTime, content);
        this.type = type;
    }

    public TtmlType getType() {
        return type;
    }

    /**
     * Internal helper to parse a TTML line, which might contain a bitmap.
     *
     * @param containerWidth
     *     Width of the container the cue is shown in.
     * @return The Cue object, or null if there is nothing to show.
     */
    public Cue toExoCue(float containerWidth) {
        String contentString = getContentString();
        // A missing or empty "content" field means there is nothing to show.
        if (contentString == null || contentString.isEmpty()) {
            return null;
        }

        if (TtmlType.IMAGE == getType()) {
            // Parse the bitmap presented as binary <data></data> element, containing a base64 encoded image
            // The image itself is positioned based on the _width_ of the container, _not_ its height.
            byte[] imageData = Base64.decode(contentString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            // Data that is not an image decodes to null and shows nothing.
            return bitmap != null ? createImageCue(containerWidth, bitmap) : null;
        } else {
            //Parse the textual line
            CharSequence trimmedHtml = trimTrailingWhitespace(Html.fromHtml(contentString));
            // Html.fromHtml can end in newlines from block tags. Content that is only whitespace
            // after trimming shows nothing.
            return trimmedHtml.length() > 0 ? createTextCue(trimmedHtml) : null;
        }
    }

    private String getContentString() {
        try {
            return getContent().getString("content");
        } catch (JSONException e) {
            return null;
        }
    }

    @NonNull
    private Cue createImageCue(float containerWidth, Bitmap bitmap) {
        // Size is the bitmap width as a fraction of the container width. For example, 320 px in a
        // 1280 px container gives 0.25. A containerWidth of 0 gives an infinite size.
        float size = bitmap.getWidth() * BITMAP_SIZE_MODIFIER / containerWidth;
        return new Cue(bitmap, 0.5f, Cue.ANCHOR_TYPE_MIDDLE, 1f - size, Cue.ANCHOR_TYPE_MIDDLE, size, Cue.DIMEN_UNSET);
    }

    @NonNull
    private Cue createTextCue(CharSequence text) {
        // Only alignment is set. Every position is left unset, so the renderer uses its default
        // placement.
        return new Cue(text, Layout.Alignment.ALIGN_NORMAL, Cue.DIMEN_UNSET, Cue.TYPE_UNSET, Cue.TYPE_UNSET, Cue.DIMEN_UNSET, Cue.TYPE_UNSET, Cue.DIMEN_UNSET);
    }

    private static CharSequence trimTrailingWhitespace(CharSequence charSequence) {
        if (charSequence == null) {
            return "";
        }

        // For example, "ab  " has length 4: the index stops at 1 on 'b', so 0..2 is kept and the
        // result is "ab". All-whitespace input stops at -1 and yields an empty sequence.
        int trimmedLength = charSequence.length();
        while (--trimmedLength >= 0 && Character.isWhitespace(charSequence.charAt(trimmedLength))) {
            // The condition performs the trimming.
        }

        return charSequence.subSequence(0, trimmedLength + 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TextTrackTtmlCueImpl)) {
            // A base-class dummy matches on the base values alone.
            return super.equals(o);
        }
        if (!super.equals(o)) {
            return false;
        }

        TextTrackTtmlCueImpl that = (TextTrackTtmlCueImpl) o;
        return type == that.type;
    }

    @Override
    public int hashCode() {
        // The base hash alone, so a cue and the base-class dummy equal to it hash alike.
        return super.hashCode();
    }

}
