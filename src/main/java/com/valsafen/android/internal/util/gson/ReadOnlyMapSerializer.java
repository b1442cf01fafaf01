/*
 * Converts ReadOnlyMap subclasses to and from JSON by working only on their inner map.
 * Serialization hands getData() to a fresh Gson and yields null when there is no source or no
 * data. Deserialization parses the JSON into a HashMap and then builds the requested class
 * reflectively through a constructor that takes a Map, so every ReadOnlyMap type handled here must
 * declare one.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsafen.android.internal.util.ReadOnlyMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ReadOnlyMapSerializer implements JsonSerializer<ReadOnlyMap>, JsonDeserializer<ReadOnlyMap>  {
    @Override
    public JsonElement serialize(ReadOnlyMap src, Type typeOfSrc, JsonSerializationContext context) {
        if (src != null && src.getData() != null) {
            return new Gson().toJsonTree(src.getData());
        } else {
            return null;
        }
    }

    @Override
    public ReadOnlyMap deserialize(JsonElement json, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        HashMap<String, String> data = new Gson().fromJson(json, HashMap.class);
        // The cast requires the target type to be a plain Class; a parameterized Type would throw
        // ClassCastException here.
        Class<?> clazz = (Class<?>) type;
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor(Map.class);
            // setAccessible lets a non-public Map constructor be used as well.
            constructor.setAccessible(true);
            return (ReadOnlyMap)constructor.newInstance(data);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and yields null rather than a JsonParseException, so
        // the caller receives a null value.
        return null;
    }
}
