/*
 * Native cache facade that mirrors the JavaScript cache object ValsaFen.cache. The constructor
 * exposes this instance to JavaScript as valsafenNativeCacheMirror and listens for cache state
 * changes, which keep the status field current. createTask sends a creation command with a numeric
 * id to JavaScript and builds the matching native task, which joins the shared task list.
 * Listeners are registered through the player event dispatcher with this cache as the target.
 */
package com.valsafen.android.internal.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.cache.CacheStatus;
import com.valsafen.android.api.cache.CachingParameters;
import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskList;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.CacheEvent;
import com.valsafen.android.api.event.cache.CacheEventTypes;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.event.DefaultPlayerEventDispatcher;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Locale;

public class CacheImpl implements Cache, InternalEventDispatcher<CacheEvent> {

    private final static String VALSAFEN_CACHE_JS = "ValsaFen.cache";
    private final JavaScript javaScript;
    private final DefaultPlayerEventDispatcher playerEventDispatcher;

    private final CachingTaskListImpl tasks;
    private CacheStatus status = CacheStatus.UNINITIALISED;
    /**
     * Static, so ids are unique across all CacheImpl instances in the process; the first task gets
     * 1.
     */
    private static int taskIdCounter = 1;

    public CacheImpl(Context context, JavaScript javaScript, DefaultPlayerEventDispatcher playerEventDispatcher) {
        this.javaScript = javaScript;
        this.playerEventDispatcher = playerEventDispatcher;
        this.tasks = new CachingTaskListImpl(context, playerEventDispatcher, VALSAFEN_CACHE_JS, javaScript);
        javaScript.addJavaScriptInterface(this, "valsafenNativeCacheMirror");
        addEventProcessors();
    }

    @NonNull
    private static String serializeCachingParams(@NonNull CachingParameters cachingParams) {
        // A null expiration date or bandwidth is left out entirely rather than written as null.
        String expirationDate = cachingParams.getExpirationDate() == null
                ? ""
                : ", expirationDate:" + DateUtil.stringifyDate(cachingParams.getExpirationDate());
        String bandwidth = cachingParams.getBandwidth() == null
                ? ""
                : ", bandwidth:" + Long.toString(cachingParams.getBandwidth());
        // amount is always single-quoted: for amount "50%", bandwidth 1000 and no expiration date
        // the result is {amount:'50%', bandwidth:1000}.
        return "{amount:'" + cachingParams.getAmount() + "'" + expirationDate + bandwidth + "}";
    }

    private void addEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, CacheEventTypes.CACHE_STATE_CHANGE, new EventProcessor() {
            @Override
            public void handle(Event event, ExceptionPrintingJSONObject liteData) {
                // The state payload is nested under the liteData key.
                ExceptionPrintingJSONObject data = new ExceptionPrintingJSONObject(liteData.getJSONObject("liteData"));
                // Upper-casing with Locale.US maps the JavaScript status string onto the enum name
                // whatever the device locale, so "uninitialised" becomes UNINITIALISED; a name
                // with no match makes valueOf throw IllegalArgumentException.
                status = CacheStatus.valueOf(data.getString("status").toUpperCase(Locale.US));
            }
        });
    }

    @Override
    public <T extends CacheEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        this.playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends CacheEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        this.playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @NonNull
    @Override
    public CacheStatus getStatus() {
        return status;
    }

    @NonNull
    @Override
    public CachingTaskList getTasks() {
        return tasks;
    }

    @Override
    public CachingTask createTask(@NonNull SourceDescription source, @NonNull CachingParameters params) {
        // A null params argument falls back to default parameters from a plain builder, and the
        // native task keeps those defaults.
        CachingParameters internalCachingParams = params != null ? params : new CachingParameters.Builder().build();
        // Post-increment: this task takes the current counter value and the next task gets one
        // more.
        int taskId = taskIdCounter++;
        String command = "valsafenCacheUtils.createCachingTask(" + ValsaFenSerializer.toJson(source) + ","
                + serializeCachingParams(internalCachingParams) + "," + taskId + ")";
        // The JavaScript task is created before the native task exists; the same id, passed as a
        // string to the native task, links them.
        javaScript.execute(command);
        CachingTaskImpl cachingTaskImpl = new CachingTaskImpl(
                this.playerEventDispatcher,
                this.javaScript,
                source,
                internalCachingParams,
                this.tasks,
                String.valueOf(taskId)
        );
        this.tasks.add(cachingTaskImpl);
        return cachingTaskImpl;
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public String getJsRef() {
        return VALSAFEN_CACHE_JS;
    }

}
