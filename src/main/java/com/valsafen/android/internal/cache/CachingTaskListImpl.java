/*
 * Holds the Android-side list of caching tasks, keyed by id in insertion order. ADD_TASK and
 * REMOVE_TASK event processors keep this list in step with the JavaScript list. remove asks
 * JavaScript to remove the task, drops it from the map at once and parks it in a staging list.
 * getMatchingTask can still resolve events for that task until REMOVE_TASK clears it.
 */
package com.valsafen.android.internal.cache;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.cache.CachingTaskList;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.cache.tasklist.AddTaskEvent;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEventTypes;
import com.valsafen.android.api.event.cache.tasklist.RemoveTaskEvent;
import com.valsafen.android.api.util.CollectionUtils;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CachingTaskListImpl implements CachingTaskList, InternalEventDispatcher<CachingTaskListEvent> {
    @NonNull
    private final Map<String, CachingTaskImpl> tasks = new LinkedHashMap<>();
    /**
     * Holds tasks already dropped from the map whose JavaScript removal has not yet been confirmed
     * by a REMOVE_TASK event.
     */
    private final List<CachingTaskImpl> tasksStagedForRemove = new ArrayList<>();
    final Context appContext;
    @NonNull
    private final PlayerEventDispatcher playerEventDispatcher;
    @NonNull
    private final String jsRef;
    private final JavaScript javaScript;

    public CachingTaskListImpl(Context applicationContext, @NonNull PlayerEventDispatcher dispatcher, @NonNull String parentRef, @NonNull JavaScript javaScript) {
        this.appContext = applicationContext;
        this.playerEventDispatcher = dispatcher;
        this.jsRef = parentRef + ".tasks";
        this.javaScript = javaScript;
        addEventProcessors();
    }

    private void addEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, CachingTaskListEventTypes.ADD_TASK, new EventProcessor<AddTaskEvent>() {
            @Override
            public void handle(AddTaskEvent event, ExceptionPrintingJSONObject eventData) {
                CachingTaskImpl task = (CachingTaskImpl) event.getTask();
                // A task is added only when neither the map nor the staging list holds it. An
                // existing entry is therefore never replaced, and a task pending removal is not
                // re-added.
                if (getMatchingTask(task) == null) {
                    tasks.put(task.getId(), task);
                }
            }
        });
        playerEventDispatcher.addEventProcessor(this, CachingTaskListEventTypes.REMOVE_TASK, new EventProcessor<RemoveTaskEvent>() {
            @Override
            public void handle(RemoveTaskEvent event, ExceptionPrintingJSONObject eventData) {
                final CachingTaskImpl task = (CachingTaskImpl) event.getTask();
                if (getMatchingTask(task) != null) {
                    // Clears the task from both the map and the staging list; indexOf-style
                    // removal from the list matches by id through CachingTaskImpl.equals.
                    tasks.remove(task.getId());
                    tasksStagedForRemove.remove(task);
                }
            }
        });
    }

    @Override
    public <T extends CachingTaskListEvent> void addEventListener(
            @NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends CachingTaskListEvent> void removeEventListener(
            @NonNull EventType<T> eventType, @NonNull EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public int length() {
        return tasks.size();
    }

    @Override
    public CachingTask getItem(int index) {
        // The index follows insertion order of the map's values.
        return CollectionUtils.getFromCollectionByIndex(tasks.values(), index);
    }

    @NonNull
    @Override
    public String getJsRef() {
        return jsRef;
    }

    @NonNull
    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @NonNull
    @Override
    public Iterator<CachingTask> iterator() {
        // Iterates over a copy, so adds and removes during iteration leave the iterator
        // unaffected.
        return new ArrayList<CachingTask>(tasks.values()).iterator();
    }

    public boolean contains(CachingTaskImpl task) {
        // Compares by reference, not equals: a different instance with the same id yields false.
        return tasks.get(task.getId()) == task;
    }

    public void add(CachingTaskImpl task) {
        tasks.put(task.getId(), task);
    }

    public void remove(CachingTaskImpl cachingTask) {
        // The JavaScript removal is requested first. The task then leaves the map and is staged,
        // so events arriving before confirmation still find this instance.
        javaScript.execute(cachingTask.getJsRef() + ".remove()");
        tasks.remove(cachingTask.getId());
        tasksStagedForRemove.add(cachingTask);
    }

    /**
     * Because of the asynchronous nature of WebView -> AndroidSDK communication, JavaScript
     * caching tasks (DTO) are only removed after they have been removed from the CachingTaskList
     * on the Android side.
     * @param cachingTask The task to look up
     * @return The proper caching task representing the params
     */
    public CachingTaskImpl getMatchingTask(CachingTaskImpl cachingTask) {
        // Looks in the live map first and falls back to the staging list, where indexOf matches by
        // id. It returns null when neither holds the task.
        final CachingTaskImpl matchingTask = tasks.get(cachingTask.getId());
        if (matchingTask == null) {
            synchronized (tasksStagedForRemove) {
                final int idx = tasksStagedForRemove.indexOf(cachingTask);
                return idx >= 0 ? tasksStagedForRemove.get(idx) : null;
            }
        }
        return matchingTask;
    }

    @Override
    public CachingTask getTaskById(String cachingTaskId) {
        // Consults only the live map, so a task staged for removal is not found here.
        return tasks.get(cachingTaskId);
    }
}
