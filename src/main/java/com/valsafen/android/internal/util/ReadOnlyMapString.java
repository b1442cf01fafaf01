/*
 * ReadOnlyMap over a String-to-String map, backed by a new empty HashMap by default or by the
 * given map as it is.
 */
package com.valsafen.android.internal.util;

import java.util.HashMap;
import java.util.Map;

public class ReadOnlyMapString extends ReadOnlyMap<Map<String, String>> {
    public ReadOnlyMapString() {
        super(new HashMap<String, String>());
    }

    public ReadOnlyMapString(Map<String, String> data) {
        super(data);
    }
}
