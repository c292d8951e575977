package com.dalvetix.music.video;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import app.network.NetworkTestSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Robolectric's application in tests and in the start (by its rule, "Test" + the manifest's
 * application class). It does Android's part before WynkApplication starts: every host points at
 * the stand-in server, so no test reaches a named host; the device has free storage (Robolectric
 * reports none unless told); the manifest's content providers are created, as Android creates them
 * before the application (Robolectric does not).
 */
public class TestWynkApplication extends WynkApplication {
    @Override
    public void onCreate() {
        NetworkTestSupport.server();
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000);
        try {
            for (ProviderInfo provider : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
