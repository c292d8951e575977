/*
 * Builds two debug dialogs: one edits any stored preference by key, the other switches the server
 * environment. The edit dialog copies the keys and values of three preference stores into a shared
 * map. That map backs key suggestions and value lookups for the listeners. Flags reset for each
 * dialog and set by the listeners make sure a save only happens after the user types. Choosing a
 * different environment opens a confirmation whose listener calls clearAppData and then exits the
 * process.
 */
package com.dalvetix.music.video.di.settings.mapping

import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText

import app.core.WynkCore as CoreDataManager
import app.prefs.PreferenceStore
import app.task.internal.DataPreferencesManager

import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.ServerEnvironment
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.util.showLongToast
import com.dalvetix.music.video.view.DialogBuilder
import com.jalvolia.wynkplayer.cookiestore.CookieStoreProvider

object DebugSettingsDialogs {

    /**
     * Set only in showEditPreferenceDialog. Reading keys or calling lookupPreference before that
     * call throws, because the lateinit property is still uninitialized.
     */
    private lateinit var keyValueMap: Map<String, Any?>

    /**
     * Set to true by PreferenceTextWatcher and cleared when a key suggestion fills the value
     * field. PreferenceSaveListener writes only when it is true.
     */
    internal var textEdited = false

    /**
     * Checked by KeySuggestionClickListener before it adds textWatcher to the value field.
     */
    internal var watcherAttached = false

    /**
     * One watcher instance is shared by every edit dialog.
     */
    internal val textWatcher = PreferenceTextWatcher()

    /**
     * Deletes both databases named by the core singleton, clears all three preference stores, then
     * removes the cache directory and every stored cookie.
     */
    internal fun clearAppData(context: Context) {
        context.deleteDatabase(CoreDataManager.getInstance().getCoreDBName())
        context.deleteDatabase(CoreDataManager.getInstance().getWynkDbName())
        DataPreferencesManager.getInstance().clearAll()
        CorePrefManager.getInstance().clearAll()
        AppPrefManager.getInstance().clearAll()
        context.cacheDir.deleteRecursively()
        CookieStoreProvider.getInstance().getCookieStore().removeAll()
    }

    fun showEditPreferenceDialog(context: Context) {
        // When the same key is in several stores, the later map wins in "+". So a
        // DataPreferencesManager value overrides CorePrefManager, which overrides AppPrefManager.
        // A null result from getKeyValues counts as an empty map.
        keyValueMap = (AppPrefManager.getInstance().getKeyValues() ?: emptyMap<String, Any?>()) +
                (CorePrefManager.getInstance().getKeyValues() ?: emptyMap()) +
                (DataPreferencesManager.getInstance().getKeyValues() ?: emptyMap())

        // Resetting both flags stops a new dialog from inheriting an edit made in the previous
        // one.
        textEdited = false
        watcherAttached = false
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.layout_edit_preference_dialog, null, false)
        val keys = this.keys
        val adapter = ArrayAdapter(context, R.layout.autocomplete_list_item,
                keys.toTypedArray())
        val autoCompleteTextView = view.findViewById(R.id.et_sp_key) as AutoCompleteTextView
        val valueField = view.findViewById(R.id.et_sp_value) as EditText
        autoCompleteTextView.setAdapter(adapter)
        autoCompleteTextView.setOnItemClickListener(KeySuggestionClickListener(valueField))

        // The cast throws ClassCastException when the context is not a BaseActivity.
        DialogBuilder(context as BaseActivity)
                .setTitle(context.getString(R.string.edit_preference))
                .setContentView(view)
                .removeCleanDialogTitle()
                .setPositiveButton(R.string.ok, PreferenceSaveListener(autoCompleteTextView,
                        valueField, context))
                .setNegativeButton(R.string.cancel, null)
                .setTag("edit_preferences_dialog")
                .show()
    }

    fun showEnvironmentDialog(context: Context) {
        val environmentValues = ServerEnvironment.environmentIds
        // Stays 0 when the current environment is not among the ids.
        var selectedIndex = 0

        // return@run leaves forEachIndexed at the first match. For example, with ids [a, b, c] and
        // current environment b, selectedIndex becomes 1.
        run {
            environmentValues.forEachIndexed { index, i ->
                if (i == ServerEnvironment.getEnvironment()) {
                    selectedIndex = index
                    return@run
                }
            }
        }

        val environmentNames = ServerEnvironment.getEnvironmentNames(context)
        DialogBuilder(context as BaseActivity)
                .setTitle(context.getString(R.string.environment))
                .setSingleChoiceItems(environmentNames, EnvironmentChoiceListener(
                        selectedIndex, environmentValues, context))
                .setItemChecked(selectedIndex, true)
                .setTag("debug_environment_dialog")
                .show()
    }

    /**
     * restartCode is the environment id picked in the list. A null context makes the cast throw.
     */
    internal fun showResetEnvironmentDialog(restartCode: Int, context: Context?) {
        DialogBuilder(context as BaseActivity)
                .setTitle(context.getString(R.string.change_environment))
                .setMessage(context.getString(R.string.warning_change_environment))
                .removeCleanDialogTitle()
                .setTag("reset_environment_dialog")
                .setPositiveButton(R.string.ok, ResetEnvironmentListener(context, restartCode))
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    private val keys: Set<String>
        get() = keyValueMap.keys

    /**
     * Returns null for a key that is in none of the three snapshots.
     */
    internal fun lookupPreference(key: String): Any? {
        return keyValueMap[key]
    }

    internal fun applyPreference(context: Context, key: String, value: String): Boolean {
        // Stores are checked in the order App, Core, Data, and the first one that contains the key
        // receives the write.
        val preferenceStore: PreferenceStore = when {
            AppPrefManager.getInstance().contains(key) -> {
                AppPrefManager.getInstance()
            }
            CorePrefManager.getInstance().contains(key) -> {
                CorePrefManager.getInstance()
            }
            DataPreferencesManager.getInstance().contains(key) -> {
                DataPreferencesManager.getInstance()
            }
            else -> {
                // A key in no store shows its own toast and returns false, so the caller shows no
                // success toast.
                context.showLongToast(
                        context.resources.getText(R.string.key_not_found).toString() + " " + context.resources.getText(R.string.preference_update_failiure))
                return false
            }
        }

        // The type comes from the chosen store's current value and the text is parsed to match it,
        // e.g. "42" for an Int. Values of other types are skipped but still return true.
        val preferenceValue = when (preferenceStore) {
            AppPrefManager.getInstance() -> AppPrefManager.getInstance().getKeyValues()
            CorePrefManager.getInstance() -> CorePrefManager.getInstance().getKeyValues()
            else -> DataPreferencesManager.getInstance().getKeyValues()
        }?.get(key)

        when (preferenceValue) {

            is Int -> {
                // toInt, toLong and toFloat throw NumberFormatException on unparsable text;
                // PreferenceSaveListener catches it. toBoolean gives true only for "true" in any
                // case, so any other text stores false.
                preferenceStore.putInt(key, value.toInt())
            }
            is Long -> {
                preferenceStore.putLong(key, value.toLong())
            }

            is Float -> {
                preferenceStore.putFloat(key, value.toFloat())
            }

            is Boolean -> {
                preferenceStore.putBoolean(key, value.toBoolean())
            }

            is String -> {
                preferenceStore.putString(key, value)
            }
        }
        return true
    }

}
