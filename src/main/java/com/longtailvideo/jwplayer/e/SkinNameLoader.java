package com.longtailvideo.jwplayer.e;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valsafen.android.internal.util.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class to load and parse the name of a skin.
 */
public final class SkinNameLoader extends AsyncTask<String, Void, String> {

    /**
     * Stays null unless the pattern matched during the last load.
     */
    private String skinName;
    private Context context;
    private SkinNameListener listener;

    public SkinNameLoader(Context context, SkinNameListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected final String doInBackground(String... params) {
        // Only the first argument is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException.
        return loadSkinName(params[0]);
    }

    @Override
    protected final void onPostExecute(String skinText) {
        // Once the task is cancelled, the listener is never called.
        if (!isCancelled()) {
            listener.onSkinNameLoaded(skinName, skinText);
        }
    }

    /**
     * Reads the skin at the given location and extracts the skin name from it.
     *
     * @return the skin contents, or null if nothing was read
     */
    private String loadSkinName(String url) {
        // readLine drops line breaks, so the lines are joined with no separator.
        String skinXml = "";
        InputStream is = null;

        try {
            is = StreamOpener.open(context, url);

            // Read the stream, line by line
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                skinXml += line;
            }

            // Parse the skin contents with a regex to find the name
            Pattern pattern = Pattern.compile("(?<=\\.jw-skin-)[^,. ]+");
            Matcher matcher = pattern.matcher(skinXml);
            skinName = matcher.find() ? matcher.group() : null;

        } catch (IOException | URISyntaxException e) {
            // Text read before the failure is dropped, so the listener gets null, and skinName
            // keeps its earlier value.
            skinXml = "";
            Log.e("JWPlayerSDK", "Unable to download skin: " + url);
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(is);
        }

        return skinXml.isEmpty() ? null : skinXml;
    }

}
