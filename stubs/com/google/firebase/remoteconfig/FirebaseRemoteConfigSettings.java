// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (firebase-config 19.x API).
package com.google.firebase.remoteconfig;

/**
 * The flag is stored but nothing reads it, unlike the SDK, where developer mode lifts fetch
 * throttling.
 */
public class FirebaseRemoteConfigSettings {
    private final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        developerModeEnabled = builder.developerModeEnabled;
    }

    public static class Builder {
        private boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
