/*
 * Process-wide preference store for the data layer that records whether the on-device scan, the
 * adding of on-device songs, meta mapping and meta cleanup are done; init(context) must run before
 * any read or write.
 */
package app.task.internal;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Map;

import app.prefs.PreferenceStore;

/**
 * The data layer's preference store (one instance for the process): on-device scan and meta
 * mapping progress. init(context) must run before use.
 */
public class DataPreferencesManager extends PreferenceStore {

    /**
     * Created eagerly at class load, so getInstance never returns null, but storage works only
     * after init.
     */
    private static final DataPreferencesManager instance = new DataPreferencesManager();

    public static DataPreferencesManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Every value is kept under the name "data_prefs".
        initPrefs("data_prefs", context);
    }

    public void clearAll() {
        clear();
    }

    @Nullable
    public Map<String, ?> getKeyValues() {
        return getAll();
    }

    public void setOnDeviceScanCompleted(boolean completed) {
        putBoolean("on_device_scan_completed", completed);
    }

    public void setOnDeviceSongsAdded(boolean added) {
        putBoolean("on_device_songs_added", added);
    }

    public void setMetaMappingCompleted(boolean completed) {
        putBoolean("meta_mapping_completed", completed);
    }

    public void setMetaCleanupCompleted(boolean completed) {
        putBoolean("meta_cleanup_completed", completed);
    }
}
