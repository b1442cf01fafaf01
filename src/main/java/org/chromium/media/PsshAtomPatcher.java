package org.chromium.media;

import android.util.Log;

/**
 * Utility class to parse pssh atom and extract the data section.
 */
final class PsshAtomPatcher {
    private static final String TAG = "PsshAtomPatcher";
    public static final int ATOM_TYPE_pssh = 0x70737368;
    public static final int ATOM_FULL_HEADER_SIZE = 12;

    private PsshAtomPatcher() {}

    public static int parseFullAtomVersion(int fullAtomInt) {
        // Arithmetic shift copies the sign bit, so the mask is needed: 0xFF000000 >> 24 is -1, and
        // the mask turns it into 255. The low 24 bits (flags) are dropped.
        return 0x000000FF & (fullAtomInt >> 24);
    }

    // Returns the data section in the |data| if the data is a valid pssh atom, otherwise return
    // null.
    public static byte[] parsePsshAtom(byte[] data) {
        int offset = 0;
        // 4 bytes length
        // 4 bytes type
        // 4 bytes full atom
        // 16 bytes system id
        // 4 bytes data length
        if (data.length < 4 + 4 + 4 + 16 + 4) return null;

        // The whole array must be exactly one atom.
        int length = readInt(data, offset);
        offset += 4;

        int type = readInt(data, offset);
        offset += 4;

        int fullAtom = readInt(data, offset);
        offset += 4;

        int version = parseFullAtomVersion(fullAtom);

        // Atom length includes the atom length itself.
        if (length != data.length || type != ATOM_TYPE_pssh) {
            return null;
        } else if (version > 1) {
            Log.w(TAG,
                    "Pssh atom version " + version
                            + " is not supported, only version 0 and 1 are supported.");
            return null;
        }

        offset += 16;

        // Skip the KID entries if flag is present.
        if (version == 1) {
            // 4 bytes kid count, after the system id
            int kidCount = readInt(data, offset);
            offset += 4;
            // 16 bytes for each kid, followed by 4 bytes data length
            if (kidCount < 0 || (long) kidCount * 16 > data.length - offset - 4) return null;
            offset += kidCount * 16;
        }

        int dataLength = readInt(data, offset);
        // 4 bytes data length
        offset += 4;

        // Exact match, so trailing bytes or a negative length are rejected before allocating.
        if (dataLength != data.length - offset) return null;

        byte[] dataSection = new byte[dataLength];
        System.arraycopy(data, offset, dataSection, 0, dataLength);
        return dataSection;
    }

    // Read the 4 bytes as an integer.
    public static int readInt(byte[] value, int offset) {
        // Big-endian read. Each byte is masked because Java bytes are signed: 00 00 01 FF gives
        // 511. The caller must leave four bytes from offset.
        int result = (value[offset++] & 0xFF) << 24;
        result |= (value[offset++] & 0xFF) << 16;
        result |= (value[offset++] & 0xFF) << 8;
        result |= (value[offset++] & 0xFF);
        return result;
    }
}
