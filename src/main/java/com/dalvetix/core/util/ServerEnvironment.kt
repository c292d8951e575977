/*
 * Keeps track of which server environment is selected. A stored preference takes priority over a
 * value held in memory, and display names are listed in the same order as the ids.
 */
package com.dalvetix.core.util

import android.content.Context
import com.dalvetix.core.util.CorePrefManager.AppPreferences
import base.core.common.R

internal object ServerEnvironment {
    /** Environment ids as getEnvironment returns them. */
    object Environment {
        const val RELEASE = 1
    }

    /**
     * Starts at 0, which is the first id in environmentIds and lines up with the staging name.
     */
    private var cachedEnvironment = 0
    fun getEnvironment(): Int {
        // A preference value of -1 means no environment is stored, so the value from
        // setEnvironment is used. Any other stored value wins.
        return if (AppPreferences.getInstance().serverEnvironment == -1) cachedEnvironment else AppPreferences.getInstance().serverEnvironment
    }

    val environmentIds: IntArray
        get() = intArrayOf(0, 1)

    fun setEnvironment(environment: Int) {
        // Has no effect while a preference value is stored. For example, if the preference is 1,
        // setEnvironment(0) changes nothing and getEnvironment still returns 1.
        if (AppPreferences.getInstance().serverEnvironment == -1) cachedEnvironment = environment
    }

    /**
     * The names are parallel to environmentIds: index 0 is staging and index 1 is production,
     * which matches Environment.RELEASE.
     */
    fun getEnvironmentNames(context: Context): Array<CharSequence> {
        return arrayOf(
            context.getString(R.string.staging),
            context.getString(R.string.production)
        )
    }
}
