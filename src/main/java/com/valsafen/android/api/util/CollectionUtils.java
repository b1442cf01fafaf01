package com.valsafen.android.api.util;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils {

    /**
     * @return The element at the given position in the collection's iteration order.
     * @throws IndexOutOfBoundsException when index is outside 0 to size() - 1.
     */
    public static <T> T getFromCollectionByIndex(Collection<T> collection, int index) {
        return new ArrayList<>(collection).get(index);
    }
}
