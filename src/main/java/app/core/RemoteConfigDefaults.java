/*
 * Exposes one int identifier that is set in a static initializer rather than inline.
 */
package app.core;

public final class RemoteConfigDefaults {
    public static final int remote_config_defaults;

    static {
        remote_config_defaults = 2132017154;
    }
}
