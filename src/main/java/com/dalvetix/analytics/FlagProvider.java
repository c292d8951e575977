/*
 * Declares a source of boolean flags, looked up by key with a fallback default.
 */
package com.dalvetix.analytics;

public interface FlagProvider {
    boolean getBoolean(String key, boolean def, String analyticsEvent);
}
