package com.dalvetix.music.video;

import app.network.NetworkTestSupport;

/**
 * Robolectric's application in tests (by its rule, "Test" + the manifest's application class): points
 * every host at the stand-in server before WynkApplication starts, so no test reaches a named host.
 */
public class TestWynkApplication extends WynkApplication {
    @Override
    public void onCreate() {
        NetworkTestSupport.server();
        super.onCreate();
    }
}
