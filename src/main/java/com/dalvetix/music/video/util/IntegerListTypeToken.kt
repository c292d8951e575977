/*
 * Captures the generic type List<Int>, so Gson can deserialize JSON integer arrays.
 */
package com.dalvetix.music.video.util

import com.google.gson.reflect.TypeToken

internal class IntegerListTypeToken : TypeToken<List<Int>>()
