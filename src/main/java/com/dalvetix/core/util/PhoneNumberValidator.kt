/*
 * Checks a phone number by trimming it and stripping leading zeros, then requiring exactly ten
 * digits.
 */
package com.dalvetix.core.util

import android.text.TextUtils
import timber.log.Timber
import java.util.regex.Pattern

object PhoneNumberValidator {

    private val tenDigitPattern = Pattern.compile("\\d{10}")

    /**
     * "(?!$)" keeps one zero when the string is all zeros: "000" becomes "0", and "09876543210"
     * becomes "9876543210".
     */
    private fun normalizeNumber(number:String?):String? = number?.trim { it <= ' ' }?.replace("^0+(?!$)".toRegex(),"")

    /**
     * Plus signs, spaces inside the number or dashes make the match fail.
     */
    fun isValidNumber(number:String?):Boolean = if (!TextUtils.isEmpty(number)) tenDigitPattern.matcher(normalizeNumber(number)!!).matches()
    else kotlin.run {
        Timber.d("Number is either empty or null")
        false
    }
}
