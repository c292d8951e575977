package com.dalvetix.core.deviceUtils;

/**
 * Stands where the code decodes an encoded constant: it hands the constant back as it stands.
 * The hidden value is not decoded.
 */
final class ValueDecoder {
    private ValueDecoder() {
    }

    static String decode(String encoded) {
        return encoded;
    }
}
