package com.dalvetix.core.util

import com.google.gson.Gson
import java.lang.reflect.Type

val gson = Gson()
/**
 * Input failing isNonEmpty gives an empty list without parsing. typeToken must describe the whole
 * list type, not just the element type.
 */
fun <T> fromJsonList(s: String?, typeToken: Type): List<T> {
    return if (s.isNonEmpty()) gson.fromJson(s, typeToken) else emptyList()
}

/** The same members, for callers that name the file as a class. */
object GsonHelper {
    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun <T> fromJsonList(s: String?, typeToken: Type): List<T> = com.dalvetix.core.util.fromJsonList(s, typeToken)
}
