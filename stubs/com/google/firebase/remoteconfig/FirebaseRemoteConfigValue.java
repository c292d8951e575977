// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (firebase-config 19.x API): one
// served value and where it came from.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigValue {
    static final int VALUE_SOURCE_STATIC = 0;
    static final int VALUE_SOURCE_DEFAULT = 1;
    static final int VALUE_SOURCE_REMOTE = 2;

    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    public long asLong() {
        if (source == VALUE_SOURCE_STATIC) return FirebaseRemoteConfig.DEFAULT_VALUE_FOR_LONG;
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
        }
    }

}
