/*
 * Exposes segment download and removal to the web view's JavaScript. fetchAndCache and fetch both
 * start a SegmentCachingTask and differ only in the target directory, "cache" or "online" under
 * theostorage/segments in the documents directory. Results return asynchronously through one
 * shared callback handler bound to a JavaScript location. remove deletes a file only after
 * checking that its path resolves inside one of those two directories.
 */
package com.valsafen.android.internal.cache;

import android.webkit.JavascriptInterface;

import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.util.FileUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.io.File;
import java.io.IOException;

public class SegmentDownloadHelper {

    private static final String TAG = "SegmentDownloadHelper";

    /// Object passed to handle, so javascript callback can be called
    protected final JavaScriptCallbackHandler callbackHandler;

    /// Directory where the fetchAndCache method puts the segment files
    private final File cacheDirPath;

    /// Directory where the fetch method puts the segment files
    private final File onlineDirPath;

    /**
     * Read from the JavaScript wrapper once at construction.
     */
    protected final String userAgent;

    public SegmentDownloadHelper(final JavaScript javaScript, final String documentsDirPath) {
        this.callbackHandler = createCallbackHandler(javaScript, "valsafenSegmentDownloaderUtils.segmentDownloaderCallbackHandler");
        this.onlineDirPath = new File(documentsDirPath, "theostorage/segments/online/");
        this.cacheDirPath = new File(documentsDirPath, "theostorage/segments/cache/");
        this.userAgent = javaScript.getUserAgentString();
    }

    private JavaScriptCallbackHandler createCallbackHandler(final JavaScript javaScript, final String jsCallbackHandlerLocation) {
        return new JavaScriptCallbackHandler(javaScript, jsCallbackHandlerLocation);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public boolean remove(final String relativeFilePath) {
        if (!isInSegmentDirectory(relativeFilePath)) {
            return false;
        }
        return FileUtil.deleteFile(relativeFilePath);
    }

    private boolean isInSegmentDirectory(final String path) {
        if (path == null) {
            return false;
        }
        final String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        try {
            // Canonical paths resolve ".." and links, so ".../segments/cache/../../x" resolves
            // outside and is rejected; the appended separator rejects the directory itself and
            // siblings such as "cache2". Any I/O error counts as outside.
            final String canonicalPath = new File(filePath).getCanonicalPath();
            return canonicalPath.startsWith(cacheDirPath.getCanonicalPath() + File.separator)
                    || canonicalPath.startsWith(onlineDirPath.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void fetchAndCache(final String request, final int callbackId) {
        // execute returns at once; the result reaches JavaScript later through callbackHandler
        // with this callbackId.
        new SegmentCachingTask(request, callbackId, cacheDirPath, callbackHandler).execute();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void fetch(final String request, final int callbackId) {
        new SegmentCachingTask(request, callbackId, onlineDirPath, callbackHandler).execute();
    }
}
