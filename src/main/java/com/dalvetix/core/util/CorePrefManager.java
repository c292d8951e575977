/*
 * Keeps app settings in one named preference file through PreferenceStore, under fixed string
 * keys. Numbers and flags are read with a default (0, -1 or false), and strings read with a
 * default such as "en" or "". Nullable strings are stored as an empty string and read back as
 * null. UserAccount, Config and PlayerModeSwitched are kept as Gson JSON strings through readJson
 * and writeJson. getPreferredLanguage alone reads ConfigManager instead of the file. init must
 * bind the single instance to the file before any read or write.
 */
package com.dalvetix.core.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dalvetix.core.model.Config;
import com.dalvetix.core.model.PlayerModeSwitched;
import com.dalvetix.core.model.UserAccount;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.config.ConfigManager;
import app.prefs.PreferenceStore;

/**
 * The core preference store (one instance for the process); init(context) must run before use.
 */
public class CorePrefManager extends PreferenceStore {

    /**
     * Both getInstance methods return this object, so AppPreferences callers and direct callers
     * share one file.
     */
    private static final CorePrefManager instance = new CorePrefManager();

    private static final String PREFS_NAME = "core_prefs";
    private static final Gson GSON = new Gson();

    /** The same single instance, under the name other code uses. */
    public static final class AppPreferences {
        private AppPreferences() {
        }

        public static CorePrefManager getInstance() {
            return instance;
        }
    }

    public static CorePrefManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Binds the store to the core_prefs file, which every getter and setter below depends on.
        initPrefs(PREFS_NAME, context);
    }

    public void clearAll() {
        clear();
    }

    @Nullable
    public Map<String, ?> getKeyValues() {
        return getAll();
    }

    public String getString(String key) {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    @Nullable
    private <T> T readJson(String key, Class<T> type) {
        String json = getString(key, "");
        // An empty string means no object is stored, so this returns null. Text that is not valid
        // JSON for the type makes Gson throw.
        return json.isEmpty() ? null : GSON.fromJson(json, type);
    }

    private void writeJson(String key, @Nullable Object value) {
        // Null is written as the empty string, which readJson turns back into null.
        putString(key, value == null ? "" : GSON.toJson(value));
    }

    // Languages: the display (app) language code, "en" until one is chosen.
    public String getAppLanguage() {
        return getString("app_language", "en");
    }

    public void setAppLanguage(String code) {
        putString("app_language", code);
    }

    /** The content languages selected in the config, comma-joined as the layout request sends
     * them; null while none is chosen. */
    @Nullable
    public String getPreferredLanguage() {
        List<String> codes = ConfigManager.Companion.get().getSelectedContentLang();
        // Reads the current config, not this file. For example, selected codes hi and en give
        // "hi,en", and none gives null.
        return codes.isEmpty() ? null : android.text.TextUtils.join(",", codes);
    }

    public List<String> getContentLanguages() {
        String joined = getString("content_languages", "");
        // The empty check makes an unset value an empty list rather than a list holding one empty
        // code. "hi,en" gives [hi, en] in a new mutable list.
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    public void setContentLanguages(List<String> codes) {
        // Codes must not contain commas, since getContentLanguages splits on them. An empty list
        // stores "", which reads back as an empty list.
        putString("content_languages", android.text.TextUtils.join(",", codes));
    }

    // Device and account.
    public String getStoredDeviceId() {
        return getString("device_id", "");
    }

    public void setStoredDeviceId(String deviceId) {
        putString("device_id", deviceId);
    }

    public String getDeviceKey() {
        return getString("device_key", "");
    }

    public void setDeviceKey(String deviceKey) {
        putString("device_key", deviceKey);
    }

    public String getAccountUrl() {
        return getString("account_url", "");
    }

    public void setAccountUrl(String accountUrl) {
        putString("account_url", accountUrl);
    }

    @Nullable
    public String getAccessToken() {
        String token = getString("access_token", "");
        // Empty and missing both read as null, so setAccessToken(null) and setAccessToken("")
        // cannot be told apart afterwards.
        return token.isEmpty() ? null : token;
    }

    public void setAccessToken(@Nullable String token) {
        putString("access_token", token == null ? "" : token);
    }

    @Nullable
    public UserAccount getUserAccount() {
        // Null when no account is saved; otherwise a new object parsed from the stored JSON on
        // each call, so changes to it are not stored until saveUserAccount.
        return readJson("user_account", UserAccount.class);
    }

    public void saveUserAccount(UserAccount userAccount) {
        writeJson("user_account", userAccount);
    }

    @Nullable
    public Config getConfig() {
        // Parsed fresh on each call like the account, so edits need saveConfig to last.
        return readJson("config", Config.class);
    }

    public void saveConfig(Config config) {
        writeJson("config", config);
    }

    public String getCircleId() {
        return getString("circle_id", "");
    }

    public String getOperatorId() {
        return getString("operator_id", "");
    }

    // App and server.
    public int getAppVersionCode() {
        // 0 until a version code is saved.
        return getInt("app_version_code", 0);
    }

    public void setAppVersionCode(int code) {
        putInt("app_version_code", code);
    }

    public int getDbVersion() {
        return getInt("db_version", 0);
    }

    public void setDbVersion(int version) {
        putInt("db_version", version);
    }

    /** The stored host table (JSON of hostId to base url), or null when none is stored. */
    @Nullable
    public String getHostConfig() {
        String json = getString("host_config", "");
        // Same empty-as-null rule as the access token. The JSON is stored and returned as text,
        // unparsed.
        return json.isEmpty() ? null : json;
    }

    public void setHostConfig(@Nullable String json) {
        putString("host_config", json == null ? "" : json);
    }

    /** -1 while no environment is saved. */
    public int getServerEnvironment() {
        return getInt("server_environment", -1);
    }

    public void setServerEnvironment(int environment) {
        putInt("server_environment", environment);
    }

    /** The environment chosen in developer options, which the next start reads (ServerEnvironment). */
    public void setRestartCode(int code) {
        // Writes the same server_environment key as setServerEnvironment, so getServerEnvironment
        // returns this value.
        putInt("server_environment", code);
    }

    public String preferenceValue() {
        return getString("preference_value", "");
    }

    public int getLastSeenVersion() {
        return getInt("last_seen_version", 0);
    }

    public void setLastSeenVersion(int versionCode) {
        putInt("last_seen_version", versionCode);
    }

    public boolean getFlag(String key, boolean defaultValue) {
        // Takes any key. A key equal to one used here, such as strict_mode, reads and writes that
        // same value.
        return getBoolean(key, defaultValue);
    }

    /** Writes at once when commitNow, else in the background. */
    public void setFlag(String key, boolean value, boolean commitNow) {
        putBoolean(key, value);
        if (commitNow) commit();
    }

    // Counts.
    public int getDownloadedSongCount() {
        // Pairs with setDownloadedCount; both use the downloaded_count key.
        return getInt("downloaded_count", 0);
    }

    public void setDownloadedCount(int count) {
        putInt("downloaded_count", count);
    }

    public int getLocalSongCount() {
        // Pairs with setLocalMp3Count on the local_mp3_count key.
        return getInt("local_mp3_count", 0);
    }

    public void setLocalMp3Count(int count) {
        putInt("local_mp3_count", count);
    }

    public int getSongPlayCount() {
        return getInt("song_play_count", 0);
    }

    public void setSongPlayCount(int count) {
        putInt("song_play_count", count);
    }

    public int getSongCount() {
        return getInt("song_count", 0);
    }

    public void setSongCount(int count) {
        putInt("song_count", count);
    }

    /**
     * This class only reads switch_click_count, start_count and launch_count; none of its methods
     * writes them.
     */
    public int getSwitchClickCount() {
        return getInt("switch_click_count", 0);
    }

    public int getStartCount() {
        return getInt("start_count", 0);
    }

    public int getLaunchCount() {
        return getInt("launch_count", 0);
    }

    @Nullable
    public PlayerModeSwitched getPlayerModeState() {
        // Null until a state is saved, or after null is saved.
        return readJson("player_mode_state", PlayerModeSwitched.class);
    }

    public void setPlayerModeState(PlayerModeSwitched state) {
        writeJson("player_mode_state", state);
    }

    // One-shot flags.
    public boolean isPlayStoreInstallTracked() {
        // Each flag below reads false until its setter stores true.
        return getBoolean("play_store_install_tracked", false);
    }

    public void setPlayStoreInstallTracked(boolean value) {
        putBoolean("play_store_install_tracked", value);
    }

    public boolean isInstallReported() {
        return getBoolean("install_reported", false);
    }

    public void setInstallReported(boolean value) {
        putBoolean("install_reported", value);
    }

    public boolean isPermissionAskedBefore() {
        return getBoolean("permission_asked_before", false);
    }

    public void setPermissionAskedBefore(boolean value) {
        putBoolean("permission_asked_before", value);
    }

    public boolean isPermissionDeniedLogged() {
        return getBoolean("permission_denied_logged", false);
    }

    public void setPermissionDeniedLogged(boolean value) {
        putBoolean("permission_denied_logged", value);
    }

    public boolean isLeakCanaryEnabled() {
        return getBoolean("leak_canary", false);
    }

    public void setLeakCanary(boolean value) {
        putBoolean("leak_canary", value);
    }

    public boolean isStrictModeEnabled() {
        return getBoolean("strict_mode", false);
    }

    public void setStrictMode(boolean value) {
        putBoolean("strict_mode", value);
    }

    public boolean getUserTypeSent() {
        return getBoolean("user_type_sent", false);
    }

    public void setUserTypeSent(boolean value) {
        putBoolean("user_type_sent", value);
    }

    public boolean getSongAndDaysMilestoneSent() {
        return getBoolean("song_and_days_milestone_sent", false);
    }

    public void setSongAndDaysMilestoneSent(boolean value) {
        putBoolean("song_and_days_milestone_sent", value);
    }

    public boolean getCompUserSent() {
        return getBoolean("comp_user_sent", false);
    }

    public void setCompUserSent(boolean value) {
        putBoolean("comp_user_sent", value);
    }

    public boolean getTargetCompUserSent() {
        return getBoolean("target_comp_user_sent", false);
    }

    public void setTargetCompUserSent(boolean value) {
        putBoolean("target_comp_user_sent", value);
    }

    public boolean getFirstSongPlayedSent() {
        return getBoolean("first_song_played_sent", false);
    }

    public void setFirstSongPlayedSent(boolean value) {
        putBoolean("first_song_played_sent", value);
    }

    public boolean getHedUserSent() {
        return getBoolean("hed_user_sent", false);
    }

    public void setHedUserSent(boolean value) {
        putBoolean("hed_user_sent", value);
    }
}
