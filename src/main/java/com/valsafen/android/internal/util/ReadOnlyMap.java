/*
 * Wraps a map for reading, through getData's unmodifiable view and an unchecked typed get, and
 * leaves writes to subclasses through put.
 */
package com.valsafen.android.internal.util;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public abstract class ReadOnlyMap<E extends Map> {
    private final E data;

    protected ReadOnlyMap(E data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        // Null data gives null; otherwise the view reflects later puts to the wrapped map.
        return data == null ? null : Collections.
                unmodifiableMap(data);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) throws ClassCastException, NullPointerException {
        // The cast is unchecked, so a type mismatch surfaces as ClassCastException where the
        // caller assigns the result.
        return (T) data.get(key);
    }

    protected void put(String key, Object obj) {
        data.put(key, obj);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a ReadOnlyHashMap never equals a ReadOnlyMapString,
        // even when both hold the same entries.
        if (o == null || getClass() != o.getClass()) return false;
        ReadOnlyMap<?> that = (ReadOnlyMap<?>) o;
        return Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(data);
    }
}
