/*
 * ReadOnlyMap over a String-to-Object map, backed by a new empty HashMap by default or by the
 * given map as it is.
 */
package com.valsafen.android.internal.util;

import java.util.HashMap;
import java.util.Map;

public class ReadOnlyHashMap extends ReadOnlyMap<Map<String, Object>> {
    public ReadOnlyHashMap() {
        super(new HashMap<String, Object>());
    }

    public ReadOnlyHashMap(Map<String, Object> data) {
        super(data);
    }
}
