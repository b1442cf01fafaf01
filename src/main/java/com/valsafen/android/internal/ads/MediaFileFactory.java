/*
 * Turns a JSON array of ad media files into MediaFileImpl objects, one per element, kept in array
 * order.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MediaFileFactory {

    /**
     * One media file per array element; missing strings become "" and missing sizes 0.
     */
    public static List<MediaFile> createMediaFiles(ExceptionPrintingJSONArray mediaFilesJson) {
        // A new list is made on each call, so an empty array gives an empty list rather than null.
        List<MediaFile> mediaFiles = new ArrayList<>();
        for (int i = 0; i < mediaFilesJson.length(); i++) {
            JSONObject json = mediaFilesJson.getJSONObject(i);
            // The constructor takes the three strings first, then height before width; both are
            // ints, so swapping them would compile and transpose the size.
            mediaFiles.add(new MediaFileImpl(
                    json.optString("delivery"),
                    json.optString("resourceURI"),
                    json.optString("type"),
                    json.optInt("height"),
                    json.optInt("width")
            ));
        }
        return mediaFiles;
    }
}
