package com.valsafen.android.internal.source;

import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SourceDescriptionFactory {

    /**
     * Builds a description from the script's JSON. Only the "src" of each entry of "sources" is
     * read; ads and analytics are not carried over.
     */
    public static SourceDescription createSourceDescription(JSONObject json) {
        ExceptionPrintingJSONArray sourcesJson = new ExceptionPrintingJSONArray(new ExceptionPrintingJSONObject(json).getJSONArray("sources"));
        List<TypedSource> sources = new ArrayList<>();
        for (int i = 0; i < sourcesJson.length(); i++) {
            sources.add(new TypedSource(new ExceptionPrintingJSONObject(sourcesJson.getJSONObject(i)).getString("src")));
        }
        return new SourceDescription(sources);
    }
}
