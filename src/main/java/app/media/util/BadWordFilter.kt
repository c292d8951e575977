/*
 * Replaces text that is null, empty or equal, ignoring case, to any entry of a bad-word list with
 * a caller-given replacement. The context variant loads the list from resources and also swaps in
 * the replacement when the filtered result is made of digits only.
 */
package app.media.util

import android.content.Context
import android.text.TextUtils
import app.download.ArrayIds
import timber.log.Timber

object BadWordFilter {
    fun filter(
            original: String?,
            badWords: Array<String>,
            @Suppress("SameParameterValue") replacement: String?,
    ): String? {
        if (original === null || original.isEmpty()) {
            return replacement
        }
        for (word in badWords) {
            // Only whole-string matches count: with the list ["bad"], "BAD" returns the
            // replacement, while "bad song" comes back unchanged.
            if (word.equals(original, ignoreCase = true)) {
                Timber.d("bad-Word found: $word, Returning value: $replacement")
                return replacement
            }
        }
        return original
    }

    fun filterForContext(original: String?, replacement: String?, context: Context): String? {
        val wordsToFilter = context.resources.getStringArray(ArrayIds.bad_words)
        val filtered = filter(original, wordsToFilter, replacement)
        // An all-digit result such as an album named "2019" is also replaced.
        return if (TextUtils.isDigitsOnly(filtered)) {
            replacement
        } else {
            filtered
        }
    }
}
