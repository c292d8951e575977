package com.dalvetix.core.util

/**
 * Null-safe: null and "" both return false.
 */
fun isNonEmpty(s: String?):Boolean{
    return (s != null && s.isNotEmpty())
}

@JvmName("isNonEmptyString")
fun String?.isNonEmpty(): Boolean = isNonEmpty(this)

/** The same check, for callers that name the file as a class. */
object StringChecks {
    @JvmStatic
    fun isNonEmpty(s: String?): Boolean = com.dalvetix.core.util.isNonEmpty(s)
}
