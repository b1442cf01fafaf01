/*
 * Reads segment data for ExoPlayer from local files under a files directory. It uses the copy
 * under the cache subdirectory when it exists, and otherwise the path under the online
 * subdirectory. open positions a file stream at the requested offset, read pulls from that stream,
 * and close releases it. The spec and stream are held in single fields, so one instance serves one
 * open load at a time. remove deletes only online copies and leaves cached ones in place.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;
import com.valsafen.android.internal.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TheoDataSource implements DataSource {
    private static final String TAG = "TheoDataSource";

    private final File filesDir;
    private DataSpec currentDataSpec;
    private InputStream currentInputStream;

    public TheoDataSource(File filesDir) {
        this.filesDir = filesDir;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        currentDataSpec = dataSpec;
        File file = createSegmentFile(dataSpec.uri).file;
        currentInputStream = new FileInputStream(file);
        // Reading starts at the requested position, as when a load resumes part way through.
        currentInputStream.skip(dataSpec.position);
        // Returns -1, which is C.LENGTH_UNSET, so the caller reads until end of input instead of
        // expecting a known length.
        return -1L;
    }

    @NonNull
    private ExoFile createSegmentFile(Uri dataUri) {
        // The URI path is appended to each subdirectory; a path /v/1.m4s maps to
        // filesDir/cache/v/1.m4s first, then filesDir/online/v/1.m4s. The online path is returned
        // without an existence check, so open throws from FileInputStream if neither file exists.
        File cacheFile = new File(filesDir + "/cache", dataUri.getPath());
        File onlineFile = new File(filesDir + "/online", dataUri.getPath());
        if (cacheFile.exists()) {
            return new ExoFile(cacheFile, ExoFile.ExoFileType.CACHE);
        }
        return new ExoFile(onlineFile, ExoFile.ExoFileType.ONLINE);
    }

    public void remove(Uri dataUri) {
        ExoFile exoFile = createSegmentFile(dataUri);
        if (exoFile.type == ExoFile.ExoFileType.ONLINE) {
            FileUtil.deleteFile(exoFile.file.getAbsolutePath());
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        InputStream inputStream = this.currentInputStream;

        if (inputStream == null) {
            throw new IOException("Assertion failed: No InputStream to read from");
        }

        // A zero-length request returns 0 without touching the stream.
        if (length == 0) {
            return 0;
        }

        int bytesRead = inputStream.read(buffer, offset, length);
        // A negative count from the stream is reported as C.RESULT_END_OF_INPUT.
        if (bytesRead < 0) {
            return C.RESULT_END_OF_INPUT;
        }

        return bytesRead;
    }

    @Override
    public Uri getUri() {
        if (currentDataSpec == null) {
            return null;
        }
        return currentDataSpec.uri;
    }

    @Override
    public void close() {
        // Both fields are cleared after closing, so getUri returns null and read throws until the
        // next open.
        Util.closeQuietly(currentInputStream);
        currentDataSpec = null;
        currentInputStream = null;
    }

    private static class ExoFile {
        private final File file;
        private final ExoFileType type;

        private ExoFile(File file, ExoFileType type) {
            this.file = file;
            this.type = type;
        }

        enum ExoFileType {
            CACHE,
            ONLINE
        }
    }

    public static final class Factory {
        private final File filesDir;

        public Factory(File filesDir) {
            this.filesDir = filesDir;
        }

        public TheoDataSource createDataSource() {
            return new TheoDataSource(filesDir);
        }
    }


}
