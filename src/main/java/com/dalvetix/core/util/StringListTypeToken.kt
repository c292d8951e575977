/*
 * A Gson TypeToken subclass that keeps List<String> available despite type erasure.
 */
package com.dalvetix.core.util

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>() {

}
