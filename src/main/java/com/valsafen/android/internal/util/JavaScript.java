package com.valsafen.android.internal.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.ValueCallback;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.webview.OnLoadStoppedListener;

/**
 * Utility providing access to execute scripts on the webview.
 */
public class JavaScript {

    public static final ValueCallback<String> NOOP_HANDLER = new ValueCallback<String>() {
        public void onReceiveValue(String s) {
        }
    };

    private final CustomWebView webview;
    private boolean valsafenReadyInJS = false;
    private boolean userScriptsExecutedInJS = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The creating thread is treated as the main thread, and runOrPost runs code inline only
     * there. So build this on the main looper's thread.
     */
    private final Thread mainThread = Thread.currentThread();

    public JavaScript(CustomWebView webview) {

        this.webview = webview;
        // Both flags only ever turn true. Until they do, scripts wait in listeners instead of
        // running.
        this.webview.getWebViewHelper().addOnLoadStoppedListener(new OnLoadStoppedListener() {
            @Override
            public void handleEvent() {
                valsafenReadyInJS = true;
            }
        });
        this.webview.getWebViewHelper().addOnUserScriptExecutedListener(new OnLoadStoppedListener() {
            @Override
            public void handleEvent() {
                userScriptsExecutedInJS = true;
            }
        });

    }

    /**
     * Escape a string to a valid JavaScript Map key name.
     *
     * @param key the key to be escaped
     * @return the quoted, escaped key, or null if the {@param key} is null
     */
    @Nullable
    public static String toValidQuotedJsMapKey(String key) {
        if (key == null) return null;
        return "'" + toValidJsMapKey(key) + "'";
    }

    /**
     * Escape a string to a valid JavaScript Map key name.
     */
    private static String toValidJsMapKey(String mapKey) {
        // Every character outside A-Z, a-z and 0-9 becomes "_", so "en-US.1" gives "en_US_1".
        // Distinct keys such as "a-b" and "a.b" map to the same name.
        return mapKey.replaceAll("[^A-Za-z0-9]", "_");
    }

    /**
     * Execute scripts directly in the head.
     */
    public void execute(final String jsCode) {
        execute(jsCode, NOOP_HANDLER);
    }

    public void execute(final String jsCode, @Nullable final DoneCallback doneCallback) {
        // The script's result is discarded; doneCallback runs once evaluation returns, if it is
        // not null.
        execute(jsCode, new ValueCallback<String>() {
            public void onReceiveValue(String s) {
                if (doneCallback == null) return;
                doneCallback.handleResult();
            }
        });
    }

    /**
     * Execute scripts directly in the head.
     */
    public void execute(final String jsCode, @Nullable final ValueCallback<String> valueCallback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.evaluateJavascript(jsCode, valueCallback);
                }
            }
        };
        // Before the player page has loaded, the script waits for the load-stopped listener rather
        // than running against an unloaded page.
        if (valsafenReadyInJS) {
            runOrPost(runnable);
        } else {
            webview.getWebViewHelper().addOnLoadStoppedListener(new OnLoadStoppedListener() {
                @Override
                public void handleEvent() {
                    runOrPost(runnable);
                }
            });
        }
    }

    /**
     * Execute scripts directly in the head after all user scripts have been executed.
     */
    public void executeUserScript(final String jsCode, @Nullable final ValueCallback<String> valueCallback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (webview != null) {
                    webview.evaluateJavascript(jsCode, valueCallback);
                }
            }
        };

        // Same deferral, but this one waits until the user scripts have run.
        if (userScriptsExecutedInJS) {
            runOrPost(runnable);
        } else {
            webview.getWebViewHelper().addOnUserScriptExecutedListener(new OnLoadStoppedListener() {
                @Override
                public void handleEvent() {
                    runOrPost(runnable);
                }
            });
        }
    }

    /**
     * Execute scripts using the webview's load URL method, posted to the main thread.
     */
    public void executeUsingLoadUrl(String jsCode) {
        // Always posted, even from the main thread, so this returns before the script runs. The
        // wrapping function keeps jsCode's declarations local.
        handler.post(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:(function() {" + jsCode + "})()");
            }
        });

    }

    public void addJavaScriptInterface(final Object object, final String name) {
        runOrPost(new Runnable() {
            @Override
            public void run() {
                webview.addJavascriptInterface(object, name);
            }
        });
    }

    /**
     * Run the given {@param runnable} directly if the current thread is the thread that created this instance.
     * Otherwise, post the {@param runnable} to the Handler that is attached to the main thread.
     */
    private void runOrPost(Runnable runnable) {
        // Compares against the creating thread, not against the main looper's thread.
        if (Thread.currentThread() == mainThread) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public String getUserAgentString() {
        return webview.getUserAgentString();
    }

    /**
     * Execute the {@link com.google.android.gms.ads.identifier.AdvertisingIdClient#getAdvertisingIdInfo} method
     * on a separate thread, then call the user's callback with the result.
     *
     * @param callback the callback that handles the advertising ID
     */
    public void getAdvertisingId(RequestCallback<String> callback) {

        // The outcome is cached in static fields shared by all instances. After one failure every
        // later call answers null without retrying; after a success the cached id is returned at
        // once.
        if (AdvertisingIdFetcher.isAdvertisingIdFetchFailed()) {
            callback.handleResult(null);
            return;
        } else if (AdvertisingIdFetcher.getAdvertisingID() != null) {
            callback.handleResult(AdvertisingIdFetcher.getAdvertisingID());
            return;
        }

        AdvertisingIdFetcher fetcher;
        try {
            fetcher = new AdvertisingIdFetcher(webview.getAsView().getContext(), callback);
        } catch (InternalValsaFenDestroyedException e) {
            // If the player is destroyed, the callback is never invoked.
            return;
        }
        fetcher.execute();
    }

    /**
     * The lookup runs in doInBackground, off the main thread, because getAdvertisingIdInfo must
     * not run on it. The result is delivered in onPostExecute on the main thread.
     */
    private static class AdvertisingIdFetcher extends AsyncTask<Void, Void, String> {
        private static String advertisingID;
        private static boolean advertisingIdFetchFailed;

        private Context context;
        private RequestCallback callback;

        public AdvertisingIdFetcher(Context context, RequestCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        public static String getAdvertisingID() {
            return advertisingID;
        }

        private static boolean isAdvertisingIdFetchFailed() {
            return advertisingIdFetchFailed;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                advertisingID = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                return advertisingID;
            } catch (Exception | NoClassDefFoundError exception) {
                Log.d("", "Error retrieving advertising id");
                advertisingIdFetchFailed = true;
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            callback.handleResult(result);
        }
    }
}
