package com.valsafen.android.internal.player;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valsafen.android.internal.util.ReadOnlyMap;
import com.valsafen.android.internal.util.gson.ReadOnlyMapSerializer;

/**
 * One shared Gson instance with the custom serializers, so it is created only once
 * instead of on every serializing operation.
 */
public class ValsaFenSerializer {

    /**
     * Registered as a hierarchy adapter, so subclasses of ReadOnlyMap also go through
     * ReadOnlyMapSerializer.
     */
    private static final Gson VALSAFEN_SERIALIZER;
    static {
        VALSAFEN_SERIALIZER =  new GsonBuilder()
                .registerTypeHierarchyAdapter(ReadOnlyMap.class, new ReadOnlyMapSerializer())
                .create();
    }

    public static String toJson(Object obj) {
        return VALSAFEN_SERIALIZER.toJson(obj);
    }

    /**
     * Returns Object, so callers must cast to objClass themselves.
     */
    public static Object fromJson(String string, Class<?> objClass) {
        return VALSAFEN_SERIALIZER.fromJson(string, objClass);
    }

}
