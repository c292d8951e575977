package com.dalvetix.core.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

fun createLocalizedResources(
    context: Context,
    desiredLocale: Locale = Locale(AppPreferences.get().language)
): Resources {
    return context.resources.run {
        // The configuration is copied so the context's own resources keep their locale.
        val configuration = Configuration(configuration)
        configuration.setLocale(desiredLocale)
        val localizedContext = context.createConfigurationContext(configuration)
        localizedContext.resources
    }
}
