package com.dalvetix.core.deviceUtils;

import android.util.Base64;

/**
 * Turns an encoded constant into the value the code mixes in: the Base64 bytes as lower-case hex.
 * The plain text the constant may stand for is not recovered.
 */
final class ValueDecoder {
    private ValueDecoder() {
    }

    static String decode(String encoded) {
        StringBuilder hex = new StringBuilder();
        for (byte b : Base64.decode(encoded, Base64.DEFAULT)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
