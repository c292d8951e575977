/*
 * Extension functions that validate the key with checkKey before every read or write. Each put
 * opens its own editor and applies it asynchronously, so successive puts are separate edits rather
 * than one batch.
 */
package app.prefs

import android.content.SharedPreferences
import android.text.TextUtils

fun SharedPreferences.putLongChecked(key: String, value: Long) {
    checkKey(key)
    edit().putLong(key, value).apply()
}

fun SharedPreferences.putStringChecked(key: String, value: String) {
    checkKey(key)
    edit().putString(key, value).apply()
}

fun SharedPreferences.putFloatChecked(key: String, value: Float) {
    checkKey(key)
    edit().putFloat(key, value).apply()
}

fun SharedPreferences.putBooleanChecked(key: String, value: Boolean) {
    checkKey(key)
    edit().putBoolean(key, value).apply()
}

fun SharedPreferences.getIntChecked(key: String, defValue: Int): Int {
    checkKey(key)
    return getInt(key, defValue)
}

fun SharedPreferences.putIntChecked(key: String, value: Int) {
    checkKey(key)
    edit().putInt(key, value).apply()
}

fun SharedPreferences.getStringChecked(key: String, defValue: String): String {
    checkKey(key)
    // The platform types getString as nullable, so the elvis guarantees a non-null String.
    return getString(key, defValue) ?: defValue
}

fun SharedPreferences.getBooleanChecked(key: String, defValue: Boolean): Boolean {
    checkKey(key)
    return getBoolean(key, defValue)
}

private fun checkKey(key: String) {
    // TextUtils.isEmpty also treats null as empty, so an empty key throws before the preferences
    // are touched.
    if (TextUtils.isEmpty(key)) throw IllegalArgumentException("sharedPreference key null")
}
