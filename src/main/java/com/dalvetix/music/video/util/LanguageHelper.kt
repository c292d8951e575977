/*
 * Turns language codes into display names for the UI and for analytics attributes.
 * getLanguageNames maps a list of codes through ContentLanguageMapper in a chosen locale, which
 * defaults to the app language preference, and joins the result. getLanguageNameForCode looks up
 * one code in two parallel string-array resources.
 */
package com.dalvetix.music.video.util

import android.content.Context
import app.core.WynkCore as AppCore
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.StringChecks
import com.dalvetix.music.video.R
import java.util.Locale

object LanguageHelper {

    fun getCurrentLanguageName(context: Context): String? {
        return getLanguageNames(context, AppCore.getInstance().getSelectedContentLang()).let {
            // A null or empty result becomes "", so callers get "" when nothing can be named.
            if (StringChecks.isNonEmpty(it)) it else ""
        }
    }

    fun getLanguageNames(context: Context, languageCodes: List<String>, locale: Locale = Locale(CorePrefManager.AppPreferences.getInstance().appLanguage)): String? {
        if (languageCodes.isNotEmpty()) {
            val languages = languageCodes.toTypedArray()
            val languageNames = ContentLanguageMapper.getLocalizedLanguageNames(context, languages, locale)
            return languageNames?.toList()?.joinWithCommaSpace
        }

        return ""
    }


    /**
     * Function to return the language name
     * returns empty string if data is not found.
     */
    fun getLanguageNameForCode(langCode: String, context: Context): String {
        var langName = ""
        val languages = context.resources.getStringArray(R.array.app_lang)
        val languageCodes = context.resources.getStringArray(R.array.app_lang_codes)
        // app_lang_codes and app_lang are read as parallel arrays: the name at the code's index is
        // returned, and an unknown code (index -1) yields "".
        val index = languageCodes.indexOf(langCode)
        if (index != -1) {
            langName = languages[index]
        }
        return langName
    }
}
