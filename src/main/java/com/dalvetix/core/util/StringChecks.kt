package com.dalvetix.core.util

/**
 * Null-safe: null and "" both return false.
 */
fun isNonEmpty(s: String?):Boolean{
    return (s != null && s.isNotEmpty())
}
