package com.valsafen.android.internal.cast.chromecast;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.valsafen.android.api.source.metadata.ChromecastMetadataType;
import com.valsafen.android.internal.util.DateUtil;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoHelper {

    /**
     * Builds a buffered-stream MediaInfo from the "media" object of the given JSON. Returns null
     * when contentId is missing or empty. A missing "media" or "contentType" is rethrown as a
     * RuntimeException wrapping the JSONException.
     */
    public static MediaInfo createMediaInfo(JSONObject loadRequest) {
        try {
            JSONObject mediaJson = loadRequest.getJSONObject("media");
            // optString with a default does not throw, so an absent contentId gives null here
            // rather than an exception.
            if (mediaJson.optString("contentId", "").isEmpty()) {
                return null;
            }
            MediaMetadata metadata = createMediaMetadata(mediaJson.optJSONObject("metadata"));
            MediaInfo.Builder builder = new MediaInfo.Builder(mediaJson.getString("contentId"))
                    .setContentType(mediaJson.getString("contentType"))
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setMetadata(metadata);
            return builder.build();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Groups tracks by type: text goes to textTracks, audio to audioTracks and video to
     * videoTracks, and any other type is dropped. A null list gives null, and an empty list gives three empty arrays.
     */
    public static JSONObject createJsonTracks(List<MediaTrack> tracks) {
        if (tracks == null) {
            return null;
        }
        JSONArray audio = new JSONArray();
        JSONArray video = new JSONArray();
        JSONArray subs = new JSONArray();
        for (MediaTrack track : tracks) {
            switch (track.getType()) {
                case MediaTrack.TYPE_TEXT:
                    subs.put(track.toJson());
                    break;
                case MediaTrack.TYPE_AUDIO:
                    audio.put(track.toJson());
                    break;
                case MediaTrack.TYPE_VIDEO:
                    video.put(track.toJson());
                    break;
            }
        }
        JSONObject jsonTracks = new JSONObject();
        try {
            jsonTracks.put("audioTracks", audio);
            jsonTracks.put("textTracks", subs);
            jsonTracks.put("videoTracks", video);
        } catch (JSONException e) {
            // Nothing
        }
        return jsonTracks;
    }

    /**
     * Every key is copied as a string except images, which become WebImages, a year-month-day
     * releaseDate, which becomes a date, and type/metadataType, which only pick the metadata type.
     * A null input returns null.
     */
    @NonNull
    private static MediaMetadata createMediaMetadata(JSONObject metadata) throws JSONException {
        if (metadata == null) {
            return null;
        }
        int type = getMediaType(metadata);
        MediaMetadata meta = new MediaMetadata(type);
        Iterator<String> keys = metadata.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            Object value = metadata.get(key);
            switch (key) {
                case "images":
                    // A non-array "images" value is ignored.
                    if (value instanceof JSONArray) {
                        JSONArray webImages = (JSONArray) value;
                        for (int i = 0; i < webImages.length(); i++) {
                            meta.addImage(getWebImage(webImages.get(i)));
                        }
                    }
                    break;
                case "releaseDate":
                    // One key holds one value: releaseDate is stored as a parsed date, or as the raw
                    // string when it is no year-month-day date.
                    Calendar releaseDate = DateUtil.parseSimpleDateStringToCalendar(value.toString());
                    if (releaseDate != null) {
                        meta.putDate(key, releaseDate);
                    } else {
                        meta.putString(key, value.toString());
                    }
                    break;
                case "type":
                case "metadataType":
                    // Not stored in the metadata
                    break;
                default:
                    meta.putString(key, value.toString());
            }
        }
        return meta;
    }

    /**
     * A JSON object entry is passed to WebImage as is. Any other value is turned into a string and
     * parsed as a URI.
     */
    @NonNull
    private static WebImage getWebImage(Object value) throws JSONException {
        return value instanceof JSONObject ? new WebImage((JSONObject) value) : new WebImage(Uri.parse(String.valueOf(value)));
    }

    /**
     * A missing or unrecognised metadataType falls back to GENERIC.
     */
    private static int getMediaType(JSONObject metadata) throws JSONException {
        ChromecastMetadataType metadataType = ChromecastMetadataType.fromName(metadata.optString("metadataType", null));
        if (metadataType == null) {
            metadataType = ChromecastMetadataType.GENERIC;
        }
        return metadataType.getNativeType();
    }
}
