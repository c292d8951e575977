/*
 * Looks up display names for language codes, using two parallel string-array resources loaded for
 * the requested locale. getLocalizedLanguageNames loads both arrays and passes them to
 * mapCodesToNames. That method pairs the arrays by index into a lookup table, then resolves each
 * requested code in order.
 */
package com.dalvetix.music.video.util

import android.content.Context
import com.dalvetix.core.util.LocaleUtil
import com.dalvetix.music.video.R
import app.log.Logger
import java.util.HashMap
import java.util.Locale

object ContentLanguageMapper {
    fun getLocalizedLanguageNames(context: Context, langCodes: Array<String>, locale: Locale): Array<String?>? {

        val localizedResource = LocaleUtil.createLocalizedResources(context, locale)

        val contentLanguages = localizedResource.getStringArray(R.array.content_lang)
        val contentLanguageIds = localizedResource.getStringArray(R.array.content_lang_codes)

        return mapCodesToNames(contentLanguages, contentLanguageIds, langCodes)
    }

    /**
     * Returns null when the arrays differ in length. A code missing from keys gives a null slot,
     * and a repeated key keeps its last value. Example: keys [a,b], values [A,B] and codes [b,z]
     * give [B,null].
     */
    private fun mapCodesToNames(values: Array<String>, keys: Array<String>, codes: Array<String>): Array<String?>? {
        if (values.size != keys.size) {
            Logger.logWarning("Provided arrays don't match")
            return null
        }

        val mapping = HashMap<String, String>()
        for (i in values.indices) {
            mapping.put(keys.get(i), values.get(i))
        }
        val languages = arrayOfNulls<String>(codes.size)
        for (i in languages.indices) {
            languages[i] = mapping.get(codes.get(i))
        }
        return languages
    }
}
