/*
 * Builds native caching tasks from JSON task data. Gson maps the whole JSON onto the lite task
 * data. A full task also parses the source and parameters sub-objects and is wired to the
 * JavaScript bridge, the event dispatcher and the task list, while a dummy task holds only the
 * lite data.
 */
package com.valsafen.android.internal.cache;

import com.google.gson.Gson;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.source.SourceDescriptionFactory;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

public class CachingTaskFactory {

    public static CachingTaskImpl createCachingTask(
            JavaScript javaScript, JSONObject jsonData, PlayerEventDispatcher dispatcher, CachingTaskListImpl tasksList
    ) {
        // The lite data is parsed first and passed on, so the same JSON is read by Gson as a whole
        // and then again for its source and parameters.
        LiteCachingTask liteCachingTaskData = createLiteCachingTask(jsonData);

        return createCachingTask(javaScript, jsonData, dispatcher, tasksList, liteCachingTaskData);
    }

    private static CachingTaskImpl createCachingTask(
            JavaScript javaScript, JSONObject jsonData, PlayerEventDispatcher dispatcher, CachingTaskListImpl tasksList,
            LiteCachingTask liteCachingTaskData
    ) {
        ExceptionPrintingJSONObject jsonDataWrapper = new ExceptionPrintingJSONObject(jsonData);
        return new CachingTaskImpl(
                dispatcher,
                javaScript,
                SourceDescriptionFactory.createSourceDescription(jsonDataWrapper.getJSONObject("source")),
                CachingParametersFactory.createCachingParameters(jsonDataWrapper.getJSONObject("parameters")),
                tasksList,
                liteCachingTaskData
        );
    }

    public static CachingTaskImpl createDummyCachingTask(JSONObject jsonData) {
        return new CachingTaskImpl(createLiteCachingTask(jsonData));
    }

    public static LiteCachingTask createLiteCachingTask(JSONObject jsonData) {
        // Gson matches JSON keys to LiteCachingTask field names; the org.json object is turned
        // back into text for Gson to parse.
        return new Gson().fromJson(jsonData.toString(), LiteCachingTask.class);
    }
}
