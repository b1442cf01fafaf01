package com.valsafen.android.internal.util;

import com.valsafen.android.internal.player.ValsaFenSerializer;

/**
 * Immutable pair of a reference string and a byte length; toJson hands the whole object to
 * ValsaFenSerializer.
 */
public class ArrayBufferRef {

    private final String reference;
    private final int byteLength;

    public ArrayBufferRef(String reference, int byteLength) {
        this.reference = reference;
        this.byteLength = byteLength;
    }

    public String getReference() {
        return this.reference;
    }

    public int getByteLength() {
        return this.byteLength;
    }

    public String toJson() {
        return ValsaFenSerializer.toJson(this);
    }
}
