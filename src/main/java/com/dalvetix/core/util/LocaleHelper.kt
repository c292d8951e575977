/*
 * Wraps a Context so its resources use the language saved in app preferences. It does this by
 * setting the JVM default locale, putting the locale and layout direction on a configuration, and
 * building a new Context from it.
 */
package com.dalvetix.core.util

import android.content.Context
import com.dalvetix.core.util.CorePrefManager.AppPreferences
import java.util.Locale

object LocaleHelper {

    fun localize(context: Context): Context {
        return applyLocale(context, savedLanguage)
    }

    private fun applyLocale(context: Context, language: String): Context {
        return createLocalizedContext(context, language)
    }

    private fun createLocalizedContext(context: Context, language: String): Context {
        return Locale(language).let { locale ->
            Locale.setDefault(locale)
            return@let context.resources.configuration.let {
                it.setLocale(locale)
                // Setting the layout direction from the locale makes right-to-left languages lay
                // out mirrored.
                it.setLayoutDirection(locale)
                // Callers must use the returned Context, because the localized resources belong to
                // it.
                return@let context.createConfigurationContext(it)
            }
        }
    }

    private val savedLanguage: String
        get() {
            return AppPreferences.getInstance().appLanguage
        }
}
