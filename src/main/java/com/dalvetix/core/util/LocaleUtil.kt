/*
 * Builds a Resources object whose configuration uses a chosen locale. By default that locale is
 * the app language saved in CorePrefManager. A free function and a static object method do the
 * same work.
 */
package com.dalvetix.core.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Copies the current configuration so that the context's own Resources keep their locale, then
 * asks a configuration context for its resources. The default locale is read from preferences
 * again on every call.
 */
fun createLocalizedResources(
    context: Context,
    desiredLocale: Locale = Locale(CorePrefManager.AppPreferences.getInstance().appLanguage)
): Resources {
    return context.resources.run {
        val configuration = Configuration(configuration)
        configuration.setLocale(desiredLocale)
        val localizedContext = context.createConfigurationContext(configuration)
        localizedContext.resources
    }
}

/** Resources in the saved app language. */
fun getLocalizedResources(context: Context): Resources = createLocalizedResources(context)

/** The same function, for callers that name the file as a class. */
object LocaleUtil {
    // @JvmOverloads gives Java callers one overload that takes only the context and one that also
    // takes the locale.
    @JvmStatic
    @JvmOverloads
    fun createLocalizedResources(
        context: Context,
        desiredLocale: Locale = Locale(CorePrefManager.AppPreferences.getInstance().appLanguage)
    ): Resources = com.dalvetix.core.util.createLocalizedResources(context, desiredLocale)
}
