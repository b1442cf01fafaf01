/*
 * Deletes a local file named by a URI string, using only the URI's path part.
 */
package com.valsafen.android.internal.util;

import android.net.Uri;
import android.util.Log;

import java.io.File;

public class FileUtil {

    private final static String TAG = "FileUtil";

    public static boolean deleteFile(String locationUri) {
        try {
            File file = new File(Uri.parse(locationUri).getPath());
            if (file.exists()) {
                return file.delete();
            } else {
                // A file that does not exist counts as deleted and gives true.
                return true;
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to remove persisted segment.");
            return false;
        }
    }

}
