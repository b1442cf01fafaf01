// Stand-in for the Google Cast API's MediaTrack.
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text, audio or video track of a media item.
 */
public class MediaTrack {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private final long id;
    private final int type;

    private MediaTrack(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * The receiver's JSON form: trackId and type ("TEXT", "AUDIO" or "VIDEO").
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("trackId", id);
            switch (type) {
                case TYPE_TEXT:
                    json.put("type", "TEXT");
                    break;
                case TYPE_AUDIO:
                    json.put("type", "AUDIO");
                    break;
                case TYPE_VIDEO:
                    json.put("type", "VIDEO");
                    break;
            }
        } catch (JSONException e) {
            // Nothing
        }
        return json;
    }

    public static class Builder {
        private final long id;
        private final int type;

        /**
         * Any track type is taken here, unlike the Cast API, which throws IllegalArgumentException
         * on an invalid one; for a type other than the three named ones, toJson then writes no
         * type key.
         */
        public Builder(long trackId, int trackType) {
            this.id = trackId;
            this.type = trackType;
        }

        public MediaTrack build() {
            return new MediaTrack(id, type);
        }
    }
}
