package com.dalvetix.core.util

/**
 * Display form of a mobile number: its last ten digits grouped 5-5 ("98765 43210"); anything
 * with fewer than ten digits is returned as given.
 */
object MobileNumberUtils {
    @JvmStatic
    fun format(number: String?): String {
        val digits = number?.filter { it.isDigit() } ?: return ""
        if (digits.length < 10) return number
        val local = digits.takeLast(10)
        return "${local.substring(0, 5)} ${local.substring(5)}"
    }
}
