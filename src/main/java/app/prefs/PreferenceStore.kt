/*
 * Wraps one private SharedPreferences file opened by initPrefs, which must run before use. Most
 * accessors go through getPrefs, which throws until then. getAll and contains instead return null
 * or false. Writes go through the checked extensions, which reject empty keys and apply each edit
 * asynchronously.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

abstract class PreferenceStore {
    private var prefs: SharedPreferences? = null
    private var prefsName: String? = null

    fun initPrefs(name: String, context: Context) {
        prefsName = name
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String) {
        getPrefs().putStringChecked(key, value)
    }

    fun getAll(): Map<String, *>? {
        return prefs?.getAll()
    }

    fun getPrefs(): SharedPreferences {
        // Before initPrefs, prefsName is also null, so the message reads "null not initialized".
        return prefs ?: throw IllegalStateException("$prefsName not initialized")
    }

    fun putBoolean(key: String, value: Boolean) {
        getPrefs().putBooleanChecked(key, value)
    }

    fun putInt(key: String, value: Int) {
        getPrefs().putIntChecked(key, value)
    }

    @SuppressLint("ApplySharedPref")
    fun commit() {
        // Opens a new editor and commits it synchronously. It carries no edits of its own, since
        // each put applies its own editor.
        getPrefs().edit().commit()
    }

    /**
     * Missing keys yield the defaults: an empty string here, 0 for getInt and false for
     * getBoolean.
     */
    fun getString(key: String, defaultValue: String = ""): String {
        return getPrefs().getStringChecked(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        return getPrefs().getIntChecked(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getPrefs().getBooleanChecked(key, defaultValue)
    }

    fun putLong(key: String, value: Long) {
        getPrefs().putLongChecked(key, value)
    }

    fun putFloat(key: String, value: Float) {
        getPrefs().putFloatChecked(key, value)
    }

    fun contains(key: String): Boolean {
        return prefs?.contains(key) ?: false
    }

    fun clear() {
        // Unlike the put methods, clearing commits synchronously and returns once the file is
        // written.
        getPrefs().edit().clear().commit()
    }
}
