// Stand-in for the AQuery library (com.androidquery.AQuery): only the calls the app makes.
package com.androidquery;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Runs each request on its own background thread with HttpURLConnection and hands the parsed reply
 * (a JSONObject or a String; null when the request failed or the body does not parse) to the
 * callback on the main thread.
 */
public class AQuery {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Callbacks of this AQuery still waiting for their reply; ajaxCancel empties it. */
    private final Set<AjaxCallback<?>> pending = new HashSet<>();

    /** The activity is not needed: replies go to the main thread. */
    public AQuery(Activity activity) {
    }

    /**
     * Drops every callback of this AQuery still in flight: their requests may finish, but the
     * callbacks are never called.
     */
    public void ajaxCancel() {
        synchronized (pending) {
            pending.clear();
        }
    }

    /**
     * Form POST (application/x-www-form-urlencoded, UTF-8) of params to url.
     */
    public <T> void ajax(String url, Map<String, ?> params, Class<T> type, AjaxCallback<T> callback) {
        start(url, params, type, callback);
    }

    /**
     * Plain GET of url.
     */
    public <T> void ajax(String url, Class<T> type, AjaxCallback<T> callback) {
        start(url, null, type, callback);
    }

    private <T> void start(final String url, final Map<String, ?> params, final Class<T> type, final AjaxCallback<T> callback) {
        synchronized (pending) {
            pending.add(callback);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (params != null) {
                        byte[] body = encode(params).getBytes("UTF-8");
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        result = parse(read(connection.getInputStream()), type);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(url, result, new AjaxStatus(), callback);
            }
        }).start();
    }

    private <T> void deliver(final String url, final T result, final AjaxStatus status, final AjaxCallback<T> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    // Cancelled by ajaxCancel in the meantime.
                    if (!pending.remove(callback)) return;
                }
                callback.callback(url, result, status);
            }
        });
    }

    private static String encode(Map<String, ?> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append('=');
            sb.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        in.close();
        return new String(out.toByteArray(), "UTF-8");
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Class<T> type) {
        if (type == String.class) return (T) body;
        if (type == JSONObject.class) {
            try {
                return (T) new JSONObject(body);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
